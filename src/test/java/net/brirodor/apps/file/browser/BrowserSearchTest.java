/*
 * GUI tests, run in name order, of the directory browser and search frames. They use one
 * application started over a temp folder that holds a subfolder, a text file, a dot file and a
 * file with an unmapped extension. Later tests rely on earlier ones: browse turns on unsupported
 * and dot files, and save writes the search named mine that searchAgain reopens. The helpers run
 * Swing work on the event thread and read either the browsed folder's children or the list of
 * matches.
 */
package net.brirodor.apps.file.browser;

import static net.brirodor.apps.file.browser.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import javax.swing.*;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import net.brirodor.gui.widget.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowserSearchTest
{
	static File dir;

	@BeforeClass
	public static void setUp() throws Exception
	{
		dir = Files.createTempDirectory("fb").toFile();
		new File(dir, "sub").mkdir();
		for (String Name : new String[] { "sub/b.txt", "a.txt", ".hidden", "x.unknownext" })
			new File(dir, Name).createNewFile();
		Properties Settings = new Properties();
		// Saved searches go to a saved subfolder of the temp folder, where save later looks for
		// mine.properties.
		Settings.setProperty("search-dir", dir + "/saved");
		start(Settings, dir.getPath());
	}

	static <T> T edt(Callable<T> pCall) throws Exception
	{
		// invokeAndWait runs the task on the event thread. get then returns its result or rethrows
		// its failure wrapped in an ExecutionException.
		FutureTask<T> Task = new FutureTask<T>(pCall);
		SwingUtilities.invokeAndWait(Task);
		return Task.get();
	}

	static String list(JTree pTree)
	{
		// Child 0 of the root is the browsed folder, so its children are the entries the view
		// shows.
		return Collections.list(((TreeNode) pTree.getModel().getRoot()).getChildAt(0).children()).toString();
	}

	static DirectorySearchFrame search(String pPattern) throws Exception
	{
		Properties Values = new Properties();
		Values.setProperty("name", "mine");
		Values.setProperty("start-directory", dir.getPath());
		Values.setProperty("pattern", pPattern);
		DirectorySearchSettings Settings = new DirectorySearchSettings();
		// The settings come through load, the same path a saved properties file takes.
		Settings.load(Values);
		return edt(() ->
		{
			DirectorySearchFrame Frame = FileBrowser.getFileBrowserInstance().openDirectorySearch(dir);
			Frame.setSettings(Settings);
			return Frame;
		});
	}

	static String matches(DirectorySearchFrame pFrame)
	{
		return find(pFrame, JList.class, null).getModel().toString();
	}

	@Test
	public void browse() throws Exception
	{
		DirectoryBrowserFrame Browser = frames(DirectoryBrowserFrame.class).get(0);
		JTree Tree = find(Browser, JTree.class, null);
		// Dot files and unmapped files start hidden. Each toggle adds its files back in place,
		// ending with [sub, .hidden, a.txt, x.unknownext].
		assertEquals("[sub, a.txt]", list(Tree));
		click(item(ToggleShowUnsupportedFiles.class, ""), true);
		assertEquals("[sub, a.txt, x.unknownext]", list(Tree));
		click(item(ToggleShowDotFiles.class, ""), true);
		assertEquals("[sub, .hidden, a.txt, x.unknownext]", list(Tree));
		String Sub = new File(dir, "sub").getPath();
		assertEquals(Sub, edt(() ->
		{
			Browser.setWorkDir(Sub);
			return Browser.getWorkDir();
		}));
		assertEquals(dir.getPath(), edt(() ->
		{
			// Setting a file as the work dir selects that file but leaves the work dir at its
			// folder. The double-click then opens the file in the single handler frame asserted
			// below.
			Browser.setWorkDir(dir + "/a.txt");
			Tree.dispatchEvent(new MouseEvent(Tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
			return Browser.getWorkDir();
		}));
		assertEquals(1, frames(FileHandlerFrame.class).size());
	}

	@Test
	public void browseWithoutRegistry() throws Exception
	{
		JTree Tree = edt(() ->
		{
			// This browser is built without setHandlerRegistry, so its popup holds only Open, and
			// a double-click opens with no handler type and shows the no-handler message.
			DirectoryBrowserFrame Browser = new DirectoryBrowserFrame(FileBrowser.getFileBrowserInstance().getDesktop(),
				new File[] { dir }, false, false);
			Browser.show();
			Browser.setWorkDir(dir + "/a.txt");
			return find(Browser, JTree.class, null);
		});
		Rectangle Row = Tree.getPathBounds(Tree.getSelectionPath());
		MenuElement[] Menu = edt(() ->
		{
			Tree.dispatchEvent(new MouseEvent(Tree, MouseEvent.MOUSE_PRESSED, 0, 0, Row.x, Row.y, 1, true, MouseEvent.BUTTON3));
			return MenuSelectionManager.defaultManager().getSelectedPath();
		});
		assertEquals(1, ((JPopupMenu) Menu[0]).getComponentCount());
		MenuSelectionManager.defaultManager().clearSelectedPath();
		// invokeLater leaves the test thread free to find and close the message that the open
		// shows.
		SwingUtilities.invokeLater(() -> Tree.dispatchEvent(
			new MouseEvent(Tree, MouseEvent.MOUSE_CLICKED, 0, 0, Row.x, Row.y, 2, false, MouseEvent.BUTTON1)));
		dialog().dispose();
	}

	@Test
	public void save() throws Exception
	{
		DirectorySearchFrame Search = search("*.txt");
		DirectoryBrowserFrame Browser = frames(DirectoryBrowserFrame.class).get(0);
		JMenuItem Save = item(SaveSearch.class, "");
		edt(() ->
		{
			// SaveSearch is enabled only while a search frame is selected and is disabled again
			// once the browser is selected.
			Search.setSelected(true);
			return null;
		});
		assertTrue(Save.isEnabled());
		click(Save, true);
		assertTrue(new File(dir, "saved/mine.properties").isFile());
		edt(() ->
		{
			Browser.setSelected(true);
			return null;
		});
		assertFalse(Save.isEnabled());
		// A settings object loaded from nothing saves nothing, because save skips null fields.
		DirectorySearchSettings Empty = new DirectorySearchSettings();
		Empty.load(new Properties());
		Properties Saved = new Properties();
		Empty.save(Saved);
		assertTrue(Saved.isEmpty());
	}

	@Test
	public void search() throws Exception
	{
		// The search descends into sub, and its match is listed before a.txt. A pattern that
		// matches nothing gives an empty list.
		assertEquals("[" + dir + "/sub/b.txt, " + dir + "/a.txt]", matches(search("*.txt")));
		assertEquals("[]", matches(search("*.none")));
	}

	static JDialog again(int pRow, String pButton) throws Exception
	{
		// This opens the saved-search dialog, selects the given tree row and presses the named
		// button.
		click(item(SearchAgain.class, ""), false);
		JDialog Dialog = dialog();
		find(Dialog, JTree.class, null).setSelectionRow(pRow);
		press(Dialog, pButton);
		return Dialog;
	}

	@Test
	public void searchAgain() throws Exception
	{
		List<DirectorySearchFrame> Frames = frames(DirectorySearchFrame.class);
		// Cancel opens no frame. OK on row 1 opens a frame for the saved search mine whose matches
		// equal those of a fresh search.
		again(1, "Cancel");
		assertEquals(Frames.size(), frames(DirectorySearchFrame.class).size());
		again(1, "OK");
		List<DirectorySearchFrame> Now = frames(DirectorySearchFrame.class);
		Now.removeAll(Frames);
		assertEquals("mine", Now.get(0).getSettings().getName());
		assertEquals(matches(search("*.txt")), matches(Now.get(0)));
		// A saved search whose start folder does not exist makes OK on row 2 show a message dialog
		// separate from the tree dialog.
		Files.write(new File(dir, "saved/x.properties").toPath(), "start-directory=/gone".getBytes());
		JDialog Tree = again(2, "OK"), Message = dialog();
		assertNotSame(Tree, Message);
		Message.dispose();
	}
}
