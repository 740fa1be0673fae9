package net.brirodor.apps.file.browser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.util.PropertyFile;

/**
 * Starts the program as Main does and drives it as a user would
 */
final class TestSupport
{
	static File home;

	/** Start the program with a fresh user home holding the given settings */
	static FileBrowser start(Properties pSettings, String... pArgs) throws Exception
	{
		home = Files.createTempDirectory("fb-home").toFile();
		// Set before doMain so the program reads and writes its settings under the fresh temporary
		// home.
		System.setProperty("user.home", home.getPath());
		if (pSettings != null)
			PropertyFile.storeProperties(new File(home, ".filebrowser/config.properties"), pSettings, null, true);
		DesktopApplication.doMain(FileBrowser.class, pArgs);
		FileBrowser Browser = FileBrowser.getFileBrowserInstance();
		// Polls every 50 ms with no time limit, so a start that never reaches state 40 hangs the
		// test.
		while (Browser.getAppState() < 40)
			Thread.sleep(50);
		idle();
		return Browser;
	}


	/** The menu item whose action is of the given class and whose label contains the text */
	static JMenuItem item(Class<?> pAction, String pText)
	{
		JMenuBar Bar = FileBrowser.getFileBrowserInstance().getDesktop().getJMenuBar();
		for (int Menu = 0; Menu < Bar.getMenuCount(); Menu++)
		{
			JMenu ThisMenu = Bar.getMenu(Menu);
			for (int Index = 0; Index < ThisMenu.getItemCount(); Index++)
			{
				JMenuItem Item = ThisMenu.getItem(Index);
				// getItem gives null for separators, which are skipped.
				if (Item != null && pAction.isInstance(Item.getAction()) && Item.getText().contains(pText))
					return Item;
			}
		}
		throw new AssertionError("no menu item " + pAction.getSimpleName() + " " + pText);
	}


	/** Click a menu item or button on the event thread; without waiting, for a modal dialog */
	static void click(final AbstractButton pButton, boolean pWait) throws Exception
	{
		Runnable Click = new Runnable()
		{
			public void run()
			{
				pButton.doClick(0);
			}
		};
		// invokeAndWait would block while a modal dialog opened by the click runs, so such clicks
		// are only queued.
		if (pWait)
			SwingUtilities.invokeAndWait(Click);
		else
			SwingUtilities.invokeLater(Click);
	}


	/** Wait until the event thread has done what was queued */
	static void idle() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
	}


	/** Wait for a showing modal dialog */
	static JDialog dialog() throws Exception
	{
		// Tries 100 times at 100 ms, about ten seconds, before failing.
		for (int Try = 0; Try < 100; Try++)
		{
			for (Window ThisWindow : Window.getWindows())
				if (ThisWindow instanceof JDialog && ThisWindow.isShowing() && ((JDialog) ThisWindow).isModal())
					return (JDialog) ThisWindow;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}


	/** Press the button with the given text inside the container, and wait */
	static void press(Container pContainer, String pText) throws Exception
	{
		AbstractButton Button = find(pContainer, AbstractButton.class, pText);
		if (Button == null)
			throw new AssertionError("no button " + pText);
		// Not waited on, since the button may open a modal dialog; the pause and idle let its
		// effects settle.
		click(Button, false);
		Thread.sleep(300);
		idle();
	}


	/** The first component of the given type below the container, with the text when given */
	static <T> T find(Container pContainer, Class<T> pType, String pText)
	{
		for (Component Child : pContainer.getComponents())
		{
			// With a text given, only buttons can match; the search is depth first, returning the
			// first hit.
			if (pType.isInstance(Child) && (pText == null ||
				(Child instanceof AbstractButton && pText.equals(((AbstractButton) Child).getText()))))
				return pType.cast(Child);
			if (Child instanceof Container)
			{
				T Found = find((Container) Child, pType, pText);
				if (Found != null)
					return Found;
			}
		}
		return null;
	}


	/** The open internal frames of the given type */
	static <T> List<T> frames(Class<T> pType) throws Exception
	{
		// Lets queued events finish first, so frames they open are counted.
		idle();
		List<T> Result = new ArrayList<T>();
		for (JInternalFrame Frame : FileBrowser.getFileBrowserInstance().getDesktop().getDesktopPane().getAllFrames())
			if (pType.isInstance(Frame))
				Result.add(pType.cast(Frame));
		return Result;
	}

}
