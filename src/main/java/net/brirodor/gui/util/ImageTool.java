package net.brirodor.gui.util;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class ImageTool
{
	private ImageTool()
	{
	}


	/** The icon scaled to a square of the given size */
	public static ImageIcon scaleIcon(ImageIcon pIcon, int pSize)
	{
		return new ImageIcon(pIcon.getImage().getScaledInstance(pSize, pSize, Image.SCALE_SMOOTH));
	}

}
