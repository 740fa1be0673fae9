/*
 * Notice of a desktop change; its source is the changed setting or frame.
 */
package net.brirodor.gui;

import java.util.EventObject;

public class DesktopStateEvent extends EventObject
{
	public DesktopStateEvent(Object pSource)
	{
		super(pSource);
	}
}
