package net.brirodor.gui.widget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import net.brirodor.util.Logger;

/** Maps MIME types to handler types, the first the default */
public class FileHandlerMap
{
	private final HashMap<String, List<FileHandlerType>> map = new HashMap<String, List<FileHandlerType>>();


	public void loadDefaultEmbeddedMapping(FileHandlerTypeMap pTypes)
	{
		Properties Map = new Properties();
		Map.setProperty("text/*", "text");
		load(Map, pTypes);
	}


	/** Read lines mime/type=name,name; major/* matches any minor type */
	public void load(InputStream pIn, FileHandlerTypeMap pTypes) throws IOException
	{
		load(FileHandlerTypeMap.read(pIn), pTypes);
	}


	/**
	 * A MIME key seen again replaces its earlier list. Names with no loaded type are skipped with
	 * a warning, so a line naming only unknown types maps to an empty list. This means types must
	 * be loaded before the mapping.
	 */
	private void load(Properties pMap, FileHandlerTypeMap pTypes)
	{
		for (String Mime : pMap.stringPropertyNames())
		{
			List<FileHandlerType> Types = new ArrayList<FileHandlerType>();
			for (String Name : pMap.getProperty(Mime).split(","))
			{
				FileHandlerType Type = pTypes.types.get(Name.trim());
				if (Type != null)
					Types.add(Type);
				else
					Logger.getLogger(FileHandlerMap.class).warn("unknown handler type '" + Name + "' for " + Mime);
			}
			// Keys are stored lower-cased to match the lower-cased MIME types that FileTypeMap
			// produces.
			this.map.put(Mime.toLowerCase(), Types);
		}
	}


	List<FileHandlerType> getHandlerTypes(String pMime)
	{
		List<FileHandlerType> Types = (pMime == null) ? null : this.map.get(pMime);
		if (Types == null && pMime != null)
			Types = this.map.get(pMime.replaceFirst("/.*", "/*"));
		return (Types == null) ? Collections.<FileHandlerType>emptyList() : Types;
	}
}
