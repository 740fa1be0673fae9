/*
 * Toggle bound to the "session-autoload" configuration item; ToggleConfigItem supplies all
 * behaviour from that key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleLoadSessionOnStart extends ToggleConfigItem {
	
	private static final long serialVersionUID = -4381149368370529903L;
	
	public ToggleLoadSessionOnStart() {
		super("session-autoload");
	}

}
