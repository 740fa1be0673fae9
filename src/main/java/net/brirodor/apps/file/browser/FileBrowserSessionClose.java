package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * Action closing the current session by means of the session tool
 */
public class FileBrowserSessionClose extends DesktopAction
{
	/* ---- constants ---- */

	private static final long serialVersionUID = -4053558677832772374L;


	/* ---- construction ---- */

	public FileBrowserSessionClose()
	{
		super(false);
	}


	/* ---- abstract methods implemented from DesktopAction ---- */

	protected void performAction(ActionEvent pEvent)
	{
		// Delegates entirely to FileBrowserSessionTool; the event is unused.
		FileBrowserSessionTool.closeCurrentSession();
	}

}
