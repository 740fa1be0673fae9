/*
 * Toggle bound to the "show-unsupported" configuration item; ToggleConfigItem supplies all
 * behaviour from that key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleShowUnsupportedFiles extends ToggleConfigItem {
	
	private static final long serialVersionUID = -4530582197792817163L;
	
	public ToggleShowUnsupportedFiles() {
		super("show-unsupported");
	}

}
