/*
 * Table of contents that joins its parts' entries in order and takes the first part's display
 * text, or empty text when there are no parts. The package constructor starts an empty list for
 * NavigationInfoImpl to fill.
 */
package net.brirodor.gui.navigation;

import java.util.*;

public final class NavigationTocImpl implements NavigationToc
{
	private final String displayText;

	private final List<NavigationTocEntry> entries = new ArrayList<NavigationTocEntry>();

	public NavigationTocImpl(List<NavigationToc> pParts)
	{
		this(pParts.isEmpty() ? "" : pParts.get(0).getDisplayText());
		for (NavigationToc Part : pParts)
			this.entries.addAll(Part.getEntries());
	}

	NavigationTocImpl(String pDisplayText)
	{
		this.displayText = pDisplayText;
	}

	public String getDisplayText()
	{
		return this.displayText;
	}

	public List<NavigationTocEntry> getEntries()
	{
		return this.entries;
	}
}
