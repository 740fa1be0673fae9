/*
 * Table of contents: a display text and ordered page entries.
 */
package net.brirodor.gui.navigation;

import java.util.List;

public interface NavigationToc
{
	String getDisplayText();

	List<NavigationTocEntry> getEntries();
}
