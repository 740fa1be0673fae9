/*
 * Menu action that shows the application's help in a non-modal dialog. A Contents tab comes from
 * the table of contents and an Index tab from the keyword index. Each tab is a list whose
 * selection loads the linked page into one shared read-only viewer.
 */
package net.brirodor.gui;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.*;

import net.brirodor.gui.navigation.NavigationInfo;
import net.brirodor.gui.navigation.NavigationTocEntry;

public class ShowHelp extends DesktopAction
{
	public ShowHelp()
	{
		super(false);
	}


	protected void performAction(ActionEvent pEvent)
	{
		DesktopApplication App = DesktopApplication.getDesktopInstance();
		NavigationInfo Info = App.buildApplicationHelpNavigationInfo();
		JEditorPane Page = new JEditorPane();
		Page.setEditable(false);
		// Keyed by title in contents order; a repeated title keeps its first place but takes the
		// last page.
		Map<String, URL> Toc = new LinkedHashMap<String, URL>();
		for (NavigationTocEntry Entry : Info.getTableOfContents().getEntries())
			Toc.put(Entry.getDisplayText(), Entry.getPage());
		JList<Object> Contents = list(Page, Toc);
		JTabbedPane Tabs = new JTabbedPane();
		Tabs.addTab(getResourceString("Contents"), new JScrollPane(Contents));
		Tabs.addTab(getResourceString("Index"), new JScrollPane(list(Page, Info.getIndex().getEntries())));
		JDialog Dialog = new JDialog(App.getRootFrame(), (String) getValue(NAME), false);
		JSplitPane Split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, Tabs, new JScrollPane(Page));
		Split.setDividerLocation(200);
		Dialog.add(Split);
		Dialog.setSize(800, 550);
		Dialog.setLocationRelativeTo(App.getRootFrame());
		Dialog.setVisible(true);
		// Selecting after showing makes the viewer open on the first contents page.
		Contents.setSelectedIndex(0);
	}


	private static JList<Object> list(JEditorPane pPage, Map<String, URL> pPages)
	{
		JList<Object> List = new JList<Object>(pPages.keySet().toArray());
		List.addListSelectionListener(pEvent ->
		{
			try
			{
				// A cleared selection loads nothing.
				if (List.getSelectedValue() != null)
					pPage.setPage(pPages.get(List.getSelectedValue()));
			}
			catch (IOException xcPage)
			{
				DesktopApplication.getDesktopInstance().getLogger().warn("cannot show help page", xcPage);
			}
		});
		return List;
	}

}
