/*
 * File view frame that searches below a start folder for files whose names match a pattern. The
 * Search button or Enter in the pattern field fills the result list, and the search runs on the
 * calling thread. The fields can be saved and restored as settings, and restoring them also
 * searches again.
 */
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.brirodor.gui.DesktopFrame;
import net.brirodor.util.GenericFilenameFilter;

/** Lists the files below a start folder whose names match a pattern */
public class DirectorySearchFrame extends FileViewFrame
{
	private final JTextField start = new JTextField();

	private final JTextField pattern = new JTextField("*");

	private final DefaultListModel<File> matches = new DefaultListModel<File>();

	private final JList<File> list = new JList<File>(this.matches);

	/**
	 * Only carried through the settings.
	 */
	private String name;

	private boolean searched;


	public DirectorySearchFrame(DesktopFrame pDesktop, File pStart, boolean pShowHidden, boolean pShowDot)
	{
		super(pDesktop, pShowHidden, pShowDot);
		this.start.setText(pStart == null ? "" : pStart.getPath());
		setTitle("Search: " + this.start.getText());
		JButton Go = new JButton("Search");
		Go.addActionListener(pEvent -> search());
		this.pattern.addActionListener(pEvent -> search());
		JPanel Labels = new JPanel(new GridLayout(2, 1));
		Labels.add(new JLabel("Start: "));
		Labels.add(new JLabel("Pattern: "));
		JPanel Fields = new JPanel(new GridLayout(2, 1));
		Fields.add(this.start);
		Fields.add(this.pattern);
		JPanel Top = new JPanel(new BorderLayout());
		Top.add(Labels, BorderLayout.WEST);
		Top.add(Fields);
		Top.add(Go, BorderLayout.EAST);
		add(Top, BorderLayout.NORTH);
		add(new JScrollPane(this.list));
		listen(this.list);
	}


	void refresh()
	{
		// A refresh repeats the search only once a search has been run.
		if (this.searched)
			search();
	}


	void search()
	{
		this.searched = true;
		this.matches.clear();
		String Pattern = this.pattern.getText().trim();
		// A blank pattern means *.
		find(new File(this.start.getText()), new GenericFilenameFilter(Pattern.isEmpty() ? "*" : Pattern));
	}


	private void find(File pDir, FilenameFilter pFilter)
	{
		// Folders are searched depth-first in listing order. Symbolic links to folders are not
		// followed, so link cycles cannot recurse forever. The filter gets the folder and the
		// plain name.
		for (File Found : FileNode.list(pDir, this::shows))
			if (!Found.isDirectory())
			{
				if (pFilter.accept(pDir, Found.getName()))
					this.matches.addElement(Found);
			}
			else if (!Files.isSymbolicLink(Found.toPath()))
				find(Found, pFilter);
	}


	File selected()
	{
		return this.list.getSelectedValue();
	}


	void select(Point pPoint)
	{
		// The index nearest the point is selected.
		this.list.setSelectedIndex(this.list.locationToIndex(pPoint));
	}


	public DirectorySearchSettings getSettings()
	{
		DirectorySearchSettings Settings = new DirectorySearchSettings();
		Settings.setName(this.name);
		Settings.start = new File(this.start.getText());
		Settings.pattern = this.pattern.getText();
		return Settings;
	}


	public void setSettings(DirectorySearchSettings pSettings)
	{
		this.name = pSettings.getName();
		// A null start leaves the field as it is.
		if (pSettings.start != null)
			this.start.setText(pSettings.start.getPath());
		this.pattern.setText(pSettings.pattern);
		search();
	}
}
