/*
 * Describes one kind of handler: its key name, its display label, an optional icon resource and
 * the handler class name. The class is loaded through the stored class loader only when it is
 * needed. createHandler makes a new instance and binds it to a file; the help lookup loads the
 * same class to find a page beside it.
 */
package net.brirodor.gui.widget;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.brirodor.gui.navigation.NavigationInfo;
import net.brirodor.gui.navigation.NavigationInfoImpl;

/** A named kind of file handler and the class that implements it */
public class FileHandlerType
{
	private final String name;

	private final String uiName;

	/**
	 * Resolved through the loader on each use, never at construction time, so a missing class
	 * shows up only when the type is opened or its help is asked for.
	 */
	private final String className;

	private final String icon;

	private final ClassLoader loader;


	FileHandlerType(String pName, String pClassName, String pUIName, String pIcon, ClassLoader pLoader)
	{
		this.name = pName;
		this.className = pClassName;
		this.uiName = pUIName;
		this.icon = pIcon;
		this.loader = pLoader;
	}


	public String getName()
	{
		return this.name;
	}


	public String getUIName()
	{
		return this.uiName;
	}


	/** The icon from the resource path given as <name>.icon, or null */
	public Icon getIcon()
	{
		// ClassLoader.getResource takes paths without a leading slash, so "/icons/text.png"
		// becomes "icons/text.png". A missing resource gives a null icon.
		URL Url = (this.icon == null) ? null : this.loader.getResource(this.icon.replaceFirst("^/", ""));
		return (Url == null) ? null : new ImageIcon(Url);
	}


	public NavigationInfo buildApplicationHelpNavigationInfo()
	{
		URL Page = null;
		try
		{
			Class<?> Handler = this.loader.loadClass(this.className);
			// Class.getResource resolves the name relative to the handler's package. For example,
			// TextFileHandler looks for TextFileHandlerHelp.html beside it. The page stays null
			// when either the class or the file is missing.
			Page = Handler.getResource(Handler.getSimpleName() + "Help.html");
		}
		catch (ClassNotFoundException xcClass)
		{
			// no page: an invalid info
		}
		return new NavigationInfoImpl(Page);
	}


	FileHandler createHandler(File pFile) throws Exception
	{
		// The class needs a public no-arg constructor and must extend FileHandler. Any failure is
		// thrown to the caller.
		FileHandler Handler = (FileHandler) this.loader.loadClass(this.className).newInstance();
		// The package-private fields are set before the handler is put in a frame, because
		// createComponent reads the file.
		Handler.type = this;
		Handler.file = pFile;
		return Handler;
	}


	@Override
	public String toString()
	{
		// The display name is what lists of types, such as the open-with dialog, show for this
		// type.
		return this.uiName;
	}
}
