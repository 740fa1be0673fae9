/*
 * Base for the internal frames that list files. It holds the visibility flags, the editable flag
 * and the handler registry that subclasses consult through shows. It turns Enter, a double-click
 * or a popup trigger on their view into opening a file or starting a search. Each visibility
 * setter and setHandlerRegistry calls refresh, so the subclass rebuilds its view at once. Opening
 * builds a FileHandlerExecutionContext from the running DesktopApplication and hands the work to
 * FileHandlerRegistryHelper.
 */
package net.brirodor.gui.widget;

import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.DesktopFrame;

/** The browser and search frames */
abstract class FileViewFrame extends JInternalFrame
{
	final DesktopFrame desktop;

	boolean showHidden;

	boolean showDot;

	boolean showUnsupported;

	boolean editable;

	FileHandlerRegistry registry;


	/**
	 * The constructor sizes the frame to 400 by 300 and adds it to the desktop pane, so callers
	 * only need to show it.
	 */
	FileViewFrame(DesktopFrame pDesktop, boolean pShowHidden, boolean pShowDot)
	{
		super("", true, true, true, true);
		this.desktop = pDesktop;
		this.showHidden = pShowHidden;
		this.showDot = pShowDot;
		setSize(400, 300);
		pDesktop.getDesktopPane().add(this);
	}


	abstract void refresh();

	abstract File selected();

	abstract void select(Point pPoint);


	public void setShowUnsupported(boolean pShow)
	{
		this.showUnsupported = pShow;
		refresh();
	}


	public void setShowHidden(boolean pShow)
	{
		this.showHidden = pShow;
		refresh();
	}


	public void setShowDot(boolean pShow)
	{
		this.showDot = pShow;
		refresh();
	}


	public void setEditable(boolean pEditable)
	{
		this.editable = pEditable;
	}


	public void setHandlerRegistry(FileHandlerRegistry pRegistry)
	{
		this.registry = pRegistry;
		refresh();
	}


	/** A dot name follows showDot alone */
	boolean shows(File pFile)
	{
		// A name without a leading dot needs showHidden or a file that is not hidden. Directories
		// then always pass. A file passes when unsupported files are shown, when no registry is
		// set, or when the registry has a default type for it. Example: with a registry set,
		// x.unknownext with no mapped type stays out until showUnsupported is set.
		return (pFile.getName().startsWith(".") ? this.showDot : this.showHidden || !pFile.isHidden()) &&
			(this.showUnsupported || this.registry == null || pFile.isDirectory() ||
			this.registry.getDefaultHandlerType(pFile) != null);
	}


	void open(File pFile, boolean pAsk)
	{
		DesktopApplication App = DesktopApplication.getDesktopInstance();
		FileHandlerExecutionContext Context = new FileHandlerExecutionContext(App, this.registry,
			App.getDialogProperties(), App.getVariableReplacer(), this.editable, this.desktop);
		// With pAsk the user picks among the open-with types, and a cancel yields null, so nothing
		// opens. Without pAsk the default type is used, and even a null type goes to
		// openHandlerFrame, which then tells the user there is no handler.
		FileHandlerType Type = pAsk ? FileHandlerRegistryHelper.selectHandler(Context, pFile.getName()) :
			this.registry == null ? null : this.registry.getDefaultHandlerType(pFile);
		if (Type != null || !pAsk)
			FileHandlerRegistryHelper.openHandlerFrame(Context, Type, pFile);
	}


	void openSelected()
	{
		File Selected = selected();
		// Directories open nothing here, so Enter or a double-click only acts on files.
		if (Selected != null && Selected.isFile())
			open(Selected, false);
	}


	void listen(JComponent pView)
	{
		pView.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent pEvent)
			{
				if (pEvent.getKeyCode() == KeyEvent.VK_ENTER)
					openSelected();
			}
		});
		pView.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent pEvent)
			{
				if (pEvent.getClickCount() == 2 && pEvent.getButton() == MouseEvent.BUTTON1)
					openSelected();
			}

			public void mousePressed(MouseEvent pEvent)
			{
				popup(pEvent);
			}

			public void mouseReleased(MouseEvent pEvent)
			{
				popup(pEvent);
			}
		});
	}


	private void popup(MouseEvent pEvent)
	{
		if (!pEvent.isPopupTrigger())
			return;
		// The row under the pointer is selected first, so the menu acts on what was clicked.
		select(pEvent.getPoint());
		File Selected = selected();
		if (Selected == null)
			return;
		JPopupMenu Menu = new JPopupMenu();
		// For a folder, Search opens a new search frame rooted there that copies this frame's
		// flags, registry and editable setting.
		if (Selected.isDirectory())
			Menu.add("Search…").addActionListener(pAction ->
			{
				DirectorySearchFrame Search = new DirectorySearchFrame(this.desktop, Selected, this.showHidden, this.showDot);
				Search.setShowUnsupported(this.showUnsupported);
				Search.setHandlerRegistry(this.registry);
				Search.setEditable(this.editable);
				Search.show();
			});
		else
		{
			Menu.add("Open").addActionListener(pAction -> open(Selected, false));
			// Open With appears only when a registry exists and its mode is not NONE. Without a
			// registry the menu holds Open alone.
			if (this.registry != null && this.registry.getOpenWithMenuMode() != FileHandlerMenuMode.NONE)
				Menu.add("Open With…").addActionListener(pAction -> open(Selected, true));
		}
		Menu.show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
	}
}
