/*
 * Loads properties from a file and stores them back. When storing, it can sort the entries while
 * keeping the header comment lines on top.
 */
package net.brirodor.util;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public final class PropertyFile
{
	public static Properties loadProperties(File pFile) throws IOException
	{
		Properties Result = new Properties();
		try (InputStream In = new FileInputStream(pFile))
		{
			Result.load(In);
		}
		return Result;
	}

	public static void storeProperties(File pFile, Properties pValues, String pComment, boolean pSorted) throws IOException
	{
		ByteArrayOutputStream Out = new ByteArrayOutputStream();
		pValues.store(Out, pComment);
		// store writes ISO-8859-1 with non-Latin characters escaped, one entry per platform line
		// separator.
		String[] Lines = Out.toString("ISO-8859-1").split(System.lineSeparator());
		int Start = 0;
		// The leading '#' lines, the given comment and the timestamp that store adds, stay first;
		// only the entry lines after them are sorted.
		while (Start < Lines.length && Lines[Start].startsWith("#"))
			Start++;
		if (pSorted)
			Arrays.sort(Lines, Start, Lines.length);
		// Parent directories are created first, so the write can make a new file in a new
		// directory.
		pFile.getAbsoluteFile().getParentFile().mkdirs();
		// Files.write ends every line, including the last, with the platform separator.
		Files.write(pFile.toPath(), Arrays.asList(Lines), StandardCharsets.ISO_8859_1);
	}
}
