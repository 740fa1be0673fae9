/*
 * Modal dialog with a tree of everything below a root. OK keeps the selected node if it is a file
 * and closes; Cancel only closes. Since the dialog is modal, setVisible(true) returns only after
 * closing, and isValid and getSelection then give the result.
 */
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import net.brirodor.gui.DesktopFrame;

/** A modal dialog for choosing a file below a folder */
public class DirectoryTreeFileSelectionDialog
{
	private final JDialog dialog;

	private File selection;


	public DirectoryTreeFileSelectionDialog(DesktopFrame pDesktop, File pRoot)
	{
		this.dialog = new JDialog(pDesktop, true);
		// The filter accepts every file and folder.
		JTree Tree = new JTree(new FileNode(pRoot, pFile -> true));
		JButton Ok = new JButton("OK");
		Ok.addActionListener(pEvent ->
		{
			FileNode Node = (FileNode) Tree.getLastSelectedPathComponent();
			// A folder or no selection leaves the selection as it was, so a file chosen on an
			// earlier showing stays.
			if (Node != null && ((File) Node.getUserObject()).isFile())
				this.selection = (File) Node.getUserObject();
			this.dialog.dispose();
		});
		JButton Cancel = new JButton("Cancel");
		Cancel.addActionListener(pEvent -> this.dialog.dispose());
		JPanel Buttons = new JPanel();
		Buttons.add(Ok);
		Buttons.add(Cancel);
		this.dialog.add(new JScrollPane(Tree));
		this.dialog.add(Buttons, BorderLayout.SOUTH);
		this.dialog.setSize(300, 400);
		this.dialog.setLocationRelativeTo(pDesktop);
	}


	public void setTitle(String pTitle)
	{
		this.dialog.setTitle(pTitle);
	}


	public void setVisible(boolean pVisible)
	{
		this.dialog.setVisible(pVisible);
	}


	/** True only after OK on a file */
	public boolean isValid()
	{
		return this.selection != null;
	}


	public File getSelection()
	{
		return this.selection;
	}
}
