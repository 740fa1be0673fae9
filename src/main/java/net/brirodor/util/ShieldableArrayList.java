/*
 * ArrayList with a named sort method that calls List.sort with the given order.
 */
package net.brirodor.util;

import java.util.ArrayList;
import java.util.Comparator;

public class ShieldableArrayList<T> extends ArrayList<T>
{
	public void legacySort(Comparator<? super T> pOrder)
	{
		sort(pOrder);
	}
}
