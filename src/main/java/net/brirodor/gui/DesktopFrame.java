/*
 * The main window. Closing goes through the application's exit, which may refuse, and selecting an
 * internal frame sends a state event with this frame as source. The menu bar is built from
 * settings: the menus item lists menu names, and each menu.Name item lists that menu's entries. An
 * entry of - is a separator; any other entry names an action class that is created by reflection.
 */
package net.brirodor.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.*;

import net.brirodor.config.ConfigData;

public class DesktopFrame extends JFrame
{
	private final JDesktopPane desktopPane;


	DesktopFrame(final DesktopApplication pApp, String pTitle)
	{
		super(pTitle);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent pEvent)
			{
				pApp.exit();
			}
		});
		this.desktopPane = new JDesktopPane()
		{
			public void setSelectedFrame(JInternalFrame pFrame)
			{
				super.setSelectedFrame(pFrame);
				pApp.fireStateChanged(new DesktopStateEvent(DesktopFrame.this));
			}
		};
		add(this.desktopPane);
		JMenuBar Bar = new JMenuBar();
		ConfigData Data = pApp.getConfigData();
		for (String Name : Data.getItem("menus").getStrings())
		{
			JMenu Menu = new JMenu(Name);
			for (String Entry : Data.getItem("menu." + Name).getStrings())
			{
				if ("-".equals(Entry))
					Menu.addSeparator();
				else
				{
					DesktopAction Action = createAction(pApp, Entry);
					if (Action != null)
						Menu.add(Action instanceof ToggleConfigItem ? new JCheckBoxMenuItem(Action) : new JMenuItem(Action));
				}
			}
			Bar.add(Menu);
		}
		setJMenuBar(Bar);
		setSize(1000, 700);
		setLocationRelativeTo(null);
	}


	private DesktopAction createAction(DesktopApplication pApp, String pEntry)
	{
		// An entry such as Name:param splits at the first colon. The class is looked up in the
		// application's own package, then in this one. The rest of the entry goes to setParam, or
		// null when there is no colon.
		int Colon = pEntry.indexOf(':');
		String Name = Colon < 0 ? pEntry : pEntry.substring(0, Colon);
		try
		{
			Class<?> Type;
			try
			{
				Type = Class.forName(pApp.getClass().getPackage().getName() + "." + Name);
			}
			catch (ClassNotFoundException xcClass)
			{
				Type = Class.forName("net.brirodor.gui." + Name);
			}
			DesktopAction Action = (DesktopAction) Type.newInstance();
			Action.setParam(Colon < 0 ? null : pEntry.substring(Colon + 1));
			Action.putValue(DesktopAction.SMALL_ICON, Action.createIcon(16));
			pApp.addStateChangeListener(Action);
			return Action;
		}
		catch (Exception xcEntry)
		{
			// A bad entry is logged and left out of the menu instead of stopping the window from
			// being built.
			pApp.getLogger().warn("invalid menu entry: " + pEntry, xcEntry);
			return null;
		}
	}


	public JDesktopPane getDesktopPane()
	{
		return this.desktopPane;
	}


	public Iterator<JInternalFrame> getInternalFrames()
	{
		return Arrays.asList(this.desktopPane.getAllFrames()).iterator();
	}

}
