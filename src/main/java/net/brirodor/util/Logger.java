/*
 * Thin wrapper over java.util.logging. It maps debug, info and warn to FINE, INFO and WARNING on
 * the logger named after the given class.
 */
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger
{
	private final java.util.logging.Logger log;

	private Logger(Class<?> pClass)
	{
		this.log = java.util.logging.Logger.getLogger(pClass.getName());
	}

	public static Logger getLogger(Class<?> pClass)
	{
		// Each call makes a new wrapper, but java.util.logging hands back its logger shared by
		// name.
		return new Logger(pClass);
	}

	public void debug(String pText)
	{
		debug(pText, null);
	}

	public void debug(String pText, Throwable pCause)
	{
		// The logger name is given as the source class, with no source method.
		this.log.logp(Level.FINE, this.log.getName(), null, pText, pCause);
	}

	public void info(String pText)
	{
		info(pText, null);
	}

	public void info(String pText, Throwable pCause)
	{
		this.log.logp(Level.INFO, this.log.getName(), null, pText, pCause);
	}

	public void warn(String pText)
	{
		warn(pText, null);
	}

	public void warn(String pText, Throwable pCause)
	{
		this.log.logp(Level.WARNING, this.log.getName(), null, pText, pCause);
	}

	/**
	 * Lets callers skip building messages when INFO is off.
	 */
	public boolean isInfoEnabled()
	{
		return this.log.isLoggable(Level.INFO);
	}
}
