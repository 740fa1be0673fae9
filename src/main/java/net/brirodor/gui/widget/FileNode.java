/*
 * Tree node for a file that lists its directory's children lazily, the first time the tree asks
 * for their count. Children are filtered and sorted with directories first.
 */
package net.brirodor.gui.widget;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/** A file whose children are listed on first use */
class FileNode extends DefaultMutableTreeNode
{
	private final FileFilter filter;

	private boolean loaded;


	FileNode(File pFile, FileFilter pFilter)
	{
		// Stored as an absolute file, so the root's label shows a full path.
		super(pFile.getAbsoluteFile());
		this.filter = pFilter;
	}


	static File[] list(File pDir, FileFilter pFilter)
	{
		// listFiles gives null for a non-directory or an I/O error; that case becomes an empty
		// array.
		File[] Files = pDir.listFiles(pFilter);
		if (Files == null)
			return new File[0];
		// Sorting on !isDirectory puts false first, so directories come before files. Within each
		// group, names sort ignoring case.
		Arrays.sort(Files, Comparator.comparing((File F) -> !F.isDirectory())
			.thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER));
		return Files;
	}


	@Override
	public boolean isLeaf()
	{
		return !((File) this.userObject).isDirectory();
	}


	@Override
	public int getChildCount()
	{
		// The flag is set before listing, so the directory is read once. Later changes on disk do
		// not appear in this node.
		if (!this.loaded)
		{
			this.loaded = true;
			for (File Child : list((File) this.userObject, this.filter))
				add(new FileNode(Child, this.filter));
		}
		return super.getChildCount();
	}


	@Override
	public String toString()
	{
		File Own = (File) this.userObject;
		// The root shows its full path and nested nodes show only their name.
		return this.parent instanceof FileNode ? Own.getName() : Own.getPath();
	}
}
