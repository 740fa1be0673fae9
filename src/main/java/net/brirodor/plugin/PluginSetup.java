package net.brirodor.plugin;

import java.io.File;
import java.util.Properties;

public interface PluginSetup
{
	/** The names of the jars in the plugin directory */
	String[] getPluginRegistry();

	File getPluginDirectory();

	Properties getPluginMapping();
}
