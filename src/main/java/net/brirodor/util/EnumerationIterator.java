/*
 * Copies the whole enumeration into a list at once and returns that list's iterator with an
 * unchecked cast.
 */
package net.brirodor.util;

import java.util.*;

public final class EnumerationIterator
{
	@SuppressWarnings("unchecked")
	public static <T> Iterator<T> createUnchecked(Enumeration<?> pSource)
	{
		return (Iterator<T>) Collections.list(pSource).iterator();
	}
}
