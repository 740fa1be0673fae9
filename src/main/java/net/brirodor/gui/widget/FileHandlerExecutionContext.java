/*
 * Bundles what opening a handler frame needs: the registry that lists the offered handler types,
 * the editable flag given to each new frame, and the desktop frame whose pane holds the frames and
 * parents the dialogs.
 */
package net.brirodor.gui.widget;

import java.util.Properties;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.DesktopFrame;
import net.brirodor.util.VariableReplacer;

/** What opening a handler frame needs */
public class FileHandlerExecutionContext
{
	final FileHandlerRegistry registry;

	final boolean editable;

	final DesktopFrame desktop;


	public FileHandlerExecutionContext(DesktopApplication pApp, FileHandlerRegistry pRegistry,
		Properties pDialogProperties, VariableReplacer pReplacer, boolean pEditable, DesktopFrame pDesktop)
	{
		this.registry = pRegistry;
		this.editable = pEditable;
		this.desktop = pDesktop;
	}
}
