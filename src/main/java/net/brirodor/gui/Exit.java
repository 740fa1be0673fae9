/*
 * Menu action that asks the application to exit; the close hook may refuse.
 */
package net.brirodor.gui;

import java.awt.event.ActionEvent;

public class Exit extends DesktopAction
{
	public Exit()
	{
		super(false);
	}


	protected void performAction(ActionEvent pEvent)
	{
		DesktopApplication.getDesktopInstance().exit();
	}

}
