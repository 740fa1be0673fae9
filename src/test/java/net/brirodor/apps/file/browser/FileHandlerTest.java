package net.brirodor.apps.file.browser;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Security;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import net.brirodor.asn.support.AsnOIDFormatterImpl;
import net.brirodor.gui.widget.FileHandler;
import net.brirodor.gui.widget.FileHandlerExecutionContext;
import net.brirodor.gui.widget.FileHandlerFrame;
import net.brirodor.gui.widget.FileHandlerMenuMode;
import net.brirodor.gui.widget.FileHandlerRegistryCustom;
import net.brirodor.gui.widget.FileHandlerRegistryHelper;
import net.brirodor.gui.widget.FileHandlerType;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileHandlerTest
{
	static FileBrowser browser;

	static File dir, txt, der;

	static FileHandlerFrame first;


	@BeforeClass
	public static void start() throws Exception
	{
		dir = Files.createTempDirectory("fht").toFile();
		File Plugins = new File(dir, "plugins");
		// demo.jar holds a FileHandler subclass named in plugins.properties. other.jar names
		// Runnable as its host, and plugins later asserts that its class is not visible to the
		// demo handler's class loader.
		jar(new File(Plugins, "demo.jar"), FileHandler.class.getName(), "DemoHandler", "extends " + FileHandler.class.getName() +
			" { protected javax.swing.JComponent createComponent() { return new javax.swing.JLabel(); } }");
		jar(new File(Plugins, "other.jar"), "java.lang.Runnable", "Other", "{}");
		// prov.jar has the host "-" and is reached only through security-provider-classpath. The
		// second provider class named does not exist, yet DemoProv must still get registered.
		jar(new File(dir, "prov.jar"), "-", "Prov", "extends java.security.Provider { public Prov() { super(\"DemoProv\", 1.0, \"\"); } }");
		Properties Settings = new Properties();
		Settings.setProperty("allow-edit", "true");
		Settings.setProperty("plugin-dir", Plugins.getPath());
		Settings.setProperty("plugin-config", write("plugins.properties", "demo.class=demo.DemoHandler\ndemo.name=Demo"));
		Settings.setProperty("mimetypes-file", write("mime.types", "application/x-foo foo\napplication/x-demo plg"));
		Settings.setProperty("file-handler-map", write("handlers.properties", "application/x-foo=text\napplication/x-demo=demo"));
		Settings.setProperty("asn-oid-map", write("oid.properties", "2.5.4.3=myName"));
		Settings.setProperty("security-provider-classes", "demo.Prov,no.such.Prov");
		Settings.setProperty("security-provider-classpath", dir + "/prov.jar");
		txt = new File(write("a.txt", "hello"));
		der = new File(dir, "c.der");
		// These bytes form the small DER file that the asn test opens.
		Files.write(der.toPath(), new byte[] { 0x30, 12, 0x31, 10, 0x30, 8, 6, 3, 0x55, 4, 3, 12, 1, 'x' });
		browser = TestSupport.start(Settings, txt.getPath());
		// first is the handler frame opened from the txt argument, which text edits and closes.
		first = TestSupport.frames(FileHandlerFrame.class).get(0);
	}


	static String write(String pName, String pText) throws Exception
	{
		File Target = new File(dir, pName);
		Files.write(Target.toPath(), pText.getBytes("UTF-8"));
		return Target.getPath();
	}


	/** Compile demo.<class> into a jar whose manifest names the plugin host */
	static void jar(File pJar, String pHost, String pClass, String pBody) throws Exception
	{
		String Source = write(pClass + ".java", "package demo; public class " + pClass + " " + pBody);
		// The compile uses the test's own class path so the FileHandler base resolves, and a
		// nonzero exit status fails setup.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), Source));
		Manifest Mf = new Manifest();
		Mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Mf.getMainAttributes().putValue("Plugin-Host", pHost);
		pJar.getParentFile().mkdirs();
		JarOutputStream Out = new JarOutputStream(new FileOutputStream(pJar), Mf);
		// The class file is read from dir/demo, where -d put it for package demo.
		Out.putNextEntry(new JarEntry("demo/" + pClass + ".class"));
		Out.write(Files.readAllBytes(new File(dir, "demo/" + pClass + ".class").toPath()));
		Out.close();
	}


	/** Run on the event thread; the handler frame it opened, or null */
	static FileHandlerFrame run(Runnable pAction) throws Exception
	{
		// The frames present before are removed from those present after, so only a frame the
		// action opened comes back. invokeAndWait returns only once the action has run.
		List<FileHandlerFrame> Before = TestSupport.frames(FileHandlerFrame.class);
		SwingUtilities.invokeAndWait(pAction);
		List<FileHandlerFrame> After = TestSupport.frames(FileHandlerFrame.class);
		After.removeAll(Before);
		return After.isEmpty() ? null : After.get(0);
	}


	static JTextArea area(FileHandlerFrame pFrame)
	{
		return TestSupport.find(pFrame, JTextArea.class, null);
	}


	static String type(FileHandlerFrame pFrame)
	{
		return pFrame.getFileHandler().getHandlerType().getName();
	}


	static void close(final FileHandlerFrame pFrame, String pAnswer) throws Exception
	{
		// invokeLater lets the close confirmation appear while the test thread waits in dialog()
		// to press the answer.
		SwingUtilities.invokeLater(() -> pFrame.doDefaultCloseAction());
		TestSupport.press(TestSupport.dialog(), pAnswer);
	}


	@Test
	public void text() throws Exception
	{
		final JTextArea Area = area(first);
		assertEquals("hello", Area.getText());
		SwingUtilities.invokeAndWait(() -> Area.setText("v2"));
		// Cancel keeps the modified frame open. Yes saves v2 to the file and closes the frame.
		close(first, "Cancel");
		assertFalse(first.isClosed());
		close(first, "Yes");
		assertTrue(first.isClosed());
		assertEquals("v2", new String(Files.readAllBytes(txt.toPath()), "UTF-8"));

		FileHandlerFrame Frame = run(() -> browser.openFileHandler(txt));
		final JTextArea Area2 = area(Frame);
		assertTrue(Area2.isEditable());
		// Turning off modifications makes the open text area read-only. The later No discards v3,
		// so the file keeps v2.
		TestSupport.click(TestSupport.item(ToggleAllowModifications.class, ""), true);
		assertFalse(Area2.isEditable());
		SwingUtilities.invokeAndWait(() -> Area2.setText("v3"));
		close(Frame, "No");
		assertTrue(Frame.isClosed());
		assertEquals("v2", new String(Files.readAllBytes(txt.toPath()), "UTF-8"));
	}


	@Test
	public void asn() throws Exception
	{
		assertTrue(area(run(() -> browser.openFileHandler(der))).getText().contains("OBJECT IDENTIFIER myName (2.5.4.3)"));
		AsnOIDFormatterImpl.setCustomMappings(new Properties());
		assertTrue(area(run(() -> browser.openFileHandler(der))).getText().contains("  UTF8String x"));
		assertEquals("commonName (2.5.4.3)", AsnOIDFormatterImpl.format("2.5.4.3"));
	}


	@Test
	public void openWith() throws Exception
	{
		FileHandlerRegistryCustom Registry = (FileHandlerRegistryCustom) browser.getFileHandlerRegistry();
		Registry.setOpenWithMenuMode(FileHandlerMenuMode.NONE);
		assertTrue(Registry.getOpenWithHandlerTypes("a.txt").isEmpty());
		Registry.setOpenWithMenuMode(FileHandlerMenuMode.ALL);
		// ALL lists every type in registry order. A null mode gives only the type mapped for
		// a.txt.
		assertEquals(Arrays.asList("Text", "ASN.1 Viewer", "Demo"), names(Registry.getOpenWithHandlerTypes("a.txt")));
		Registry.setOpenWithMenuMode(null);
		assertEquals(Arrays.asList("Text"), names(Registry.getOpenWithHandlerTypes("a.txt")));
		FileHandlerType[] Chosen = new FileHandlerType[1];
		// invokeLater is needed because selectHandler waits on its dialog. For c.der only the
		// ASN.1 type is offered, and OK takes that preselected first item.
		SwingUtilities.invokeLater(() -> Chosen[0] = FileHandlerRegistryHelper.selectHandler(new FileHandlerExecutionContext(
			browser, Registry, null, null, true, browser.getDesktop()), "c.der"));
		JDialog Select = TestSupport.dialog();
		assertEquals(1, TestSupport.find(Select, JList.class, null).getModel().getSize());
		TestSupport.press(Select, "OK");
		assertEquals("asn1", Chosen[0].getName());
		// The quick-open parameter is type;path. A known type name is used as given, and an
		// unknown one falls back to the file's default type, text for a.txt.
		assertEquals("asn1", type(quickOpen("asn1;" + der)));
		assertEquals("text", type(quickOpen("nope;" + txt)));
	}


	static List<String> names(List<?> pTypes)
	{
		// The outer brackets of the list's toString are stripped and the rest is split on ", ", so
		// each type's toString must give its display name.
		return Arrays.asList(pTypes.toString().replaceAll("^.|.$", "").split(", "));
	}


	static FileHandlerFrame quickOpen(final String pParam) throws Exception
	{
		return run(() ->
		{
			QuickOpenFile Action = new QuickOpenFile();
			Action.setParam(pParam);
			Action.actionPerformed(null);
		});
	}


	@Test
	public void mimeMaps() throws Exception
	{
		File Foo = new File(write("b.foo", "foo")), Zzz = new File(write("c.zzz", ""));
		assertEquals("text", type(run(() -> browser.openFileHandler(Foo))));
		// c.zzz has no mapping, so opening it shows a message dialog instead of a frame.
		assertNull(browser.getFileHandlerRegistry().getDefaultHandlerType(Zzz));
		SwingUtilities.invokeLater(() -> browser.openFileHandler(Zzz));
		JDialog Message = TestSupport.dialog();
		SwingUtilities.invokeAndWait(() -> Message.dispose());
	}


	@Test
	public void plugins() throws Exception
	{
		File Plg = new File(write("d.plg", ""));
		FileHandler Handler = run(() -> browser.openFileHandler(Plg)).getFileHandler();
		// The .plg file must open through the demo handler class loaded from the plugin jar.
		assertEquals("demo.DemoHandler", Handler.getClass().getName());
		try
		{
			// demo.Other from other.jar must not be loadable through the demo handler's class
			// loader.
			Handler.getClass().getClassLoader().loadClass("demo.Other");
			fail();
		}
		catch (ClassNotFoundException xcExpected)
		{
		}
	}


	@Test
	public void securityProviders()
	{
		// This passes only if DemoProv from prov.jar was registered during start-up.
		assertNotNull(Security.getProvider("DemoProv"));
	}
}
