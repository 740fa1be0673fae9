/*
 * Holds the known handler types by name, in the order they were first added. Types come from
 * properties where "<name>.class" declares a type, and "<name>.name" and "<name>.icon" refine it.
 * Each type gets the map's class loader. The static read method is also used by FileHandlerMap to
 * parse its own stream.
 */
package net.brirodor.gui.widget;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

/** The known handler types by name */
public class FileHandlerTypeMap
{
	/**
	 * A name loaded again replaces its type but keeps its original position in iteration order.
	 */
	final LinkedHashMap<String, FileHandlerType> types = new LinkedHashMap<String, FileHandlerType>();

	private final ClassLoader loader;


	FileHandlerTypeMap(ClassLoader pLoader)
	{
		this.loader = pLoader;
	}


	public Iterator<FileHandlerType> getHandlerTypes()
	{
		return this.types.values().iterator();
	}


	public void loadDefaultEmbeddedMapping()
	{
		Properties Map = new Properties();
		Map.setProperty("text.class", TextFileHandler.class.getName());
		Map.setProperty("text.name", "Text");
		load(Map);
	}


	public void load(InputStream pIn) throws IOException
	{
		load(read(pIn));
	}


	/** Read and close a properties stream */
	static Properties read(InputStream pIn) throws IOException
	{
		Properties Map = new Properties();
		try
		{
			Map.load(pIn);
		}
		finally
		{
			// The stream is closed even when parsing fails.
			pIn.close();
		}
		return Map;
	}


	/** Add the types given as <name>.class, <name>.name and <name>.icon */
	public void load(Properties pMap)
	{
		for (String Key : pMap.stringPropertyNames())
		{
			if (Key.endsWith(".class"))
			{
				// This strips ".class", which is 6 characters, so "text.class" gives "text".
				String Name = Key.substring(0, Key.length() - 6);
				// Without a "<name>.name" entry, the label is the name itself, and the icon may be
				// null. Keys other than ".class" never create a type on their own. Within one
				// load, types are added in the unspecified order of the property-name set.
				this.types.put(Name, new FileHandlerType(Name, pMap.getProperty(Key).trim(),
					pMap.getProperty(Name + ".name", Name), pMap.getProperty(Name + ".icon"), this.loader));
			}
		}
	}
}
