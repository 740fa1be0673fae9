/*
 * Base for menu actions. The constructor takes the label and descriptions from message resources
 * of the concrete class, and a PNG named after the class serves as icon. actionPerformed runs the
 * subclass's performAction and turns any exception into a log warning and a notification over the
 * desktop. Subclasses are also state listeners, with an empty default.
 */
package net.brirodor.gui;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import net.brirodor.gui.util.ImageTool;
import net.brirodor.gui.widget.MessageDialog;
import net.brirodor.util.lang.Message;

public abstract class DesktopAction extends AbstractAction implements DesktopStateListener
{
	public DesktopAction(boolean pNeedSelectedFiles)
	{
		// An ellipsis is appended to the name when the action needs selected files.
		putValue(NAME, getResourceString("Name") + (pNeedSelectedFiles ? "\u2026" : ""));
		putValue(SHORT_DESCRIPTION, getResourceString("DescrShort"));
		putValue(LONG_DESCRIPTION, getResourceString("DescrLong"));
	}


	public void setParam(String pParam)
	{
	}


	protected Message getMessage(String pKey)
	{
		return new Message(getClass(), pKey);
	}


	protected String getResourceString(String pKey)
	{
		return getMessage(pKey).format();
	}


	protected ImageIcon createIcon(int pSize)
	{
		// Returns null when no such image sits beside the class, and the action then has no icon.
		URL Image = getClass().getResource(getClass().getSimpleName() + ".png");
		return Image == null ? null : ImageTool.scaleIcon(new ImageIcon(Image), pSize);
	}


	protected abstract void performAction(ActionEvent pEvent) throws Exception;


	public void stateChanged(DesktopStateEvent pEvent)
	{
	}


	public void actionPerformed(ActionEvent pEvent)
	{
		try
		{
			performAction(pEvent);
		}
		catch (Exception xcAction)
		{
			DesktopApplication App = DesktopApplication.getDesktopInstance();
			App.getLogger().warn("action failed: " + getValue(NAME), xcAction);
			MessageDialog.showNotificationMessage(App.getDesktop(), xcAction.getMessage(),
				(String) getValue(NAME), 3);
		}
	}

}
