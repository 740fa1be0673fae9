package net.brirodor.gui.widget;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.swing.JDesktopPane;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.DesktopFrame;
import net.brirodor.util.Logger;
import net.brirodor.util.VariableReplacer;

/** Opens files in handler frames and lets the user pick a handler */
public final class FileHandlerRegistryHelper
{
	private FileHandlerRegistryHelper()
	{
	}


	public static FileHandlerFrame openHandlerFrame(DesktopApplication pApp, FileHandlerRegistry pRegistry,
		Properties pDialogProperties, VariableReplacer pReplacer, FileHandlerType pType, File pFile,
		boolean pEditable, DesktopFrame pDesktop)
	{
		return openHandlerFrame(new FileHandlerExecutionContext(pApp, pRegistry, pDialogProperties,
			pReplacer, pEditable, pDesktop), pType, pFile);
	}


	/** Show the file in a new frame of the type; null after telling the user why not */
	public static FileHandlerFrame openHandlerFrame(FileHandlerExecutionContext pContext, FileHandlerType pType, File pFile)
	{
		String Error = (pType == null) ? "No handler for " : "Cannot read ";
		if (pType != null && pFile.isFile() && pFile.canRead())
		{
			try
			{
				FileHandlerFrame Frame = new FileHandlerFrame(pType.createHandler(pFile), pContext.editable);
				JDesktopPane Pane = pContext.desktop.getDesktopPane();
				int Offset = Pane.getAllFrames().length % 10 * 20;
				Frame.setLocation(Offset, Offset);
				Pane.add(Frame);
				Frame.show();
				return Frame;
			}
			catch (Exception xcOpen)
			{
				Logger.getLogger(FileHandlerRegistryHelper.class).warn("cannot open " + pFile, xcOpen);
				Error = "Cannot open ";
			}
		}
		MessageDialog.showNotificationMessage(pContext.desktop, Error + pFile, "Open", (pType == null) ? 2 : 3);
		return null;
	}


	/** Let the user pick one of the types the open-with mode offers; null on cancel or when there is none */
	public static FileHandlerType selectHandler(FileHandlerExecutionContext pContext, String pFileName)
	{
		List<FileHandlerType> Types = pContext.registry.getOpenWithHandlerTypes(pFileName);
		if (Types.isEmpty())
			return null;
		return (FileHandlerType) new SelectObjectDialog(pContext.desktop, "FileHandlerRegistryHelper", "Open With",
			"Open " + pFileName + " with:", Types.toArray(), Types.get(0), 5).execute();
	}
}
