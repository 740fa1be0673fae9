/*
 * Builds the class loader for plugins from the registered jar names. Each jar's manifest is
 * checked for the host it targets.
 */
package net.brirodor.plugin;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.jar.*;
import net.brirodor.util.Logger;

public final class PluginTool
{
	/** A loader over the registered jars made for the host interface; the parent where there are none */
	public static ClassLoader createPluginClassLoader(ClassLoader pParent, PluginHostRequirements pHost, String[] pRegistry, File pDir)
	{
		List<URL> Jars = new ArrayList<URL>();
		for (String Name : pRegistry)
		{
			File Jar = new File(pDir, Name);
			try (JarFile Archive = new JarFile(Jar))
			{
				Manifest Info = Archive.getManifest();
				String Host = Info == null ? null : Info.getMainAttributes().getValue("Plugin-Host");
				// A jar with no manifest or no Plugin-Host attribute is accepted. Otherwise the
				// attribute must equal the host interface's class name exactly, and the version
				// appears only in the warning.
				if (Host == null || Host.equals(pHost.hostInterface.getName()))
					Jars.add(Jar.toURI().toURL());
				else
					Logger.getLogger(PluginTool.class).warn(Jar + " is not for " + pHost.hostInterface.getName() + " " + pHost.hostVersion);
			}
			catch (IOException xc)
			{
				// An unreadable jar is skipped with a warning and does not stop the others.
				Logger.getLogger(PluginTool.class).warn("cannot read " + Jar, xc);
			}
		}
		// With no accepted jars, the parent loader itself is returned instead of a new one.
		return Jars.isEmpty() ? pParent : new URLClassLoader(Jars.toArray(new URL[0]), pParent);
	}
}
