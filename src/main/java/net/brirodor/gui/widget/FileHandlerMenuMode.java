package net.brirodor.gui.widget;

/** What "Open With" offers: nothing, the types mapped for the file, or every type */
public enum FileHandlerMenuMode
{
	NONE, SUPPORTED, ALL
}
