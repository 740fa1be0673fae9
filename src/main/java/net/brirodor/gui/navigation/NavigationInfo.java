/*
 * Help structure: a table of contents, a keyword index and a validity test.
 */
package net.brirodor.gui.navigation;

public interface NavigationInfo
{
	boolean isValid();

	NavigationToc getTableOfContents();

	NavigationIndex getIndex();
}
