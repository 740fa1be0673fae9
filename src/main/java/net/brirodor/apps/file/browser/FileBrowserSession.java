package net.brirodor.apps.file.browser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Desktop session model, a container for the entries of one session
 * that get saved or restored together
 */
public final class FileBrowserSession
{
	/* ---- member variables ---- */

	private final ArrayList<FileBrowserSessionEntry> entries;


	/* ---- construction ---- */

	/**
	 * Create a new, initially empty session
	 */
	public FileBrowserSession()
	{
		// Entries keep insertion order.
		this.entries = new ArrayList<FileBrowserSessionEntry>();
	}


	/* ---- public methods ---- */

	/**
	 * Return the number of entries included in the session so far
	 */
	public final int getSize()
	{
		return this.entries.size();
	}


	/**
	 * Expose a live iterator over the entries of the session
	 */
	public final Iterator<FileBrowserSessionEntry> getEntries()
	{
		// Iterator.remove() changes the session; adding while iterating makes the iterator fail
		// with ConcurrentModificationException.
		return this.entries.iterator();
	}


	/**
	 * Add a new entry to the session
	 */
	public final void add(FileBrowserSessionEntry pEntry)
	{
		// Rejecting null guarantees the iterator never yields null.
		if (pEntry == null)
			throw new IllegalArgumentException();
		this.entries.add(pEntry);
	}

}
