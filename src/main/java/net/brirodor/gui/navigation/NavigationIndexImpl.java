/*
 * Merges index parts into one case-insensitive sorted map. For keys equal apart from case, the
 * first part keeps its entry, so Files wins over a later files.
 */
package net.brirodor.gui.navigation;

import java.net.URL;
import java.util.*;

public final class NavigationIndexImpl implements NavigationIndex
{
	private final SortedMap<String, URL> entries = new TreeMap<String, URL>(String.CASE_INSENSITIVE_ORDER);

	public NavigationIndexImpl(List<NavigationIndex> pParts)
	{
		for (NavigationIndex Part : pParts)
			Part.getEntries().forEach(this.entries::putIfAbsent);
	}

	public SortedMap<String, URL> getEntries()
	{
		return this.entries;
	}
}
