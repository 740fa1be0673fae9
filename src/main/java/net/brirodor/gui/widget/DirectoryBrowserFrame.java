/*
 * File view frame with a tree whose top level holds the given roots under a hidden root node.
 * Refreshing rebuilds the model, then restores the folder that was current. The working folder is
 * read from the tree selection and set by selecting it.
 */
package net.brirodor.gui.widget;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.brirodor.gui.DesktopFrame;

/** A tree of the folders and files below one or more roots */
public class DirectoryBrowserFrame extends FileViewFrame
{
	private final List<File> roots = new ArrayList<File>();

	private final JTree tree = new JTree(new DefaultMutableTreeNode());


	public DirectoryBrowserFrame(DesktopFrame pDesktop, File[] pRoots, boolean pShowHidden, boolean pShowDot)
	{
		super(pDesktop, pShowHidden, pShowDot);
		// Null roots are skipped; the others are made absolute so they match the absolute chain
		// built in setWorkDir.
		for (File Root : pRoots)
			if (Root != null)
				this.roots.add(Root.getAbsoluteFile());
		setTitle(this.roots.size() == 1 ? this.roots.get(0).getPath() : this.roots.toString());
		this.tree.setRootVisible(false);
		this.tree.setShowsRootHandles(true);
		listen(this.tree);
		add(new JScrollPane(this.tree));
		refresh();
	}


	void refresh()
	{
		String Work = getWorkDir();
		DefaultMutableTreeNode Top = new DefaultMutableTreeNode();
		for (File Root : this.roots)
			Top.add(new FileNode(Root, this::shows));
		this.tree.setModel(new DefaultTreeModel(Top));
		setWorkDir(Work);
	}


	File selected()
	{
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode) this.tree.getLastSelectedPathComponent();
		return Node == null ? null : (File) Node.getUserObject();
	}


	void select(Point pPoint)
	{
		this.tree.setSelectionPath(this.tree.getPathForLocation(pPoint.x, pPoint.y));
	}


	public File getRootDir()
	{
		// Only a single root counts as root folder; with several roots the result is null.
		return this.roots.size() == 1 ? this.roots.get(0) : null;
	}


	public String getWorkDir()
	{
		// With no selection the first root is used; a selected file gives its folder.
		File Dir = selected();
		if (Dir == null)
			Dir = this.roots.get(0);
		else if (!Dir.isDirectory())
			Dir = Dir.getParentFile();
		return Dir.getPath();
	}


	public void setWorkDir(String pDir)
	{
		// Every ancestor of the target goes into a set. The walk then descends into whichever
		// child is on that chain, restarts at the new node's first child, and stops at the deepest
		// match. For /a/b/c under root /a it goes /a, /a/b, /a/b/c; with no match the hidden root
		// is selected.
		Set<File> Chain = new HashSet<File>();
		for (File Dir = new File(pDir).getAbsoluteFile(); Dir != null; Dir = Dir.getParentFile())
			Chain.add(Dir);
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode) this.tree.getModel().getRoot();
		for (int Index = 0; Index < Node.getChildCount(); Index++)
		{
			DefaultMutableTreeNode Child = (DefaultMutableTreeNode) Node.getChildAt(Index);
			if (Chain.contains(Child.getUserObject()))
			{
				Node = Child;
				Index = -1;
			}
		}
		TreePath Path = new TreePath(Node.getPath());
		this.tree.setSelectionPath(Path);
		this.tree.expandPath(Path);
		this.tree.scrollPathToVisible(Path);
	}
}
