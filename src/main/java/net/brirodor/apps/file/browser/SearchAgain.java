/*
 * Lets the user pick a saved search-settings file under the search directory and reopens a
 * directory search with those settings. The chosen file is read as properties into
 * DirectorySearchSettings, and its start directory decides the outcome. A missing start directory
 * rejects the file with an exception. An existing directory opens a search frame that receives the
 * settings. Anything else is reported through informBadDir.
 */
package net.brirodor.apps.file.browser;

import java.io.File;
import java.util.Properties;

import net.brirodor.gui.widget.DirectorySearchFrame;
import net.brirodor.gui.widget.DirectorySearchSettings;
import net.brirodor.gui.widget.DirectoryTreeFileSelectionDialog;
import net.brirodor.util.FileTool;
import net.brirodor.util.PropertyFile;
import net.brirodor.util.lang.Message;

public class SearchAgain
extends SearchActionBase
{
	private static final long serialVersionUID = -3698727843933769943L;

	
	//
	// construction
	
	public SearchAgain() {
		super(true);
	}


	//
	// implementation
	
	protected void doPerformAction(FileBrowser browser, File searchDir)
	throws Exception
	{
		DirectoryTreeFileSelectionDialog dialog = new DirectoryTreeFileSelectionDialog(browser.getDesktop(), searchDir);
		dialog.setTitle(new Message(SearchAgain.class, "SelectTitle").format());
		dialog.setVisible(true);
		// Nothing is loaded or opened unless the dialog reports a valid state once it is no longer
		// shown.
		if (dialog.isValid()) {
			// load settings from selection
			File selectedFile = dialog.getSelection();
			Properties settingsProperties = PropertyFile.loadProperties(selectedFile);
			// start new search and set settings
			DirectorySearchSettings settings = new DirectorySearchSettings();
			settings.load(settingsProperties);
			File searchRoot = settings.getStartDirectory();
			// A null start directory is taken to mean the properties are not search settings.
			if (searchRoot == null) {
				throw new Exception("not a valid search settings file: " + selectedFile);
			}
			if (searchRoot.isDirectory()) {
				DirectorySearchFrame searchFrame = browser.openDirectorySearch(searchRoot);
				// The settings are named from the chosen file's base name before the frame
				// receives them.
				settings.setName(FileTool.getBaseName(selectedFile));
				searchFrame.setSettings(settings);
			}
			else {
				informBadDir(searchRoot);
			}
		}
	}
}

// end of file
