/*
 * File name filter from a wildcard in which '*' is any run of characters and '?' is one character.
 */
package net.brirodor.util;

import java.io.*;
import java.util.regex.Pattern;

public final class GenericFilenameFilter implements FilenameFilter
{
	private final Pattern pattern;

	public GenericFilenameFilter(String pWildcard)
	{
		// Literal text stays quoted between \Q and \E, and each wildcard closes the quote around a
		// regex piece. For example, "*.jar" becomes .* followed by a quoted ".jar".
		this.pattern = Pattern.compile(("\\Q" + pWildcard + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
	}

	public boolean accept(File pDir, String pName)
	{
		// matches() needs the whole name to fit; the directory is ignored.
		return this.pattern.matcher(pName).matches();
	}
}
