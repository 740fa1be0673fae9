/*
 * Single holder of this application's version data: the private constructor passes fixed strings
 * to VersionInfoBase, and main hands its arguments to doMain on INSTANCE.
 */
package net.brirodor.apps.file.browser;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo
extends VersionInfoBase
{
	
	//
	// static interface
	
	public static void main(String[] args) {
		INSTANCE.doMain(args);
	}
	
	public static final VersionInfo INSTANCE = new VersionInfo();
	
	
	//
	// construction

	private VersionInfo() {
		super("Alex Sample (private), Switzerland", "0.19.784", "alpha");
	}
}

// end of file
