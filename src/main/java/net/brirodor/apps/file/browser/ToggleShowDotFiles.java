/*
 * Toggle for the "show-dot" configuration item; ToggleConfigItem supplies all behaviour from that
 * key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleShowDotFiles extends ToggleConfigItem {
	
	private static final long serialVersionUID = -5612190534585591177L;
	
	public ToggleShowDotFiles() {
		super("show-dot");
	}

}
