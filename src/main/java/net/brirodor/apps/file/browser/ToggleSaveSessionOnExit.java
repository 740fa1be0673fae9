/*
 * Toggle bound to the "session-autosave" configuration item; ToggleConfigItem supplies all
 * behaviour from that key.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.gui.ToggleConfigItem;

public class ToggleSaveSessionOnExit extends ToggleConfigItem {
	
	private static final long serialVersionUID = 6834600288376986464L;
	
	public ToggleSaveSessionOnExit() {
		super("session-autosave");
	}

}
