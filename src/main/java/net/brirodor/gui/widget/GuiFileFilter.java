/*
 * Adapts a wildcard file name filter to a Swing file chooser filter that carries its own
 * description.
 */
package net.brirodor.gui.widget;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import net.brirodor.util.GenericFilenameFilter;

public class GuiFileFilter extends FileFilter
{
	private final GenericFilenameFilter filter;

	private final String description;


	public GuiFileFilter(String pWildcard, String pDescription)
	{
		this.filter = new GenericFilenameFilter(pWildcard);
		this.description = pDescription;
	}


	public boolean accept(File pFile)
	{
		// Directories always pass, so the chooser can still descend into them. Files are matched
		// on the name alone.
		return pFile.isDirectory() || this.filter.accept(pFile.getParentFile(), pFile.getName());
	}


	public String getDescription()
	{
		return this.description;
	}

}
