/*
 * Holds the name, start folder and file pattern of one directory search and copies them to and
 * from a Properties object under the keys name, start-directory and pattern. save writes only the
 * fields that are not null, so loading an empty Properties and saving again leaves the target
 * empty.
 */
package net.brirodor.gui.widget;

import java.io.File;
import java.util.Properties;

import net.brirodor.util.ArgumentTool;

/** The name, start folder and pattern of a search */
public class DirectorySearchSettings
{
	private String name;

	File start;

	String pattern;


	public String getName()
	{
		return this.name;
	}


	public void setName(String pName)
	{
		this.name = pName;
	}


	public File getStartDirectory()
	{
		return this.start;
	}


	public void save(Properties pProperties)
	{
		if (this.name != null)
			pProperties.setProperty("name", this.name);
		if (this.start != null)
			pProperties.setProperty("start-directory", this.start.getPath());
		if (this.pattern != null)
			pProperties.setProperty("pattern", this.pattern);
	}


	public void load(Properties pProperties)
	{
		this.name = pProperties.getProperty("name");
		// The stored path goes through ArgumentTool.nonEmptyWhenTrimmedOrNull, and a null result
		// leaves start null instead of making a File.
		String Start = ArgumentTool.nonEmptyWhenTrimmedOrNull(pProperties.getProperty("start-directory"));
		this.start = Start == null ? null : new File(Start);
		this.pattern = pProperties.getProperty("pattern");
	}
}
