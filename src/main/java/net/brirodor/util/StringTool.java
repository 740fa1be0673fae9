/*
 * Expands ${name} placeholders from the system properties at the time of the call.
 */
package net.brirodor.util;

public final class StringTool
{
	public static String expandSystemProperties(String pText, boolean pStrict) throws ReplacementException
	{
		return new VariableReplacer(System.getProperties()).replace(pText, pStrict);
	}
}
