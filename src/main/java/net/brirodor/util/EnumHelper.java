/*
 * Matches an enum constant by name, ignoring case and surrounding spaces, so " red " finds RED.
 * Null or no match gives null.
 */
package net.brirodor.util;

public final class EnumHelper
{
	public static <E extends Enum<E>> E parseFromNameNullAndCaseSafe(Class<E> pType, String pName)
	{
		for (E Value : pType.getEnumConstants())
			if (pName != null && Value.name().equalsIgnoreCase(pName.trim()))
				return Value;
		return null;
	}
}
