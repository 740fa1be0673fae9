/*
 * Gives a typed view of one named setting. Reads come from the effective values and default to an
 * empty string; writes go to both the effective values and the user settings. List values are kept
 * as one comma-separated string.
 */
package net.brirodor.config;

import net.brirodor.gui.DesktopStateEvent;
import net.brirodor.util.*;

public final class ConfigItem
{
	private final ConfigData data;

	private final String name;

	ConfigItem(ConfigData pData, String pName)
	{
		this.data = pData;
		this.name = pName;
	}

	public String getString()
	{
		return this.data.values.getProperty(this.name, "");
	}

	public void setString(String pValue)
	{
		String Old = getString();
		this.data.values.setProperty(this.name, pValue);
		this.data.userSettings.setProperty(this.name, pValue);
		// Both maps are written even when the value is unchanged, but the event, with this item as
		// source, is sent only on a real change.
		if (!Old.equals(pValue))
			this.data.listener.stateChanged(new DesktopStateEvent(this));
	}

	public String[] getStrings()
	{
		return split(getString());
	}

	public void setStrings(String[] pValues)
	{
		setString(String.join(",", pValues));
	}

	public boolean getBoolean()
	{
		return Boolean.parseBoolean(getString().trim());
	}

	public void setBoolean(boolean pValue)
	{
		setString("" + pValue);
	}

	public String getStringWithSystemPropertiesExpanded()
	{
		try
		{
			return StringTool.expandSystemProperties(getString(), false);
		}
		catch (ReplacementException xc)
		{
			throw new IllegalStateException(xc);
		}
	}

	public String[] getStringsWithSystemPropertiesExpanded()
	{
		return split(getStringWithSystemPropertiesExpanded());
	}

	private static String[] split(String pValue)
	{
		String Value = pValue.trim();
		// Blank text gives no elements; otherwise spaces around commas are dropped, so " a , b,c "
		// gives a, b and c.
		return Value.isEmpty() ? new String[0] : Value.split("\\s*,\\s*");
	}
}
