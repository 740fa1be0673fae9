/*
 * Names the interface that plugins must target, plus a version string used in messages.
 */
package net.brirodor.plugin;

public final class PluginHostRequirements
{
	final Class<?> hostInterface;

	final String hostVersion;

	public PluginHostRequirements(Class<?> pHostInterface, String pHostVersion)
	{
		this.hostInterface = pHostInterface;
		this.hostVersion = pHostVersion;
	}
}
