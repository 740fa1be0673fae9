/*
 * Keyword index of the help: sorted keywords mapped to their pages.
 */
package net.brirodor.gui.navigation;

import java.net.URL;
import java.util.SortedMap;

public interface NavigationIndex
{
	SortedMap<String, URL> getEntries();
}
