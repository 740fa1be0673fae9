/*
 * Toggle bound to the "allow-edit" configuration item; ToggleConfigItem supplies all behaviour
 * from that key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleAllowModifications extends ToggleConfigItem {
	
	private static final long serialVersionUID = -3751026831127552761L;
	
	public ToggleAllowModifications() {
		super("allow-edit");
	}

}
