/*
 * Maps lower-cased file extensions to lower-cased MIME types. The table is read from
 * mime.types-style lines or from a resource beside a class. getMimeType takes the extension after
 * the last dot of a file name and looks it up. Loading again adds to the table, and an extension
 * seen later overrides an earlier one.
 */
package net.brirodor.gui.widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import net.brirodor.util.Logger;

/** Maps file extensions to MIME types */
public class FileTypeMap
{
	private final HashMap<String, String> types = new HashMap<String, String>();


	/** Read mime.types lines: a type followed by its extensions */
	public void load(InputStream pIn) throws IOException
	{
		BufferedReader Reader = new BufferedReader(new InputStreamReader(pIn, "UTF-8"));
		try
		{
			for (String Line; (Line = Reader.readLine()) != null;)
			{
				// Text after '#' is dropped, the first word is the type and the remaining words
				// are its extensions. For example, "text/html html htm" maps both html and htm to
				// text/html. A blank line splits to a single empty word and adds nothing.
				String[] Words = Line.replaceFirst("#.*", "").trim().split("\\s+");
				for (int Index = 1; Index < Words.length; Index++)
					this.types.put(Words[Index].toLowerCase(), Words[0].toLowerCase());
			}
		}
		finally
		{
			// Closing the reader also closes the given stream.
			Reader.close();
		}
	}


	public void loadDefaultEmbeddedMapping()
	{
		loadEmbeddedMapping(FileTypeMap.class);
	}


	/** Load the <SimpleName>.mime.types beside the class, when there is one */
	public void loadEmbeddedMapping(Class<?> pClass)
	{
		// The resource name is relative to the class's package, such as "FileTypeMap.mime.types"
		// for this class. A missing resource adds nothing.
		InputStream In = pClass.getResourceAsStream(pClass.getSimpleName() + ".mime.types");
		if (In != null)
		{
			try
			{
				load(In);
			}
			catch (IOException xcIO)
			{
				Logger.getLogger(FileTypeMap.class).warn("cannot read mime types of " + pClass, xcIO);
			}
		}
	}


	String getMimeType(String pFileName)
	{
		int Dot = pFileName.lastIndexOf('.');
		// "Notes.TXT" looks up "txt". A name without a dot gives null, and a trailing dot looks up
		// an empty extension.
		return (Dot < 0) ? null : this.types.get(pFileName.substring(Dot + 1).toLowerCase());
	}
}
