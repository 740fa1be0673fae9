/*
 * Checked exception from strict variable replacement, carrying the unresolved placeholder, such as
 * "${name}", as its message.
 */
package net.brirodor.util;

public class ReplacementException extends Exception
{
	public ReplacementException(String pMessage)
	{
		super(pMessage);
	}
}
