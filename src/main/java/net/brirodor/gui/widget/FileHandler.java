package net.brirodor.gui.widget;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JComponent;

/** Shows one file in a handler frame; plugins extend it (a no-arg constructor) */
public abstract class FileHandler
{
	FileHandlerType type;

	File file;


	public final FileHandlerType getHandlerType()
	{
		return this.type;
	}


	public final File getFile()
	{
		return this.file;
	}


	/** Store what a session keeps of this handler */
	public void getState(Properties pState)
	{
	}


	public void setState(Properties pState)
	{
	}


	/** Make the component showing getFile() */
	protected abstract JComponent createComponent() throws IOException;


	public void setEditable(boolean pEditable)
	{
	}


	public boolean isModified()
	{
		return false;
	}


	public void save() throws IOException
	{
	}
}
