/*
 * Builds the text for XML file header and end-of-file comments, stamping the header with the
 * current time.
 */
package net.brirodor.util.xml;

import java.util.Date;
import net.brirodor.util.DateTool;

public final class XmlTool
{
	public static String getXmlFileHeader(String pUser, String pFile, String pDescription, String pSchema, String pVersion)
	{
		// Java string concatenation turns any null argument into the text "null".
		return " " + pDescription + " " + pFile + ", " + pSchema + " " + pVersion + ", " + pUser + " " + DateTool.format("yyyy-MM-dd HH:mm", new Date()) + " ";
	}

	public static String getEOFComment()
	{
		return " end of file ";
	}
}
