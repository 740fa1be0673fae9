/*
 * Converts a file browser session to XML and back. The schema is loaded lazily once and used both
 * to validate parsed input and to create new documents. parse maps Browser, Search and handler
 * elements to session entries with window coordinates and named properties. format writes them
 * back the same way, with properties sorted by name.
 */
package net.brirodor.apps.file.browser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.validation.Schema;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EnumerationIterator;
import net.brirodor.util.xml.XmlSchemaTool;
import net.brirodor.util.xml.XmlSerializer;
import net.brirodor.util.xml.XmlTool;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public final class FileBrowserSessionXmlHelper {
    public static final String XML_SCHEMA_NAME = "FileBrowserSession.xsd";

    private FileBrowserSessionXmlHelper() {
    }

    /**
     * SchemaHolder is initialised on the first call only, so the schema loads once, lazily, under
     * the JVM's class-initialisation locking.
     */
    public static Schema getSchema() {
        return SchemaHolder.SCHEMA;
    }

    private static final class SchemaHolder {
        public static final Schema SCHEMA = loadSchema();
    }

    /**
     * Loads the session schema.
     */
    private static Schema loadSchema() {
        return XmlSchemaTool.loadValidClassSchema(FileBrowserSession.class);
    }

    /**
     * Parses a session XML document.
     */
    public static FileBrowserSession parse(InputStream pDefinitionXml) throws IOException,
            SAXException {
        ArgumentTool.nonNullArgument(pDefinitionXml, "pDefinitionXml");

        // The document is validated against the schema before any element is read.
        Document doc = XmlSchemaTool.parseValidated(getSchema(), pDefinitionXml);
        Element fb = doc.getDocumentElement();
        FileBrowserSession session = new FileBrowserSession();

        // Only element children count; whitespace text and comments between entries are skipped.
        // Any element other than Browser or Search is read as a handler entry.
        NodeList nodes = fb.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                Element item = (Element) node;
                FileBrowserSessionEntry entry = null;
                if ("Browser".equals(item.getTagName())) {
                    String root = item.getAttribute("root");
                    entry = new FileBrowserSessionEntry(root);
                }
                else if ("Search".equals(item.getTagName())) {
                    entry = new FileBrowserSessionEntry();
                }
                else {
                    String type = item.getAttribute("type");
                    String file = item.getAttribute("file");
                    entry = new FileBrowserSessionEntry(type, file);
                }
                readWindowCoords(item, entry);

                // read properties
                NodeList properties = item.getChildNodes();
                // Each child element is a property: its name attribute is the key, and the data of
                // its Text children, joined in order, is the value. A repeated name keeps the last
                // value.
                for (int propNo = 0; propNo < properties.getLength(); propNo++) {
                    Node n = properties.item(propNo);
                    if (n instanceof Element) {
                        Element p = (Element) n;
                        String name = p.getAttribute("name");
                        StringBuilder text = new StringBuilder();

                        NodeList l = p.getChildNodes();
                        for (int j = 0; j < l.getLength(); j++) {
                            Node txt = l.item(j);
                            if (txt instanceof Text) {
                                Text t = (Text) txt;
                                text.append(t.getData());
                            }
                        }

                        // A Property without text gets the empty string, which matches how format
                        // writes empty values.
                        entry.getProperties().setProperty(name, text.toString());
                    }
                }
                session.add(entry);
            }
        }

        return session;
    }

    /**
     * Reads window coordinates.
     */
    private static void readWindowCoords(Element pElement, FileBrowserSessionEntry pEntry) {
        // The attribute has the form "x,y,width,height"; for example "10,20,640,480" gives
        // position (10,20) and size 640x480. When the attribute is absent the entry's defaults
        // stay.
        String window = pElement.getAttribute("window");
        if (window == null || "".equals(window)) {
            return;
        }

        String[] coords = window.split(",");
        pEntry.getWindowPosition().x = Integer.parseInt(coords[0]);
        pEntry.getWindowPosition().y = Integer.parseInt(coords[1]);
        pEntry.getWindowSize().width = Integer.parseInt(coords[2]);
        pEntry.getWindowSize().height = Integer.parseInt(coords[3]);
    }

    /**
     * The header and footer comments are added only when a file name is given. The header is
     * inserted before the root element and the footer appended after it.
     */
    public static void format(FileBrowserSession pSession, OutputStream pDefinitionXml,
            String pFileName) throws IOException, SAXException {
        Document doc = XmlSchemaTool.newDocument(getSchema());
        Element fb = doc.createElement("FileBrowserSession");
        doc.appendChild(fb);

        if (pFileName != null) {
            // format the XML header
            Comment header = doc.createComment(XmlTool.getXmlFileHeader(
                    System.getProperty("user.name"), pFileName,
                    "FileBrowser session",
                    XML_SCHEMA_NAME, VersionInfo.INSTANCE.getVersion()));
            doc.insertBefore(header, fb);
            Comment footer = doc.createComment(XmlTool.getEOFComment());
            doc.appendChild(footer);
        }

        // add session entries
        for (Iterator<FileBrowserSessionEntry> i = pSession.getEntries(); i.hasNext();) {
            FileBrowserSessionEntry entry = i.next();
            Element fse = null;
            // Mirrors parse: Browser keeps its root target, Search has no attributes, and any
            // other entry becomes a Handler with type and file.
            if (entry.isBrowser()) {
                fse = doc.createElement("Browser");
                fse.setAttribute("root", entry.getTarget());
            }
            else if (entry.isSearch()) {
                fse = doc.createElement("Search");
            }
            else {
                fse = doc.createElement("Handler");
                fse.setAttribute("type", entry.getHandlerType());
                fse.setAttribute("file", entry.getTarget());
            }

            writeWindowCoords(fse, entry);

            // properties, sorted by name
            Properties props = entry.getProperties();
            // Names are sorted so that the same properties always serialise in the same order.
            if (props.size() > 0) {
                String[] propertyNames = new String[props.size()];
                int p = 0;
                for (Iterator<String> j = EnumerationIterator.createUnchecked(props.propertyNames()); j
                        .hasNext(); p++) {
                    propertyNames[p] = j.next();
                }
                Arrays.sort(propertyNames);

                for (p = 0; p < propertyNames.length; p++) {
                    Element property = doc.createElement("Property");
                    String name = propertyNames[p];
                    property.setAttribute("name", name);
                    String text = props.getProperty(name);
                    // Null or empty values produce a Property element without text, which parse
                    // reads back as "".
                    if (text != null && text.length() > 0) {
                        Text t = doc.createTextNode(text);
                        property.appendChild(t);
                    }
                    fse.appendChild(property);
                }
            }

            fb.appendChild(fse);
        }

        // serialize the DOM
        XmlSerializer xmlSerializer = new XmlSerializer(false);
        xmlSerializer.setEncoding("UTF-8");
        xmlSerializer.setOmitXMLDeclaration(false);
        xmlSerializer.setIndent(2);
        xmlSerializer.serialize(doc, pDefinitionXml);
    }

    /**
     * Writes window coordinates.
     */
    private static void writeWindowCoords(Element pElement, FileBrowserSessionEntry pEntry) {
        // When the coordinates are not valid the window attribute is left out, and parse then
        // keeps the entry's defaults.
        if (pEntry.areWindowCoordsValid()) {
            String window = "" + pEntry.getWindowPosition().x + ","
                    + pEntry.getWindowPosition().y + "," + pEntry.getWindowSize().width + ","
                    + pEntry.getWindowSize().height;
            pElement.setAttribute("window", window);
        }
    }
}
