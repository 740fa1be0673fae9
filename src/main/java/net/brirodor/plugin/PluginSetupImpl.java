/*
 * Resolves the plugin directory and the plugin config file against the application directory. It
 * lists the jar names found in that directory and reads the mapping properties from the config
 * file.
 */
package net.brirodor.plugin;

import java.io.*;
import java.util.Properties;
import net.brirodor.util.*;

public final class PluginSetupImpl implements PluginSetup
{
	private final File directory;

	private final File config;

	public PluginSetupImpl(File pAppDir, String pPluginDir, String pPluginConfig)
	{
		this.directory = resolve(pAppDir, pPluginDir);
		this.config = resolve(pAppDir, pPluginConfig);
	}

	private static File resolve(File pBase, String pPath)
	{
		// An absolute path is used as given; a relative one is taken under the base directory.
		return new File(pPath).isAbsolute() ? new File(pPath) : new File(pBase, pPath);
	}

	public String[] getPluginRegistry()
	{
		// Matches whole names ending in ".jar". A missing directory makes list return null, which
		// becomes an empty array.
		String[] Jars = this.directory.list(new GenericFilenameFilter("*.jar"));
		return Jars == null ? new String[0] : Jars;
	}

	public File getPluginDirectory()
	{
		return this.directory;
	}

	public Properties getPluginMapping()
	{
		try
		{
			return PropertyFile.loadProperties(this.config);
		}
		catch (IOException xc)
		{
			// A missing or unreadable config gives an empty mapping instead of an error.
			return new Properties();
		}
	}
}
