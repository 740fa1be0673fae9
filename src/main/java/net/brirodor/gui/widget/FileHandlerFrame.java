/*
 * Wraps one file handler in a resizable, closable, maximizable and iconifiable internal frame
 * titled with the file name. It builds the handler's component at construction time. A vetoable
 * listener asks whether to save a modified handler before the frame may close.
 */
package net.brirodor.gui.widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/** The internal frame around a file handler's component */
public class FileHandlerFrame extends JInternalFrame
{
	private static final long serialVersionUID = 1L;

	private final FileHandler handler;


	FileHandlerFrame(FileHandler pHandler, boolean pEditable) throws IOException
	{
		super(pHandler.getFile().getName(), true, true, true, true);
		this.handler = pHandler;
		// createComponent reads getFile(), so the handler's type and file must already be set, as
		// createHandler does before this frame is built.
		add(pHandler.createComponent());
		// Runs after the component exists, so the handler can apply the flag to it.
		setEditable(pEditable);
		setSize(600, 400);
		addVetoableChangeListener(new VetoableChangeListener()
		{
			public void vetoableChange(PropertyChangeEvent pEvent) throws PropertyVetoException
			{
				// The prompt appears only when the frame is about to close and the handler reports
				// unsaved changes; every other property change passes without a question.
				if (IS_CLOSED_PROPERTY.equals(pEvent.getPropertyName()) && Boolean.TRUE.equals(pEvent.getNewValue()) &&
					FileHandlerFrame.this.handler.isModified())
				{
					// Yes saves and lets the close go on, and No closes without saving. Cancel, or
					// closing the dialog itself, vetoes the close.
					int Answer = JOptionPane.showConfirmDialog(FileHandlerFrame.this, "Save the changes to " + getTitle() + "?",
						getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
					if (Answer == JOptionPane.YES_OPTION)
					{
						try
						{
							FileHandlerFrame.this.handler.save();
						}
						catch (IOException xcIO)
						{
							// Level 3 shows an error. The veto keeps the frame open, so the edited
							// text is not lost when the save fails.
							MessageDialog.showNotificationMessage(FileHandlerFrame.this, xcIO.toString(), getTitle(), 3);
							throw new PropertyVetoException("not saved", pEvent);
						}
					}
					else if (Answer != JOptionPane.NO_OPTION)
						throw new PropertyVetoException("close cancelled", pEvent);
				}
			}
		});
	}


	public FileHandler getFileHandler()
	{
		return this.handler;
	}


	public void setEditable(boolean pEditable)
	{
		this.handler.setEditable(pEditable);
	}
}
