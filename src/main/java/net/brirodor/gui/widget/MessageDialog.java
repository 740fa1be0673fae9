/*
 * Shows a modal message box, mapping a numeric level to the Swing message type.
 */
package net.brirodor.gui.widget;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class MessageDialog
{
	private MessageDialog()
	{
	}


	/** Show a message; level 1 information, 2 warning, 3 error */
	public static void showNotificationMessage(Component pParent, String pMessage, String pTitle, int pLevel)
	{
		// Any level other than 1 or 2, including 0 or 4, shows an error icon.
		JOptionPane.showMessageDialog(pParent, pMessage, pTitle, pLevel == 1 ? JOptionPane.INFORMATION_MESSAGE
			: pLevel == 2 ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE);
	}

}
