/*
 * A localized message that is looked up when formatted, in the owner package's "Messages" bundle,
 * and filled in with MessageFormat.
 */
package net.brirodor.util.lang;

import java.text.MessageFormat;
import java.util.*;

public final class Message
{
	private final Class<?> owner;

	private final String key;

	public Message(Class<?> pOwner, String pKey)
	{
		this.owner = pOwner;
		this.key = pKey;
	}

	public String format()
	{
		return format(null);
	}

	public String format(Object[] pArgs)
	{
		try
		{
			// The bundle is "<package>.Messages", loaded through the owner's class loader in the
			// default locale. The key is "<SimpleName>.<key>".
			return MessageFormat.format(ResourceBundle.getBundle(this.owner.getPackage().getName() + ".Messages", Locale.getDefault(),
				this.owner.getClassLoader()).getString(this.owner.getSimpleName() + "." + this.key), pArgs);
		}
		catch (MissingResourceException xc)
		{
			// A missing bundle or key gives the bare key, so a message never fails to format.
			return this.key;
		}
	}
}
