/*
 * Callback for desktop state changes, registered with the application.
 */
package net.brirodor.gui;

public interface DesktopStateListener
{
	void stateChanged(DesktopStateEvent pEvent);
}
