/*
 * Drives the running file browser through session handling from end to end. Before start-up, two
 * session files are written with FileBrowserSessionXmlHelper into a temporary directory. The
 * program then starts with settings that point at that directory and turn on autoload. The tests
 * share one app and one set of files, and each starts from the frames the one before left open.
 */
package net.brirodor.apps.file.browser;

import static net.brirodor.apps.file.browser.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import net.brirodor.gui.widget.DirectoryBrowserFrame;
import net.brirodor.gui.widget.DirectorySearchFrame;
import net.brirodor.gui.widget.FileHandlerFrame;

/**
 * Name order keeps t1 to t4 in sequence, which they need because later tests rely on frames and
 * files left by earlier ones.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest
{
	static FileBrowser app;

	static File dir, sessions;

	@BeforeClass
	public static void startUp() throws Exception
	{
		// Temporary directory holding the text file and the sessions folder; the "default" session
		// points at it.
		dir = Files.createTempDirectory("fb-session").toFile();
		File Text = new File(dir, "a.txt");
		Files.write(Text.toPath(), "hello world".getBytes());
		sessions = new File(dir, "sessions");
		sessions.mkdirs();
		FileBrowserSession Session = new FileBrowserSession();
		FileBrowserSessionEntry Browser = new FileBrowserSessionEntry(dir.getPath());
		Browser.getProperties().setProperty("current", dir.getPath());
		Session.add(Browser);
		FileBrowserSessionEntry Handler = new FileBrowserSessionEntry("text", Text.getPath());
		Handler.getProperties().setProperty("caret", "6");
		Handler.getWindowPosition().setLocation(30, 40);
		Handler.getWindowSize().setSize(300, 200);
		Session.add(Handler);
		// This entry names a file that is never created, and t1 expects only two frames, so it
		// must open nothing.
		Session.add(new FileBrowserSessionEntry("text", new File(dir, "gone.txt").getPath()));
		// Written before start so autoload finds it; "other" holds a single browser rooted at the
		// sessions folder.
		write(Session, "default");
		Session = new FileBrowserSession();
		Session.add(new FileBrowserSessionEntry(sessions.getPath()));
		write(Session, "other");
		Properties Settings = new Properties();
		Settings.setProperty("session-dir", sessions.getPath());
		Settings.setProperty("session-autoload", "true");
		Settings.setProperty("allow-edit", "true");
		app = start(Settings);
	}

	/**
	 * The file is named pName plus ".session", and pName is also given to format.
	 */
	static void write(FileBrowserSession pSession, String pName) throws Exception
	{
		try (FileOutputStream Out = new FileOutputStream(new File(sessions, pName + ".session")))
		{
			FileBrowserSessionXmlHelper.format(pSession, Out, pName);
		}
	}

	/** Wait until the given number of frames is open */
	static void await(int pCount) throws Exception
	{
		// Polls up to 50 times at 100 ms, about five seconds, then asserts so a timeout reports
		// the real count.
		for (int Try = 0; Try < 50 && frames(JInternalFrame.class).size() != pCount; Try++)
			Thread.sleep(100);
		assertEquals(pCount, frames(JInternalFrame.class).size());
	}

	@Test
	public void t1LoadOnStartSaveCloseRestore() throws Exception
	{
		await(2);
		FileHandlerFrame Handler = frames(FileHandlerFrame.class).get(0);
		assertEquals(new Point(30, 40), Handler.getLocation());
		assertEquals(6, find(Handler, JTextArea.class, null).getCaretPosition());
		// A search frame is added here, so the saved session should hold three entries.
		SwingUtilities.invokeAndWait(() -> app.openDirectorySearch(dir));
		click(item(FileBrowserSessionSave.class, ""), true);
		try (FileInputStream In = new FileInputStream(new File(sessions, "default.session")))
		{
			assertEquals(3, FileBrowserSessionXmlHelper.parse(In).getSize());
		}
		// Closing should leave no frames, and restoring should bring back all three from the file
		// just saved.
		click(item(FileBrowserSessionClose.class, ""), true);
		await(0);
		click(item(FileBrowserSessionRestore.class, ""), true);
		await(3);
		assertEquals(1, frames(DirectorySearchFrame.class).size());
		assertEquals(new Point(30, 40), frames(FileHandlerFrame.class).get(0).getLocation());
	}

	@Test
	public void t2CloseStoppedByUnsavedChanges() throws Exception
	{
		// Uses the handler frame restored by t1.
		final JTextArea Area = find(frames(FileHandlerFrame.class).get(0), JTextArea.class, null);
		SwingUtilities.invokeAndWait(() -> Area.append("!"));
		// Not waited on, because the modal dialog would block invokeAndWait.
		click(item(FileBrowserSessionClose.class, ""), false);
		press(dialog(), "Cancel");
		assertEquals(1, frames(FileHandlerFrame.class).size());
		// Puts the text back so later closes and switches are not stopped by unsaved changes.
		SwingUtilities.invokeAndWait(() -> Area.setText("hello world"));
	}

	@Test
	public void t3Switch() throws Exception
	{
		click(item(FileBrowserSessionSwitch.class, ""), false);
		press(dialog(), "Cancel");
		// Cancel must leave the active session as it was.
		assertEquals("default", app.getActiveSessionName());
		click(item(FileBrowserSessionSwitch.class, ""), false);
		JDialog Dialog = dialog();
		final JList<?> Names = find(Dialog, JList.class, null);
		SwingUtilities.invokeAndWait(() -> Names.setSelectedValue("other", false));
		press(Dialog, "OK");
		assertEquals("other", app.getActiveSessionName());
		await(1);
		assertEquals(sessions, frames(DirectoryBrowserFrame.class).get(0).getRootDir());
	}

	@Test
	public void t4SaveOnExit() throws Exception
	{
		click(item(ToggleSaveSessionOnExit.class, ""), true);
		File Other = new File(sessions, "other.session");
		Other.delete();
		// With save-on-exit on, preparing to close should rewrite the deleted file; after the
		// session is closed, Save should write nothing.
		app.prepareForClose();
		assertTrue(Other.isFile());
		click(item(FileBrowserSessionClose.class, ""), true);
		Other.delete();
		click(item(FileBrowserSessionSave.class, ""), true);
		assertFalse(Other.exists());
	}
}
