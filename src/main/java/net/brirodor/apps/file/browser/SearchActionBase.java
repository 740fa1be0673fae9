/*
 * Base for file-browser actions that work inside the configured search directory. performAction
 * reads the "search-dir" configuration item with system properties expanded and creates that
 * directory if it is missing. It calls the subclass's doPerformAction only if the path is a
 * directory afterwards. Otherwise, and whenever a subclass meets an unusable directory,
 * informBadDir logs a warning and shows a notification dialog on the desktop.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;
import java.io.File;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.widget.MessageDialog;
import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

public abstract class SearchActionBase
extends DesktopAction
{
	private static final long serialVersionUID = 5621086327876487186L;

	private static final Logger logger = Logger.getLogger(SearchActionBase.class);
	
	
	//
	// construction
	
	protected SearchActionBase(boolean needSelectedFiles) {
		super(needSelectedFiles);
	}
	
	
	//
	// pluggables
	
	protected abstract void doPerformAction(FileBrowser browser, File searchDir)
	throws Exception;
	
	
	//
	// implementation
	
	protected final void performAction(ActionEvent e)
	throws Exception
	{
		FileBrowser browser = FileBrowser.getFileBrowserInstance();
		File searchDir = new File(
				browser.getConfigData().getItem("search-dir").getStringWithSystemPropertiesExpanded()
		);
		if (!searchDir.isDirectory()) {
			searchDir.mkdirs();
		}
		// The result of mkdirs is ignored and the path is tested again, so a failed creation, or a
		// plain file at that path, ends in informBadDir.
		if (searchDir.isDirectory()) {
			doPerformAction(browser, searchDir);
		}
		else {
			informBadDir(searchDir);
		}
	}
	
	/**
	 * Subclasses reuse this for their own bad paths; the absolute path fills the message text.
	 */
	protected final void informBadDir(File badDir)
	{
		final String dirName = badDir.getAbsolutePath();
		logger.warn("search directory not found: " + dirName);
		MessageDialog.showNotificationMessage(
				FileBrowser.getDesktopInstance().getDesktop(),
				new Message(SearchActionBase.class, "ErrorMessage").format(new Object[] {dirName}),
				new Message(SearchActionBase.class, "ErrorTitle").format(),
				3
		);
	}
}

// end of file
