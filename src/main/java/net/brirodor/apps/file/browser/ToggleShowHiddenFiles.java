/*
 * Toggle bound to the "show-hidden" configuration item; ToggleConfigItem supplies all behaviour
 * from that key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleShowHiddenFiles extends ToggleConfigItem {
	
	private static final long serialVersionUID = -8932703290029191686L;
	
	public ToggleShowHiddenFiles() {
		super("show-hidden");
	}

}
