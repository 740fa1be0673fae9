/*
 * Base class for version information: it holds vendor, version and status, and prints them on a
 * single line from doMain.
 */
package net.brirodor.util;

public abstract class VersionInfoBase
{
	private final String vendor;

	private final String version;

	private final String status;

	protected VersionInfoBase(String pVendor, String pVersion, String pStatus)
	{
		this.vendor = pVendor;
		this.version = pVersion;
		this.status = pStatus;
	}

	public String getVersion()
	{
		return this.version;
	}

	public String getVersionFull()
	{
		// The version and status are joined by a single space.
		return this.version + " " + this.status;
	}

	public void doMain(String[] pArgs)
	{
		// getClass() is the runtime subclass, so the printed package is that subclass's package.
		System.out.println(getClass().getPackage().getName() + " " + getVersionFull() + " (" + this.vendor + ")");
	}
}
