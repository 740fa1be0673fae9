/*
 * Tests the parts that run without the desktop. A session is written to XML and read back,
 * VersionInfo's banner is captured, variables are replaced, a config item fires change events, and
 * wildcard file-name filters are matched.
 */
package net.brirodor.apps.file.browser;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import net.brirodor.config.*;
import net.brirodor.util.*;
import org.junit.Test;
import org.xml.sax.SAXException;

public class BaseTest
{
	@Test
	public void sessionFile() throws Exception
	{
		FileBrowserSession Session = new FileBrowserSession();
		Session.add(new FileBrowserSessionEntry("/tmp"));
		Session.add(new FileBrowserSessionEntry());
		Session.add(new FileBrowserSessionEntry("text", "/tmp/a.txt"));
		// Index gives each entry a distinct position, size and property, so entries read back in
		// the wrong order fail the comparison. The value holds XML special characters to exercise
		// escaping.
		int Index = 0;
		for (FileBrowserSessionEntry Entry : IterableTool.from(Session.getEntries()))
		{
			Entry.getWindowPosition().setLocation(Index, 20);
			Entry.getWindowSize().setSize(300, 200 + Index++);
			Entry.getProperties().setProperty("p" + Index, "<&> " + Index);
		}
		ByteArrayOutputStream Out = new ByteArrayOutputStream();
		FileBrowserSessionXmlHelper.format(Session, Out, "my.session");
		String Xml = Out.toString("UTF-8");
		// The output needs an XML declaration, a comment that holds the given name,
		// FileBrowserSession as the root element, and an end-of-file comment last.
		assertTrue(Xml, Xml.matches("(?s)<\\?xml.*<!--.*my\\.session.*--><FileBrowserSession>.*<!-- end of file -->\\s*"));
		Iterator<FileBrowserSessionEntry> Read = parse(Xml).getEntries();
		for (FileBrowserSessionEntry Want : IterableTool.from(Session.getEntries()))
		{
			FileBrowserSessionEntry Have = Read.next();
			// Each entry is compared as one string made of its handler type, target, position,
			// size and properties, in the order the entries were added.
			assertEquals(Want.getHandlerType() + Want.getTarget() + Want.getWindowPosition() + Want.getWindowSize() + Want.getProperties(),
				Have.getHandlerType() + Have.getTarget() + Have.getWindowPosition() + Have.getWindowSize() + Have.getProperties());
		}
		assertFalse(Read.hasNext());
		try
		{
			// This document must make the parser throw a SAXException, and returning normally
			// fails the test.
			parse("<FileBrowserSession><Handler file='a'/></FileBrowserSession>");
			fail();
		}
		catch (SAXException xc)
		{
		}
	}

	private static FileBrowserSession parse(String pXml) throws Exception
	{
		return FileBrowserSessionXmlHelper.parse(new ByteArrayInputStream(pXml.getBytes("UTF-8")));
	}

	@Test
	public void versionInfo()
	{
		// System.out is swapped for a buffer while main runs and restored before the assert, so a
		// failing assert does not leave the output redirected.
		PrintStream Old = System.out;
		ByteArrayOutputStream Out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(Out, true));
		VersionInfo.main(null);
		System.setOut(Old);
		assertEquals("net.brirodor.apps.file.browser 0.19.784 alpha (Alex Sample (private), Switzerland)", Out.toString().trim());
	}

	@Test
	public void rules() throws Exception
	{
		VariableReplacer Replacer = new VariableReplacer(Collections.singletonMap("a", "$1"));
		// In the non-strict call the unknown ${b} stays as written and the value "$1" goes in
		// literally. In the strict call the unknown variable throws ReplacementException.
		assertEquals("$1/${b}", Replacer.replace("${a}/${b}", false));
		try
		{
			Replacer.replace("${a}${b}", true);
			fail();
		}
		catch (ReplacementException xc)
		{
		}
		List<Object> Events = new ArrayList<Object>();
		ConfigItem Item = new ConfigData(pEvent -> Events.add(pEvent.getSource())).getItem("roots");
		assertEquals(0, Item.getStrings().length);
		// Both setters get the same text, yet exactly one change event must arrive. getStrings
		// returns the parts split at commas and trimmed.
		Item.setString(" a , b ");
		Item.setStrings(new String[] {" a , b "});
		assertArrayEquals(new String[] {"a", "b"}, Item.getStrings());
		assertEquals(Arrays.asList(Item), Events);

		// "*" matches any run of characters and "?" exactly one, and the match covers the whole
		// name, so a.sessionx and a single "a" fail.
		assertTrue(new GenericFilenameFilter("*.session").accept(null, "a.session"));
		assertFalse(new GenericFilenameFilter("*.session").accept(null, "a.sessionx"));
		assertTrue(new GenericFilenameFilter("a?").accept(null, "ab"));
		assertFalse(new GenericFilenameFilter("a?").accept(null, "a"));
	}
}
