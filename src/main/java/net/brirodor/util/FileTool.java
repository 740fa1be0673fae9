/*
 * Strips the last extension from a file's name, without its directory.
 */
package net.brirodor.util;

import java.io.File;

public final class FileTool
{
	public static String getBaseName(String pName)
	{
		return getBaseName(new File(pName));
	}

	public static String getBaseName(File pFile)
	{
		String Name = pFile.getName();
		int Dot = Name.lastIndexOf('.');
		// Dot > 0 keeps names such as ".profile" whole. "a.tar.gz" gives "a.tar".
		return Dot > 0 ? Name.substring(0, Dot) : Name;
	}
}
