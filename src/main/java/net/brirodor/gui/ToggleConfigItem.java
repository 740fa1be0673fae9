/*
 * Menu action that flips a boolean setting. Its check mark follows the setting, also when the
 * setting changes elsewhere.
 */
package net.brirodor.gui;

import java.awt.event.ActionEvent;

import net.brirodor.config.ConfigItem;

public class ToggleConfigItem extends DesktopAction
{
	private final ConfigItem item;


	public ToggleConfigItem(String pItemName)
	{
		super(false);
		this.item = DesktopApplication.getDesktopInstance().getConfigData().getItem(pItemName);
		putValue(SELECTED_KEY, this.item.getBoolean());
	}


	protected void performAction(ActionEvent pEvent)
	{
		this.item.setBoolean(!this.item.getBoolean());
	}


	public void stateChanged(DesktopStateEvent pEvent)
	{
		// The identity test works because ConfigData hands out one item per name.
		if (pEvent.getSource() == this.item)
			putValue(SELECTED_KEY, this.item.getBoolean());
	}

}
