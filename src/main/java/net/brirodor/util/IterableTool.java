/*
 * Wraps an iterator as an Iterable, for example for a for-each loop.
 */
package net.brirodor.util;

import java.util.Iterator;

public final class IterableTool
{
	public static <T> Iterable<T> from(Iterator<T> pIterator)
	{
		// Every iterator() call returns the same iterator, so the result can be walked only once.
		return () -> pIterator;
	}
}
