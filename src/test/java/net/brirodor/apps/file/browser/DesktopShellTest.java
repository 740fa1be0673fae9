/*
 * GUI tests, run in name order, of the whole desktop app, started with a favourites menu and
 * command-line arguments for a folder, a text file and a missing file. They check the title and
 * menus, the frames open after start-up, view toggles stored in the config file, favourites, the
 * help contents, and opening files both through quick open and by dropping them on the desktop.
 * Frame counts carry over from one test to the next.
 */
package net.brirodor.apps.file.browser;

import static net.brirodor.apps.file.browser.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.*;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import net.brirodor.gui.Exit;
import net.brirodor.gui.ShowHelp;
import net.brirodor.gui.widget.DirectoryBrowserFrame;
import net.brirodor.gui.widget.FileHandlerFrame;
import net.brirodor.util.PropertyFile;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopShellTest
{
	static FileBrowser app;

	static File dir, text;

	@BeforeClass
	public static void startUp() throws Exception
	{
		dir = Files.createTempDirectory("fb").toFile();
		new File(dir, ".h").createNewFile();
		text = new File(dir, "a.txt");
		Files.write(text.toPath(), "x".getBytes());
		Properties Settings = new Properties();
		// Two favourites open browser windows: one on the user home through variable replacement,
		// and one on a folder that does not exist.
		Settings.setProperty("menu.Favourites", "NewDirectoryBrowserWindow:${user.home},NewDirectoryBrowserWindow:/no/dir");
		app = start(Settings, "@", dir.getPath(), text.getPath(), "/no/file");
	}

	@Test
	public void t1Start() throws Exception
	{
		assertEquals("FileBrowser 0.19.784 alpha", app.getDesktop().getTitle());
		JMenuBar Bar = app.getDesktop().getJMenuBar();
		String Menus = "";
		for (int Index = 0; Index < Bar.getMenuCount(); Index++)
			Menus += Bar.getMenu(Index).getText() + " ";
		assertEquals("File View Session Search Favourites Help ", Menus);
		// Each listed action must be reachable from a menu item, and the returned items are not
		// used.
		for (Class<?> Action : new Class<?>[] { Exit.class, ToggleShowUnsupportedFiles.class,
			ToggleAllowModifications.class, FileBrowserSessionSave.class, FileBrowserSessionRestore.class,
			FileBrowserSessionClose.class, FileBrowserSessionSwitch.class, ToggleLoadSessionOnStart.class,
			ToggleSaveSessionOnExit.class, SaveSearch.class, SearchAgain.class })
			item(Action, "");
		assertEquals(dir, frames(DirectoryBrowserFrame.class).get(0).getRootDir());
		assertEquals(text, frames(FileHandlerFrame.class).get(0).getFileHandler().getFile());
		assertEquals(3, frames(JInternalFrame.class).size());
		// The roots setting holds the first file-system root.
		assertEquals(File.listRoots()[0].getPath(), app.getConfigData().getItem("roots").getString());
	}

	@Test
	public void t2ViewToggles() throws Exception
	{
		JMenuItem Hidden = item(ToggleShowHiddenFiles.class, "");
		click(Hidden, true);
		// The toggle sets both the menu item's check mark and the show-hidden config item.
		assertTrue(Hidden.isSelected() && app.getConfigData().getItem("show-hidden").getBoolean());
		click(item(ToggleShowDotFiles.class, ""), true);
		TreeNode Root = ((TreeNode) find(frames(DirectoryBrowserFrame.class).get(0), JTree.class, null)
			.getModel().getRoot()).getChildAt(0);
		// With dot files shown, .h is the first child of the browsed folder.
		assertEquals(".h", Root.getChildAt(0).toString());
		// prepareForClose writes the config under .filebrowser in the test home, where show-hidden
		// must be true and no open entry may be stored.
		app.prepareForClose();
		Properties Saved = PropertyFile.loadProperties(new File(home, ".filebrowser/config.properties"));
		assertEquals("true", Saved.getProperty("show-hidden"));
		assertNull(Saved.getProperty("open"));
	}

	@Test
	public void t3Favourites() throws Exception
	{
		click(item(NewDirectoryBrowserWindow.class, "${user.home}"), true);
		assertEquals(home, frames(DirectoryBrowserFrame.class).get(0).getRootDir());
		// The missing folder brings up a dialog, and after OK the app state must be 40. Only the
		// home favourite adds a frame, which takes the count from three to four.
		click(item(NewDirectoryBrowserWindow.class, "/no/dir"), false);
		press(dialog(), "OK");
		assertEquals(40, app.getAppState());
		assertEquals(4, frames(JInternalFrame.class).size());
	}

	@Test
	public void t4Help() throws Exception
	{
		click(item(ShowHelp.class, ""), true);
		JDialog Help = null;
		// The help window is taken as the showing dialog that is not modal.
		for (Window Each : Window.getWindows())
			if (Each instanceof JDialog && Each.isShowing() && !((JDialog) Each).isModal())
				Help = (JDialog) Each;
		final JList<?> Contents = find(Help, JList.class, null);
		assertEquals("FileBrowser", Contents.getModel().getElementAt(0));
		assertEquals("Text Handler", Contents.getModel().getElementAt(2));
		SwingUtilities.invokeAndWait(() -> Contents.setSelectedIndex(2));
		// The sleep gives the selected help page time to load before its file name is checked.
		Thread.sleep(300);
		assertEquals("TextFileHandlerHelp.html", new File(find(Help, JEditorPane.class, null).getPage().getPath()).getName());
		Help.dispose();
	}

	@Test
	public void t5OpenAndDrop() throws Exception
	{
		click(item(QuickOpenFile.class, "*"), false);
		JDialog Dialog = dialog();
		final JFileChooser Chooser = find(Dialog, JFileChooser.class, null);
		// The check box in the quick-open dialog is ticked before the text file is approved. A
		// second dialog's OK then opens a second handler frame on it.
		find(Dialog, JCheckBox.class, null).setSelected(true);
		SwingUtilities.invokeAndWait(() ->
		{
			Chooser.setSelectedFile(text);
			Chooser.approveSelection();
		});
		press(dialog(), "OK");
		assertEquals(2, frames(FileHandlerFrame.class).size());
		final JDesktopPane Pane = app.getDesktop().getDesktopPane();
		final Transferable Dropped = new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor pFlavor)
			{
				return DataFlavor.javaFileListFlavor.equals(pFlavor);
			}

			public Object getTransferData(DataFlavor pFlavor)
			{
				// The drop carries a file and a folder. The file opens a third handler frame, and
				// the folder becomes the root of the browser at index 0.
				return Arrays.asList(text, home);
			}
		};
		// importData is called straight on the pane's TransferHandler, so no real drag gesture is
		// needed.
		SwingUtilities.invokeAndWait(() -> Pane.getTransferHandler().importData(new TransferHandler.TransferSupport(Pane, Dropped)));
		assertEquals(3, frames(FileHandlerFrame.class).size());
		assertEquals(home, frames(DirectoryBrowserFrame.class).get(0).getRootDir());
	}
}
