package net.brirodor.asn.support;

import java.util.*;

public final class AsnOIDFormatterImpl
{
	private static final ResourceBundle DEFAULTS = ResourceBundle.getBundle(AsnOIDFormatterImpl.class.getName());

	private static Properties custom = new Properties();

	public static void setCustomMappings(Properties pMappings)
	{
		custom = pMappings;
	}

	/** "name (oid)" from the custom map, else the default map, else the oid */
	public static String format(String pOid)
	{
		String Name = custom.getProperty(pOid, DEFAULTS.containsKey(pOid) ? DEFAULTS.getString(pOid) : null);
		return Name == null ? pOid : Name + " (" + pOid + ")";
	}
}
