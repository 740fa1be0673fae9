/*
 * Builds a help structure from given parts or from one HTML page. The page's title becomes the
 * only contents entry, and its keywords meta tag fills the index, each keyword pointing at that
 * page. The result is valid only when the contents has an entry.
 */
package net.brirodor.gui.navigation;

import java.net.URL;
import java.util.*;
import java.util.regex.*;

public final class NavigationInfoImpl implements NavigationInfo
{
	private static final Pattern TITLE = Pattern.compile("(?is)<title>(.*?)</title>");

	private static final Pattern KEYWORDS = Pattern.compile("(?is)<meta[^>]*\"keywords\"[^>]*content=\"([^\"]+)\"");

	private final NavigationToc toc;

	private final NavigationIndex index;

	public NavigationInfoImpl(NavigationToc pToc, NavigationIndex pIndex)
	{
		this.toc = pToc;
		this.index = pIndex;
	}

	/** One HTML page: its title is the TOC entry, its keywords the index */
	public NavigationInfoImpl(URL pPage)
	{
		String Text = "";
		try (Scanner In = new Scanner(pPage.openStream(), "UTF-8"))
		{
			// Reads the whole stream as one token. An unreadable or empty page leaves the text
			// empty, so there is no title and the result is invalid.
			Text = In.useDelimiter("\\A").next();
		}
		catch (Exception xc)
		{
		}
		Matcher Title = TITLE.matcher(Text);
		Matcher Meta = KEYWORDS.matcher(Text);
		String Name = Title.find() ? Title.group(1).trim() : "";
		SortedMap<String, URL> Keywords = new TreeMap<String, URL>();
		this.toc = new NavigationTocImpl(Name);
		this.index = () -> Keywords;
		if (!Name.isEmpty())
			this.toc.getEntries().add(new NavigationTocEntry(Name, pPage));
		// Keywords split at commas with spaces trimmed: "open, tree" gives open and tree.
		if (Meta.find())
			for (String Keyword : Meta.group(1).trim().split("\\s*,\\s*"))
				Keywords.put(Keyword, pPage);
	}

	public boolean isValid()
	{
		return !this.toc.getEntries().isEmpty();
	}

	public NavigationToc getTableOfContents()
	{
		return this.toc;
	}

	public NavigationIndex getIndex()
	{
		return this.index;
	}
}
