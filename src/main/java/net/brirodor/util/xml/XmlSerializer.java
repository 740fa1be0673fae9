/*
 * Writes a DOM document to a stream through a JAXP identity transformer. The output properties for
 * encoding, declaration and indentation are collected by the setters beforehand. It can close the
 * stream afterwards.
 */
package net.brirodor.util.xml;

import java.io.*;
import java.util.Properties;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;

public final class XmlSerializer
{
	/**
	 * When true, serialize closes the stream even after a failure.
	 */
	private final boolean closeStream;

	private final Properties output = new Properties();

	public XmlSerializer(boolean pCloseStream)
	{
		this.closeStream = pCloseStream;
	}

	public void setEncoding(String pEncoding)
	{
		this.output.setProperty(OutputKeys.ENCODING, pEncoding);
	}

	public void setOmitXMLDeclaration(boolean pOmit)
	{
		this.output.setProperty(OutputKeys.OMIT_XML_DECLARATION, pOmit ? "yes" : "no");
	}

	public void setIndent(int pIndent)
	{
		// A width of 0 or less turns indentation off.
		this.output.setProperty(OutputKeys.INDENT, pIndent > 0 ? "yes" : "no");
		// Indentation width is given through the Apache XSLT extension property, which the JDK's
		// built-in transformer reads.
		this.output.setProperty("{http://xml.apache.org/xslt}indent-amount", "" + pIndent);
	}

	public void serialize(Document pDocument, OutputStream pOut) throws IOException
	{
		try
		{
			Transformer Writer = TransformerFactory.newInstance().newTransformer();
			// Properties not set keep the transformer's defaults.
			Writer.setOutputProperties(this.output);
			Writer.transform(new DOMSource(pDocument), new StreamResult(pOut));
		}
		catch (TransformerException xc)
		{
			// Transformer errors surface as IOException, so callers deal with only one kind of
			// failure.
			throw new IOException(xc);
		}
		finally
		{
			if (this.closeStream)
				pOut.close();
		}
	}
}
