package net.brirodor.gui.widget;

import java.io.File;
import java.util.List;

public interface FileHandlerRegistry
{
	FileHandlerTypeMap getFileHandlerTypeMap();

	/** The first type mapped for the file, null when the file is unsupported */
	FileHandlerType getDefaultHandlerType(File pFile);

	FileHandlerType getHandlerTypeByName(String pName);

	FileHandlerMenuMode getOpenWithMenuMode();

	/** The types the open-with mode offers for the file name */
	List<FileHandlerType> getOpenWithHandlerTypes(String pFileName);
}
