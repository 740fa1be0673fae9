/*
 * Base of a Swing desktop program and its one shared instance. doMain builds the subclass by
 * reflection, and configure runs on the calling thread to set folders, variables and settings.
 * start then runs on the event thread to build and show the DesktopFrame, and appState rises at
 * each step. State changes from settings or the frame reach every registered listener through
 * fireStateChanged. exit saves the user settings before disposing the frame and ending the
 * process.
 */
package net.brirodor.gui;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;

import net.brirodor.config.ConfigData;
import net.brirodor.gui.navigation.NavigationInfo;
import net.brirodor.gui.navigation.NavigationInfoImpl;
import net.brirodor.util.Logger;
import net.brirodor.util.PropertyFile;
import net.brirodor.util.ReplacementException;
import net.brirodor.util.VariableReplacer;
import net.brirodor.util.VersionInfoBase;
import net.brirodor.util.lang.Message;

public abstract class DesktopApplication
{
	/**
	 * Set by the constructor, so the application built last is the one getDesktopInstance returns.
	 */
	private static DesktopApplication instance;

	private final VersionInfoBase versionInfo;

	private final Logger logger = Logger.getLogger(getClass());

	private final Properties dialogProperties = new Properties();

	/**
	 * Firing iterates a snapshot, so a listener added during delivery is not called for that
	 * event.
	 */
	private final List<DesktopStateListener> listeners = new CopyOnWriteArrayList<DesktopStateListener>();

	/**
	 * Config items report their changes here, so they reach the same listeners as frame events.
	 */
	private final ConfigData configData = new ConfigData(this::fireStateChanged);

	private File appDir;

	private File configDir;

	private VariableReplacer replacer;

	private DesktopFrame desktop;

	/**
	 * Volatile because it is written first on the starting thread and then on the event thread.
	 */
	private volatile int appState;


	protected DesktopApplication(VersionInfoBase pVersionInfo)
	{
		this.versionInfo = pVersionInfo;
		instance = this;
	}


	public static DesktopApplication getDesktopInstance()
	{
		return instance;
	}


	/** Make, configure and show the application; returns when it runs */
	public static void doMain(Class<? extends DesktopApplication> pClass, String[] pArgs) throws Exception
	{
		// Needs a public no-argument constructor, and that constructor registers the instance
		// before configure runs.
		DesktopApplication App = pClass.newInstance();
		App.configure(pArgs);
		// Blocks until start has shown the frame and run its hooks.
		SwingUtilities.invokeAndWait(App::start);
	}


	private void configure(String[] pArgs) throws Exception
	{
		File Location = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		// Code loaded from a jar takes the jar's folder as application folder; code in a class
		// folder takes that folder itself.
		this.appDir = Location.isFile() ? Location.getParentFile() : Location;
		this.configDir = new File(System.getProperty("user.home"), ".filebrowser");
		Properties Variables = new Properties();
		Variables.put("app-dir", this.appDir.getPath());
		Variables.put("config-dir", this.configDir.getPath());
		this.replacer = new VariableReplacer(Variables);
		// The hook runs before the defaults and the user file are loaded.
		extendConfigData(this.configData);
		Properties Values = this.configData.getValues();
		// Defaults come from a resource named after the concrete class, ClassName.properties
		// beside it.
		Values.load(getClass().getResourceAsStream(getClass().getSimpleName() + ".properties"));
		File UserFile = new File(this.configDir, "config.properties");
		if (UserFile.isFile())
		{
			Properties User = PropertyFile.loadProperties(UserFile);
			// User values override the defaults and are copied into the user settings too, so they
			// are saved again on close.
			Values.putAll(User);
			this.configData.getUserSettings().putAll(User);
		}
		// Command-line arguments are appended to the open item: open "a" with arguments b and c
		// gives "a,b,c".
		StringBuilder Open = new StringBuilder(Values.getProperty("open", ""));
		for (String Arg : pArgs)
			Open.append(',').append(Arg);
		Values.setProperty("open", Open.toString());
		this.appState = 10;
	}


	private void start()
	{
		// Settings are interpreted before the frame, which builds its menus from them, and
		// prepareForMainTask runs once the frame is visible.
		interpretConfigData();
		this.appState = 20;
		this.desktop = new DesktopFrame(this, getClass().getSimpleName() + " " + this.versionInfo.getVersionFull());
		this.desktop.setVisible(true);
		this.appState = 30;
		prepareForMainTask();
		this.appState = 40;
		fireStateChanged(new DesktopStateEvent(this.desktop));
	}


	void fireStateChanged(DesktopStateEvent pEvent)
	{
		for (DesktopStateListener Listener : this.listeners)
			Listener.stateChanged(pEvent);
	}


	void exit()
	{
		// A subclass can refuse closing by returning false, and then nothing is disposed.
		if (prepareForClose())
		{
			this.appState = 50;
			this.desktop.dispose();
			System.exit(0);
		}
	}


	public int getAppState()
	{
		return this.appState;
	}


	public ConfigData getConfigData()
	{
		return this.configData;
	}


	public Logger getLogger()
	{
		return this.logger;
	}


	public DesktopFrame getDesktop()
	{
		return this.desktop;
	}


	public Frame getRootFrame()
	{
		return this.desktop;
	}


	public File getAppDir()
	{
		return this.appDir;
	}


	public Properties getDialogProperties()
	{
		return this.dialogProperties;
	}


	public VariableReplacer getVariableReplacer()
	{
		return this.replacer;
	}


	public String expandVariables(String pText) throws ReplacementException
	{
		return expandVariables(pText, true);
	}


	public String expandVariables(String pText, boolean pStrict) throws ReplacementException
	{
		return this.replacer.replace(pText, pStrict);
	}


	public String expandVariablesSafe(String pText)
	{
		try
		{
			return expandVariables(pText);
		}
		catch (ReplacementException xcRepl)
		{
			// On failure the text comes back unexpanded and only a warning is logged.
			this.logger.warn(pText, xcRepl);
			return pText;
		}
	}


	public String expandConfigItems(String pText, boolean pStrict) throws ReplacementException
	{
		// A fresh replacer each call, so the current settings serve as variables.
		return new VariableReplacer(this.configData.getValues()).replace(pText, pStrict);
	}


	public void addStateChangeListener(DesktopStateListener pListener)
	{
		this.listeners.add(pListener);
	}


	/** Open a file or folder; a file named * is first asked for */
	public void openFile(File pFile) throws Exception
	{
		int Flags = 0;
		// A file named * means asking the user. The chooser starts in the folder chosen last and
		// offers the subclass's filters, if any, with accept-all preselected. Its check box sets
		// flag 2 when ticked, and cancelling opens nothing.
		if ("*".equals(pFile.getName()))
		{
			JFileChooser Chooser = new JFileChooser(this.dialogProperties.getProperty("open-dir"));
			FileFilter[] Filters = getSupportedFileFilters();
			for (int Index = 0; Filters != null && Index < Filters.length; Index++)
				Chooser.addChoosableFileFilter(Filters[Index]);
			Chooser.setFileFilter(Chooser.getAcceptAllFileFilter());
			JCheckBox OpenWith = new JCheckBox(new Message(DesktopApplication.class, "OpenWith").format());
			Chooser.setAccessory(OpenWith);
			if (Chooser.showOpenDialog(this.desktop) != JFileChooser.APPROVE_OPTION)
				return;
			pFile = Chooser.getSelectedFile();
			this.dialogProperties.setProperty("open-dir", pFile.getParent());
			Flags = OpenWith.isSelected() ? 2 : 0;
		}
		doOpenFile(pFile, Flags);
	}


	protected void doOpenFile(File pFile, int pFlags) throws Exception
	{
	}


	public FileFilter[] getSupportedFileFilters()
	{
		return null;
	}


	protected void extendConfigData(ConfigData pData)
	{
	}


	protected void interpretConfigData()
	{
	}


	protected void prepareForMainTask()
	{
	}


	protected boolean prepareForClose()
	{
		// A failed save is only logged; closing goes ahead anyway.
		try
		{
			PropertyFile.storeProperties(new File(this.configDir, "config.properties"),
				this.configData.getUserSettings(), null, true);
		}
		catch (IOException xcIO)
		{
			this.logger.warn("cannot save settings", xcIO);
		}
		return true;
	}


	public NavigationInfo buildApplicationHelpNavigationInfo()
	{
		// Help comes from a page beside the class, named after it with Help.html appended.
		return new NavigationInfoImpl(getClass().getResource(getClass().getSimpleName() + "Help.html"));
	}


	/**
	 * Call only after start has created the desktop, since the handler is installed on its pane.
	 */
	protected void initDragAndDrop()
	{
		this.desktop.getDesktopPane().setTransferHandler(new TransferHandler()
		{
			public boolean canImport(TransferSupport pSupport)
			{
				return pSupport.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
			}

			public boolean importData(TransferSupport pSupport)
			{
				try
				{
					// Files open in drop order; a failure stops the rest and returns false, and
					// files already opened stay open.
					for (Object Dropped : (List<?>) pSupport.getTransferable().getTransferData(DataFlavor.javaFileListFlavor))
						openFile((File) Dropped);
					return true;
				}
				catch (Exception xcDrop)
				{
					DesktopApplication.this.logger.warn("drop failed", xcDrop);
					return false;
				}
			}
		});
	}

}
