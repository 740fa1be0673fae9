/*
 * Loads an XML schema stored beside a class and creates namespace-aware DOM documents. It parses a
 * stream and then validates the whole document against the schema.
 */
package net.brirodor.util.xml;

import java.io.*;
import javax.xml.XMLConstants;
import javax.xml.parsers.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.*;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class XmlSchemaTool
{
	public static Schema loadValidClassSchema(Class<?> pClass)
	{
		try
		{
			// The schema resource is "<SimpleName>.xsd" in the class's package; a parse failure
			// becomes an IllegalStateException.
			return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(pClass.getResource(pClass.getSimpleName() + ".xsd"));
		}
		catch (SAXException xc)
		{
			throw new IllegalStateException(xc);
		}
	}

	public static Document parseValidated(Schema pSchema, InputStream pXml) throws IOException, SAXException
	{
		// The stream is parsed first and the finished DOM is then validated; an invalid document
		// throws SAXException.
		Document Result = builder().parse(pXml);
		pSchema.newValidator().validate(new DOMSource(Result));
		return Result;
	}

	public static Document newDocument(Schema pSchema)
	{
		return builder().newDocument();
	}

	private static DocumentBuilder builder()
	{
		try
		{
			DocumentBuilderFactory Factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness lets validation match elements against the schema's target
			// namespace.
			Factory.setNamespaceAware(true);
			return Factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException xc)
		{
			throw new IllegalStateException(xc);
		}
	}
}
