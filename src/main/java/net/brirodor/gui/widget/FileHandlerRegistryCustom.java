/*
 * Combines three tables into one registry: file extension to MIME type, MIME type to handler
 * names, and handler name to type. The program fills all three through the getters. Lookups chain
 * from the extension through the MIME type to a list of handler types. The open-with mode decides
 * whether that list, every type, or nothing is offered.
 */
package net.brirodor.gui.widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The registry the program fills from its maps */
public class FileHandlerRegistryCustom implements FileHandlerRegistry
{
	private final FileTypeMap fileTypeMap = new FileTypeMap();

	private final FileHandlerTypeMap typeMap;

	private final FileHandlerMap handlerMap = new FileHandlerMap();

	/**
	 * Stays null until it is set; the getter then answers SUPPORTED.
	 */
	private FileHandlerMenuMode mode;


	public FileHandlerRegistryCustom(ClassLoader pLoader)
	{
		this.typeMap = new FileHandlerTypeMap(pLoader);
	}


	public void setOpenWithMenuMode(FileHandlerMenuMode pMode)
	{
		this.mode = pMode;
	}


	public FileHandlerMenuMode getOpenWithMenuMode()
	{
		return (this.mode == null) ? FileHandlerMenuMode.SUPPORTED : this.mode;
	}


	public FileTypeMap getFileTypeMap()
	{
		return this.fileTypeMap;
	}


	public FileHandlerTypeMap getFileHandlerTypeMap()
	{
		return this.typeMap;
	}


	public FileHandlerMap getFileHandlerMap()
	{
		return this.handlerMap;
	}


	public FileHandlerType getDefaultHandlerType(File pFile)
	{
		List<FileHandlerType> Types = getSupportedTypes(pFile.getName());
		return Types.isEmpty() ? null : Types.get(0);
	}


	public FileHandlerType getHandlerTypeByName(String pName)
	{
		return this.typeMap.types.get(pName);
	}


	public List<FileHandlerType> getOpenWithHandlerTypes(String pFileName)
	{
		switch (getOpenWithMenuMode())
		{
			case NONE:
				return Collections.emptyList();
			case ALL:
				// ALL returns a new list, in the type map's insertion order, so callers may change
				// it freely.
				return new ArrayList<FileHandlerType>(this.typeMap.types.values());
			default:
				return getSupportedTypes(pFileName);
		}
	}


	private List<FileHandlerType> getSupportedTypes(String pFileName)
	{
		// The MIME type may be null when the name has no known extension; the handler map then
		// gives an empty list.
		return this.handlerMap.getHandlerTypes(this.fileTypeMap.getMimeType(pFileName));
	}
}
