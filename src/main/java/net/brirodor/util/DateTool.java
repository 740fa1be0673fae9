/*
 * Formats a date with a new SimpleDateFormat in the default locale on each call.
 */
package net.brirodor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTool
{
	public static String format(String pPattern, Date pDate)
	{
		return new SimpleDateFormat(pPattern).format(pDate);
	}
}
