/*
 * Holds what is needed to reopen one desktop window: its kind, its target, its position and size,
 * and free-form properties. The constructor chosen decides the kind, and isSearch, isBrowser and
 * isHandler just test which of target and handler type are null. With no arguments the entry is a
 * search, with a root alone it is a browser, and with a handler type plus target it is a handler.
 * Coordinates are taken from a component by adaptWindowCoordsTo and put back by
 * applyWindowCoordsTo, which acts only when areWindowCoordsValid accepts them.
 */
package net.brirodor.apps.file.browser;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Properties;

import javax.swing.JComponent;

import net.brirodor.util.ArgumentTool;

/**
 * Desktop session model item, an 'entry' in a session, that points to the
 * content for one window opened under that session, its location, size and
 * separate properties in a mutable way
 */
public final class FileBrowserSessionEntry
{
	/* ---- constants ---- */

	private static final int MIN_POSITION = 0;

	/**
	 * Inclusive bounds checked by areWindowCoordsValid; a position must lie in 0..4000 on both
	 * axes.
	 */
	private static final int MAX_POSITION = 4000;

	/**
	 * A fresh entry has a 0x0 size, which fails this minimum, so its coordinates are never applied
	 * until they have been set.
	 */
	private static final int MIN_SIZE = 10;

	private static final int MAX_SIZE = 4000;


	/* ---- member variables ---- */

	private final String handlerType;

	private final String target;

	private final Point windowPosition;

	private final Dimension windowSize;

	private final Properties properties;


	/* ---- construction ---- */

	public FileBrowserSessionEntry()
	{
		this.windowPosition = new Point();
		this.windowSize = new Dimension();
		this.properties = new Properties();

		this.target = null;
		this.handlerType = null;
	}


	public FileBrowserSessionEntry(String pRoot)
	{
		this.windowPosition = new Point();
		this.windowSize = new Dimension();
		this.properties = new Properties();

		this.target = ArgumentTool.nonEmptyWhenTrimmed(pRoot, "pRoot");
		this.handlerType = null;
	}


	public FileBrowserSessionEntry(String pHandlerType, String pTarget)
	{
		this.windowPosition = new Point();
		this.windowSize = new Dimension();
		this.properties = new Properties();

		this.target = ArgumentTool.nonEmptyWhenTrimmed(pTarget, "pTarget");
		this.handlerType = ArgumentTool.nonEmptyWhenTrimmed(pHandlerType, "pHandlerType");
	}


	/* ---- read access to final member variables ---- */

	public final boolean isSearch()
	{
		// Only the no-argument constructor leaves target null, so only such entries count as
		// searches.
		return (this.target == null);
	}


	public final boolean isBrowser()
	{
		return (this.target != null && this.handlerType == null);
	}


	public final boolean isHandler()
	{
		return (this.handlerType != null);
	}


	public final String getHandlerType()
	{
		return this.handlerType;
	}


	public final String getTarget()
	{
		return this.target;
	}


	/* ---- handling of active window coordinates ---- */

	public final Point getWindowPosition()
	{
		return this.windowPosition;
	}


	public final Dimension getWindowSize()
	{
		return this.windowSize;
	}


	public final boolean areWindowCoordsValid()
	{
		return (
			this.windowPosition.x >= MIN_POSITION &&
			this.windowPosition.x <= MAX_POSITION &&
			this.windowPosition.y >= MIN_POSITION &&
			this.windowPosition.y <= MAX_POSITION &&
			this.windowSize.width >= MIN_SIZE &&
			this.windowSize.width <= MAX_SIZE &&
			this.windowSize.height >= MIN_SIZE &&
			this.windowSize.height <= MAX_SIZE);
	}


	public final void adaptWindowCoordsTo(JComponent pComp)
	{
		if (pComp != null)
		{
			Point Pos = pComp.getLocation();
			// The values are copied into the existing final objects, because the getters hand out
			// these same Point and Dimension instances.
			this.windowPosition.x = Pos.x;
			this.windowPosition.y = Pos.y;

			Dimension Size = pComp.getSize();
			this.windowSize.width = Size.width;
			this.windowSize.height = Size.height;
		}
	}


	public final void applyWindowCoordsTo(JComponent pComp)
	{
		if (pComp != null && areWindowCoordsValid() == true)
		{
			// For example, a stored position of (-5, 20) fails the lower bound, so the component
			// keeps its current location and size.
			pComp.setLocation(this.windowPosition);
			pComp.setSize(this.windowSize);
		}
	}


	/* ---- properties manipulation access ---- */

	public final Properties getProperties()
	{
		return this.properties;
	}

}
