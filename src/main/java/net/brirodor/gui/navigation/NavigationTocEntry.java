/*
 * Immutable pair of a contents title and the page it opens.
 */
package net.brirodor.gui.navigation;

import java.net.URL;

public final class NavigationTocEntry
{
	private final String displayText;

	private final URL page;

	public NavigationTocEntry(String pDisplayText, URL pPage)
	{
		this.displayText = pDisplayText;
		this.page = pPage;
	}

	public String getDisplayText()
	{
		return this.displayText;
	}

	public URL getPage()
	{
		return this.page;
	}
}
