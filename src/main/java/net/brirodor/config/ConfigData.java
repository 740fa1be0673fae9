/*
 * Holds the settings in two property sets: the effective values, and the user settings that were
 * loaded from the user's file or set at run time. Both are read and written through one cached
 * ConfigItem per name, and each item reports its changes to the listener given here.
 */
package net.brirodor.config;

import java.util.*;
import net.brirodor.gui.DesktopStateListener;

public final class ConfigData
{
	final DesktopStateListener listener;

	final Properties values = new Properties();

	final Properties userSettings = new Properties();

	private final Map<String, ConfigItem> items = new Hashtable<String, ConfigItem>();

	public ConfigData(DesktopStateListener pListener)
	{
		this.listener = pListener;
	}

	public ConfigItem getItem(String pName)
	{
		// Because of the cache a name always maps to the same item, so listeners can compare event
		// sources by identity.
		return this.items.computeIfAbsent(pName, Name -> new ConfigItem(this, Name));
	}

	public Properties getValues()
	{
		return this.values;
	}

	public Properties getUserSettings()
	{
		return this.userSettings;
	}
}
