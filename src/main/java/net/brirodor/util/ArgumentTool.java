/*
 * Argument checks that throw IllegalArgumentException, with the parameter name as the message.
 */
package net.brirodor.util;

public final class ArgumentTool
{
	public static void nonNullArgument(Object pValue, String pName)
	{
		if (pValue == null)
			throw new IllegalArgumentException(pName);
	}

	public static String nonEmptyWhenTrimmed(String pText, String pName)
	{
		if (nonEmptyWhenTrimmedOrNull(pText) == null)
			throw new IllegalArgumentException(pName);
		// Returns the trimmed text; for example, "  a " becomes "a".
		return pText.trim();
	}

	public static String nonEmptyWhenTrimmedOrNull(String pText)
	{
		// Whitespace-only text counts as empty and gives null.
		return pText == null || pText.trim().isEmpty() ? null : pText.trim();
	}

	public static boolean isNullOrEmpty(String pText)
	{
		// Does not trim, so " " is not empty here.
		return pText == null || pText.isEmpty();
	}
}
