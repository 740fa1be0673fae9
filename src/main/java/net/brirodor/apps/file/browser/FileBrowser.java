package net.brirodor.apps.file.browser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JInternalFrame;
import javax.swing.filechooser.FileFilter;

import net.brirodor.asn.support.AsnOIDFormatterImpl;
import net.brirodor.config.ConfigData;
import net.brirodor.config.ConfigItem;
import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.DesktopStateEvent;
import net.brirodor.gui.DesktopStateListener;
import net.brirodor.gui.navigation.NavigationIndex;
import net.brirodor.gui.navigation.NavigationIndexImpl;
import net.brirodor.gui.navigation.NavigationInfo;
import net.brirodor.gui.navigation.NavigationInfoImpl;
import net.brirodor.gui.navigation.NavigationToc;
import net.brirodor.gui.navigation.NavigationTocEntry;
import net.brirodor.gui.navigation.NavigationTocImpl;
import net.brirodor.gui.widget.DirectoryBrowserFrame;
import net.brirodor.gui.widget.DirectorySearchFrame;
import net.brirodor.gui.widget.FileHandler;
import net.brirodor.gui.widget.FileHandlerExecutionContext;
import net.brirodor.gui.widget.FileHandlerFrame;
import net.brirodor.gui.widget.FileHandlerMap;
import net.brirodor.gui.widget.FileHandlerMenuMode;
import net.brirodor.gui.widget.FileHandlerRegistry;
import net.brirodor.gui.widget.FileHandlerRegistryCustom;
import net.brirodor.gui.widget.FileHandlerRegistryHelper;
import net.brirodor.gui.widget.FileHandlerType;
import net.brirodor.gui.widget.FileHandlerTypeMap;
import net.brirodor.gui.widget.FileTypeMap;
import net.brirodor.gui.widget.GuiFileFilter;
import net.brirodor.plugin.PluginHostRequirements;
import net.brirodor.plugin.PluginSetup;
import net.brirodor.plugin.PluginSetupImpl;
import net.brirodor.plugin.PluginTool;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EnumHelper;
import net.brirodor.util.FileTool;
import net.brirodor.util.GenericFilenameFilter;
import net.brirodor.util.IterableTool;
import net.brirodor.util.Logger;
import net.brirodor.util.PropertyFile;
import net.brirodor.util.ReplacementException;
import net.brirodor.util.ShieldableArrayList;

/**
 * Desktop application for browsing directories and opening files within
 * handler frames managed by a FileHandlerRegistry.
 */
public final class FileBrowser extends DesktopApplication
{
	/* ---- member variables ---- */

	private ConfigItem showUnsupportedItem;

	private ConfigItem showHiddenItem;

	private ConfigItem showDotItem;

	private ConfigItem openWithItem;

	private ConfigItem allowEditItem;

	private ConfigItem mimeTypesFileItem;

	private ConfigItem fileHandlerMapItem;

	private ConfigItem pluginConfigItem;

	private ConfigItem pluginDirItem;

	private ConfigItem sessionDirItem;

	private ConfigItem sessionNameItem;

	private ConfigItem sessionAutoloadItem;

	private ConfigItem sessionAutosaveItem;

	private FileHandlerRegistryCustom handlerRegistry;


	/* ---- construction ---- */

	public FileBrowser()
	{
		super(VersionInfo.INSTANCE);
	}


	/**
	 * Returns the running desktop instance only when it is a FileBrowser; any other
	 * DesktopApplication, or no instance at all, fails with IllegalStateException.
	 */
	public static FileBrowser getFileBrowserInstance()
	{
		DesktopApplication Instance = DesktopApplication.getDesktopInstance();
		if (Instance instanceof FileBrowser)
			return (FileBrowser) Instance;
		else
			throw new IllegalStateException("application instance is not a FileBrowser");
	}


	/* ---- methods exposing specific application features ---- */

	/**
	 * Return the internal FileHandlerRegistry used by this application
	 */
	public final FileHandlerRegistry getFileHandlerRegistry()
	{
		return this.handlerRegistry;
	}


	/**
	 * Return the session directory currently configured within the
	 * configuration data
	 */
	public final String getSessionDir()
	{
		// A failed variable expansion is logged and the unexpanded setting is returned, so callers
		// never see the ReplacementException.
		String SessionDir = this.sessionDirItem.getString();
		try
		{
			return expandVariables(SessionDir);
		}
		catch (ReplacementException xcRepl)
		{
			getLogger().warn("invalid session directory: " + SessionDir, xcRepl);
			return SessionDir;
		}
	}


	/**
	 * Return the unqualified name of the session which is currently active
	 * within the running application, even when there might be no such
	 * session file yet
	 */
	public final String getActiveSessionName()
	{
		return expandVariablesSafe(this.sessionNameItem.getString());
	}


	/**
	 * Set the unqualified name of the session which is currently active
	 * within the running application, even when there might be no such
	 * session file yet
	 */
	public final void setActiveSessionName(String pName)
	{
		this.sessionNameItem.setString(pName);
	}


	/**
	 * Return the name of the session file as configured for the current
	 * session directory and the active session name within the application
	 * configuration data
	 */
	public final String getSessionFile()
	{
		// Directory and name are expanded separately and the result is made absolute, e.g. dir
		// "/home/u/sess" and name "work" give "/home/u/sess/work.session".
		String SessionDir = this.sessionDirItem.getString();
		String SessionName = this.sessionNameItem.getString();

		try
		{
			String ExpandedDir = expandVariables(SessionDir);
			String ExpandedName = expandVariables(SessionName);

			return new File(ExpandedDir, ExpandedName + ".session").getAbsolutePath();
		}
		catch (ReplacementException xcRepl)
		{
			// fall back to the unexpanded directory and session name

			String sSession = SessionDir + "/" + SessionName + ".session";
			getLogger().warn("invalid session file: " + sSession, xcRepl);
			return sSession;
		}
	}


	/**
	 * Return the names of any session files that we can detect below the
	 * configured session directory; note that each session file can be a
	 * valid session, but does not have to be
	 */
	public final String [] getAvailableSessionNames()
	{
		// A missing directory, no matching file, and File.list returning null on an I/O error all
		// yield an empty array, never null.
		File SessionDir = new File(getSessionDir());
		if (SessionDir.isDirectory())
		{
			String [] Names = SessionDir.list(new GenericFilenameFilter("*.session"));
			if (Names != null)
			{
				for (int i = 0; i < Names.length; i++)
					Names[i] = FileTool.getBaseName(Names[i]);
				return Names;
			}
		}
		return new String[0];
	}


	/* ---- methods exposing overwritable features ---- */

	/**
	 * Return file filters for any extension that is configured as supported
	 * for opening within the configuration data of this application, or null
	 * when there are none
	 */
	public FileFilter [] getSupportedFileFilters()
	{
		// Each non-blank entry such as "txt" becomes the pattern "*.txt", passed as both
		// GuiFileFilter arguments; blank entries are skipped after trimming.
		ConfigItem SupportedFilters = getConfigData().getItem("open-filters");
		String [] Filters = SupportedFilters.getStrings();

		if (Filters != null && Filters.length > 0)
		{
			ArrayList<FileFilter> FFs = new ArrayList<FileFilter>(Filters.length);
			for (String Filter : Filters)
			{
				Filter = Filter.trim();
				if (Filter.length() > 0)
				{
					String sFilter = "*." + Filter;
					FFs.add(new GuiFileFilter(sFilter, sFilter));
				}
			}
			int Count = FFs.size();
			if (Count > 0)
			{
				FileFilter [] Result = new FileFilter[Count];
				FFs.toArray(Result);
				return Result;
			}
		}
		// Null rather than an empty array when no usable extension is configured.
		return null;
	}


	/* ---- methods overwritten from superclass DesktopApplication ---- */

	@Override
	public NavigationInfo buildApplicationHelpNavigationInfo()
	{
		// Merges the help of every handler type that reports valid info with the application's own
		// help.
		NavigationInfo DefaultInfo = super.buildApplicationHelpNavigationInfo();
		ShieldableArrayList<NavigationToc> TocData = new ShieldableArrayList<NavigationToc>();
		ArrayList<NavigationIndex> IdxData = new ArrayList<NavigationIndex>();

		Iterable<FileHandlerType> TypeList = IterableTool.from(
				this.handlerRegistry.getFileHandlerTypeMap().getHandlerTypes());
		for (FileHandlerType ThisType : TypeList)
		{
			NavigationInfo ThisInfo = ThisType.buildApplicationHelpNavigationInfo();
			if (ThisInfo.isValid())
			{
				TocData.add(ThisInfo.getTableOfContents());
				IdxData.add(ThisInfo.getIndex());
			}
		}

		// Only the handler TOCs are sorted, by the display text of their first entry, or the TOC's
		// own text when it has no entries; the index list keeps registry order.
		TocData.legacySort(new Comparator<NavigationToc>()
		{
			public int compare(NavigationToc pLeft, NavigationToc pRight)
			{
				NavigationTocEntry LeftEntry;
				NavigationTocEntry RightEntry;

				if (pLeft.getEntries().size() > 0)
					LeftEntry = pLeft.getEntries().get(0);
				else
					LeftEntry = null;

				if (pRight.getEntries().size() > 0)
					RightEntry = pRight.getEntries().get(0);
				else
					RightEntry = null;

				String LeftText = ((LeftEntry != null) ? LeftEntry.getDisplayText() : pLeft.getDisplayText());
				String RightText = ((RightEntry != null) ? RightEntry.getDisplayText() : pRight.getDisplayText());
				return LeftText.compareTo(RightText);
			}
		});

		// Inserted after sorting so the application's default TOC and index always stay at
		// position 0.
		TocData.add(0, DefaultInfo.getTableOfContents());
		IdxData.add(0, DefaultInfo.getIndex());

		return new NavigationInfoImpl(new NavigationTocImpl(TocData), new NavigationIndexImpl(IdxData));
	}


	@Override
	protected void prepareForMainTask()
	{
		super.prepareForMainTask();

		// Each "open" value is handled on its own: "@" opens a browser on the configured or file
		// system roots, a directory opens a browser, a file opens its default handler, and
		// anything else is only logged; null and empty values are skipped.
		String[] wishFiles = getConfigData().getItem("open").getStrings();

		for (int Index = 0; wishFiles != null && Index < wishFiles.length; Index++)
		{
			String wishFile = wishFiles[Index];
			if (wishFile != null && wishFile.length() > 0)
			{
				if ("@".equals(wishFile))
					openDirectoryBrowser(null);
				else
				{
					File[] fileRoots = new File[1];
					fileRoots[0] = new File(wishFile);

					if (fileRoots[0].isDirectory())
						openDirectoryBrowser(fileRoots);
					else if (fileRoots[0].isFile())
						openFileHandler(fileRoots[0]);
					else
						getLogger().warn("neither file nor directory: " + wishFile);
				}
			}
		}

		// Pushes later changes of the four display options into every open frame. A
		// FileHandlerFrame reacts only to allow-edit; for any other option, and for any other
		// frame type, a warning is logged instead.
		addStateChangeListener(new DesktopStateListener()
		{
			public void stateChanged(DesktopStateEvent pEvent)
			{
				Object Source = pEvent.getSource();
				if (Source == FileBrowser.this.showUnsupportedItem ||
					Source == FileBrowser.this.showHiddenItem ||
					Source == FileBrowser.this.showDotItem ||
					Source == FileBrowser.this.allowEditItem)
				{
					JInternalFrame[] Frames = getDesktop().getDesktopPane().getAllFrames();
					if (Frames != null)
					{
						for (int Index = 0; Index < Frames.length; Index++)
						{
							JInternalFrame Frame = Frames[Index];
							if (Frame instanceof DirectoryBrowserFrame)
							{
								DirectoryBrowserFrame BrowserFrame = (DirectoryBrowserFrame) Frame;
								if (Source == FileBrowser.this.showUnsupportedItem)
									BrowserFrame.setShowUnsupported(FileBrowser.this.showUnsupportedItem.getBoolean());
								else if (Source == FileBrowser.this.showHiddenItem)
									BrowserFrame.setShowHidden(FileBrowser.this.showHiddenItem.getBoolean());
								else if (Source == FileBrowser.this.showDotItem)
									BrowserFrame.setShowDot(FileBrowser.this.showDotItem.getBoolean());
								else if (Source == FileBrowser.this.allowEditItem)
									BrowserFrame.setEditable(FileBrowser.this.allowEditItem.getBoolean());
							}
							else if (Frame instanceof DirectorySearchFrame)
							{
								DirectorySearchFrame SearchFrame = (DirectorySearchFrame) Frame;
								if (Source == FileBrowser.this.showUnsupportedItem)
									SearchFrame.setShowUnsupported(FileBrowser.this.showUnsupportedItem.getBoolean());
								else if (Source == FileBrowser.this.showHiddenItem)
									SearchFrame.setShowHidden(FileBrowser.this.showHiddenItem.getBoolean());
								else if (Source == FileBrowser.this.showDotItem)
									SearchFrame.setShowDot(FileBrowser.this.showDotItem.getBoolean());
								else if (Source == FileBrowser.this.allowEditItem)
									SearchFrame.setEditable(FileBrowser.this.allowEditItem.getBoolean());
							}
							else if (Frame instanceof FileHandlerFrame && Source == FileBrowser.this.allowEditItem)
							{
								FileHandlerFrame HandlerFrame = (FileHandlerFrame) Frame;
								HandlerFrame.setEditable(FileBrowser.this.allowEditItem.getBoolean());
							}
							else
							{
								getLogger().warn("unsupported internal frame type: " +
									Frame.getClass().getName());
							}
						}
					}
				}
			}
		});

		// if session autoloading is enabled, then restore the saved desktop session

		if (this.sessionAutoloadItem.getBoolean() == true)
		{
			// Any failure while restoring is logged so startup continues without the session.
			try
			{
				FileBrowserSessionTool.restoreSession();
			}
			catch (Exception xcSession)
			{
				getLogger().warn("error loading session: " + xcSession, xcSession);
			}
		}

		// initialise drag-and-drop support

		initDragAndDrop();
	}


	/**
	 * Autosave runs before the superclass close handling; any exception is logged and never stops
	 * the close.
	 */
	@Override
	protected boolean prepareForClose()
	{
		// if session autosaving is enabled, then automatically save the
		// current desktop environment

		if (this.sessionAutosaveItem.getBoolean() == true)
		{
			try
			{
				FileBrowserSessionTool.saveCurrentSession();
			}
			catch (Exception xcSession)
			{
				getLogger().warn("error saving session: " + xcSession, xcSession);
			}
		}

		return super.prepareForClose();
	}


	/* ---- methods opening file handlers or browsers for files ---- */

	/**
	 * Open a new browser for the specified root directories; when no roots
	 * are given, the roots from the configuration data are used, or the
	 * file system roots when none of these is a valid directory
	 */
	DirectoryBrowserFrame openDirectoryBrowser(File[] pFileRoots)
	{
		// use the roots provided by the caller, otherwise the configured
		// roots, otherwise the file system roots

		File[] FileRoots = pFileRoots;
		// A null or empty array falls back to the configured roots.
		if (FileRoots == null || FileRoots.length == 0)
		{
			ConfigItem Roots = getConfigData().getItem("roots");
			String[] RootList = Roots.getStrings();
			boolean UsingConfig = false;

			if (RootList.length > 0)
			{
				FileRoots = new File[RootList.length];
				for (int Index = 0; Index < RootList.length; Index++)
				{
					String RootName = RootList[Index];
					if (RootName != null)
					{
						RootName = RootName.trim();
						if (RootName.length() > 0)
						{
							File RootHandle = new File(RootName);
							if (RootHandle.isDirectory())
							{
								FileRoots[Index] = RootHandle;
								UsingConfig = true;
							}
						}
					}
				}
			}

			// When no configured root is an existing directory, the file system roots are used and
			// written back into the "roots" item, so the configuration then lists them.
			if (UsingConfig == false)
			{
				FileRoots = File.listRoots();
				String[] RootList2 = new String[FileRoots.length];
				for (int Index = 0; Index < RootList2.length; Index++)
					RootList2[Index] = FileRoots[Index].getAbsolutePath();
				Roots.setStrings(RootList2);
			}
		}

		// Hidden and dot visibility go to the constructor; the remaining options are set before
		// the frame is shown.
		DirectoryBrowserFrame NewBrowser = new DirectoryBrowserFrame(getDesktop(),
			FileRoots, this.showHiddenItem.getBoolean(), this.showDotItem.getBoolean());
		NewBrowser.setShowUnsupported(this.showUnsupportedItem.getBoolean());
		NewBrowser.setHandlerRegistry(this.handlerRegistry);
		NewBrowser.setEditable(this.allowEditItem.getBoolean());
		NewBrowser.show();
		return NewBrowser;
	}


	/**
	 * Open a new search frame starting at the specified search root
	 */
	DirectorySearchFrame openDirectorySearch(File pSearchRoot)
	{
		DirectorySearchFrame NewBrowser = new DirectorySearchFrame(getDesktop(),
			pSearchRoot, this.showHiddenItem.getBoolean(), this.showDotItem.getBoolean());
		NewBrowser.setShowUnsupported(this.showUnsupportedItem.getBoolean());
		NewBrowser.setHandlerRegistry(this.handlerRegistry);
		NewBrowser.setEditable(this.allowEditItem.getBoolean());
		NewBrowser.show();
		return NewBrowser;
	}


	/**
	 * Open a new file handler frame for the specified file, using the default
	 * handler type that the registry provides for this file
	 */
	FileHandlerFrame openFileHandler(File pFile)
	{
		// Editability follows the current allow-edit setting for the new frame only; later changes
		// reach it through the state listener.
		return FileHandlerRegistryHelper.openHandlerFrame(this,
			this.handlerRegistry, getDialogProperties(), getVariableReplacer(),
			this.handlerRegistry.getDefaultHandlerType(pFile), pFile,
			this.allowEditItem.getBoolean(), getDesktop());
	}


	/**
	 * Open a new file handler frame for the specified file, using the handler
	 * type requested by the caller by name instead of the registry default
	 */
	FileHandlerFrame openFileWithHandlerType(File pFile, String pType)
	{
		return FileHandlerRegistryHelper.openHandlerFrame(this,
			this.handlerRegistry, getDialogProperties(), getVariableReplacer(),
			this.handlerRegistry.getHandlerTypeByName(pType), pFile,
			this.allowEditItem.getBoolean(), getDesktop());
	}


	/* ---- external control of application activities ---- */

	/**
	 * Open a directory in a browser frame or a file in a handler frame
	 */
	protected void doOpenFile(File pFile, int pFlags) throws Exception
	{
		// A path that is neither a directory nor a file is ignored without a message.
		if (pFile.isDirectory())
			openDirectoryBrowser(new File[]{ pFile });
		else if (pFile.isFile())
		{
			// flag bit 2 requests 'Open With...', letting the user select the handler

			if ((pFlags & 2) == 2)
			{
				final FileHandlerExecutionContext RunData = new FileHandlerExecutionContext(
					this, this.handlerRegistry, getDialogProperties(),
					getVariableReplacer(), this.allowEditItem.getBoolean(), getDesktop());
				FileHandlerType HandlerType = FileHandlerRegistryHelper.selectHandler(RunData, pFile.getName());

				if (HandlerType != null)
					FileHandlerRegistryHelper.openHandlerFrame(RunData, HandlerType, pFile);
			}
			else
				openFileHandler(pFile);
		}
	}


	/* ---- configuration handling ---- */

	/**
	 * Add configuration entries declaring our supported options regarding
	 * file browsing, plugins and sessions
	 */
	@Override
	protected void extendConfigData(ConfigData pData)
	{
		// These fields stay null until this runs, and the other methods dereference them without
		// checks.
		super.extendConfigData(pData);

		this.showUnsupportedItem = pData.getItem("show-unsupported");
		this.showHiddenItem = pData.getItem("show-hidden");
		this.showDotItem = pData.getItem("show-dot");
		this.openWithItem = pData.getItem("show-open-with");
		this.allowEditItem = pData.getItem("allow-edit");

		this.mimeTypesFileItem = pData.getItem("mimetypes-file");
		this.fileHandlerMapItem = pData.getItem("file-handler-map");
		this.pluginConfigItem = pData.getItem("plugin-config");
		this.pluginDirItem = pData.getItem("plugin-dir");

		this.sessionDirItem = pData.getItem("session-dir");
		this.sessionNameItem = pData.getItem("session-name");
		this.sessionAutoloadItem = pData.getItem("session-autoload");
		this.sessionAutosaveItem = pData.getItem("session-autosave");
	}


	/**
	 * Interpret and apply the configuration data: install security providers,
	 * set up the file handler registry and the ASN.1 OID map
	 */
	@Override
	protected void interpretConfigData()
	{
		// The handler registry is created here; getFileHandlerRegistry returns null before this
		// method has run.
		super.interpretConfigData();

		installSecurityProviders();

		Logger logger = getLogger();
		logger.debug("loading FileHandlerRegistry");

		PluginSetup PlugSetup = new PluginSetupImpl(
			getAppDir(), this.pluginDirItem.getStringWithSystemPropertiesExpanded(),
			this.pluginConfigItem.getStringWithSystemPropertiesExpanded());

		// Plugins load through their own class loader below this class's loader, checked against
		// FileHandler and the full application version.
		ClassLoader PluginLoader = PluginTool.createPluginClassLoader(
			getClass().getClassLoader(),
			new PluginHostRequirements(FileHandler.class, VersionInfo.INSTANCE.getVersionFull()),
			PlugSetup.getPluginRegistry(), PlugSetup.getPluginDirectory());

		this.handlerRegistry = new FileHandlerRegistryCustom(PluginLoader);
		this.handlerRegistry.setOpenWithMenuMode(parseOpenWithMenuMode());

		// Type mappings are layered: generic embedded defaults, then this class's embedded
		// mapping, then the optional user file on top.
		FileTypeMap TypeMap = this.handlerRegistry.getFileTypeMap();
		TypeMap.loadDefaultEmbeddedMapping();
		TypeMap.loadEmbeddedMapping(getClass());

		File MimeTypesFile = new File(this.mimeTypesFileItem.getStringWithSystemPropertiesExpanded());
		if (MimeTypesFile.isFile())
		{
			try
			{
				// A missing or non-file mime types path is skipped without a warning; only read
				// errors are logged.
				TypeMap.load(new FileInputStream(MimeTypesFile));
			}
			catch (IOException xcIO)
			{
				logger.warn("error loading mime types file: " + MimeTypesFile, xcIO);
			}
		}

		// now install the plugin file handler mapping, at first with the
		// embedded mapping file and then on top with the one from the
		// plugin setup

		FileHandlerTypeMap HandlerTypeMap = this.handlerRegistry.getFileHandlerTypeMap();
		HandlerTypeMap.loadDefaultEmbeddedMapping();

		try
		{
			HandlerTypeMap.load(getClass().getResourceAsStream("FileBrowserPlugin.properties"));
		}
		catch (IOException xcIO)
		{
			logger.warn("error loading embedded plugin config file: FileBrowserPlugin.properties", xcIO);
		}

		// The plugin mapping is loaded last, so it is applied on top of both embedded mappings.
		HandlerTypeMap.load(PlugSetup.getPluginMapping());

		// Handler maps are given HandlerTypeMap when loading, so every handler type, including
		// plugin ones, must already be loaded at this point.
		FileHandlerMap HandlerMap = this.handlerRegistry.getFileHandlerMap();
		HandlerMap.loadDefaultEmbeddedMapping(HandlerTypeMap);

		try
		{
			HandlerMap.load(getClass().getResourceAsStream("FileBrowserHandler.properties"), HandlerTypeMap);
		}
		catch (IOException xcIO)
		{
			logger.warn("error loading embedded handler-map file: FileBrowserHandler.properties", xcIO);
		}

		File HandlerMapFile = new File(this.fileHandlerMapItem.getStringWithSystemPropertiesExpanded());
		if (HandlerMapFile.isFile())
		{
			try
			{
				HandlerMap.load(new FileInputStream(HandlerMapFile), HandlerTypeMap);
			}
			catch (IOException xcIO)
			{
				logger.warn("error loading handler-map file: " + HandlerMapFile, xcIO);
			}
		}

		// now apply an additional ASN.1 OID map to the OID formatter, when
		// supplied by the user

		String OidMap = getConfigData().getItem("asn-oid-map").getStringWithSystemPropertiesExpanded();
		// A blank setting keeps the embedded OID map; a missing or unreadable file logs a warning
		// and also keeps the default; any failure while loading is logged and ignored.
		if (ArgumentTool.isNullOrEmpty(OidMap) == false)
		{
			File OidMapFile = new File(OidMap);
			if (logger.isInfoEnabled() == true)
				logger.info("using additional ASN.1 OID map from " + OidMapFile);

			if (OidMapFile.isFile() && OidMapFile.canRead())
			{
				try
				{
					AsnOIDFormatterImpl.setCustomMappings(PropertyFile.loadProperties(OidMapFile));
				}
				catch (Exception xcMap)
				{
					logger.warn("ignoring invalid ASN.1 OID map " + OidMapFile, xcMap);
				}
			}
			else
				logger.warn("cannot find ASN.1 OID map " + OidMapFile + " -> using default");
		}
		else
			logger.info("using default embedded ASN.1 OID map");
	}


	private FileHandlerMenuMode parseOpenWithMenuMode()
	{
		return EnumHelper.parseFromNameNullAndCaseSafe(FileHandlerMenuMode.class, this.openWithItem.getString());
	}


	/**
	 * Adds the configured Provider classes to the JVM's java.security provider list, loading them
	 * from the extra classpath when one is configured.
	 */
	private void installSecurityProviders()
	{
		Logger logger = getLogger();
		boolean infoActive = logger.isInfoEnabled();
		logger.info("installing security providers");

		// collect the configured class path entries for the security providers

		ConfigData Config = getConfigData();
		String[] SP_CP = Config.getItem("security-provider-classpath").getStringsWithSystemPropertiesExpanded();
		if (SP_CP.length > 0 && infoActive)
		{
			logger.info("using security provider classpath:");
			for (int Index = 0; Index < SP_CP.length; Index++)
				logger.info("- " + SP_CP[Index]);
		}

		// collect the configured security provider class names

		String[] SP_Class = Config.getItem("security-provider-classes").getStrings();
		if (SP_Class.length > 0 && infoActive)
		{
			logger.info("using security provider classes:");
			for (int Index = 0; Index < SP_Class.length; Index++)
				logger.info("- " + SP_Class[Index]);
		}

		if (SP_Class.length > 0)
		{
			// With an empty classpath the provider classes come from this class's own loader.
			ClassLoader SP_Loader = getClass().getClassLoader();
			if (SP_CP.length > 0)
			{
				URL[] SP_URL = new URL[SP_CP.length];
				int URLCount = SP_CP.length;

				// Entries that are not regular files, or cannot become URLs, are dropped with a
				// warning, e.g. 3 entries with 1 missing give URLCount 2.
				for (int Index = 0; Index < SP_CP.length; Index++)
				{
					File SP_File = new File(SP_CP[Index]);
					if (SP_File.isFile())
					{
						try
						{
							SP_URL[Index] = SP_File.toURI().toURL();
						}
						catch (MalformedURLException xcMal)
						{
							logger.warn("invalid security provider classpath entry: " + SP_File, xcMal);
							URLCount--;
						}
					}
					else
					{
						logger.warn("security provider classpath entry not found: " + SP_File);
						URLCount--;
					}
				}

				// Compacts the non-null URLs into an array of exactly URLCount elements; skipped
				// when nothing was dropped.
				if (URLCount != SP_CP.length)
				{
					URL[] SP_URL2 = new URL[URLCount];
					int URLIndex = 0;

					for (int Index = 0; Index < SP_CP.length; Index++)
					{
						if (SP_URL[Index] != null)
						{
							SP_URL2[URLIndex] = SP_URL[Index];
							URLIndex++;
						}
					}

					SP_URL = SP_URL2;
				}

				final ClassLoader LoaderRef = SP_Loader;
				final URL[] ClassPath = SP_URL;
				// Creating a class loader can need a permission when a security manager is active;
				// doPrivileged runs it with this code's own permissions.
				SP_Loader = AccessController.doPrivileged(new PrivilegedAction<URLClassLoader>()
				{
					public URLClassLoader run()
					{
						return new URLClassLoader(ClassPath, LoaderRef);
					}
				});
			}
			else if (infoActive == true)
				logger.info("security provider classpath is empty");

			// then create and install an instance of each configured provider class

			for (int Index = 0; Index < SP_Class.length; Index++)
			{
				String sProvider = SP_Class[Index];
				try
				{
					// Needs an accessible no-argument constructor. Security.addProvider appends
					// the provider at the lowest priority and ignores a provider whose name is
					// already installed. Only the four caught exceptions are logged; any other
					// error from loading or constructing propagates.
					Security.addProvider((Provider) SP_Loader.loadClass(sProvider).newInstance());
				}
				catch (ClassNotFoundException xcClassNF)
				{
					logger.warn("security provider class not found: '" + sProvider + "'", xcClassNF);
				}
				catch (ClassCastException xcClassCS)
				{
					logger.warn("not a security provider class: '" + sProvider + "'", xcClassCS);
				}
				catch (InstantiationException xcClassCI)
				{
					logger.warn("cannot create security provider class '" + sProvider + "'", xcClassCI);
				}
				catch (IllegalAccessException xcClassIA)
				{
					logger.warn("cannot create security provider class '" + sProvider + "'", xcClassIA);
				}
			}
		}
		else if (infoActive == true)
			logger.info("no security providers configured to install");
	}

}
