package com.quavilio.jcarnac2d.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Loads image files.
 */
public class cgImageLoader
{
	/**
	 * Reads an image file (GIF, JPEG, PNG, BMP) into a BufferedImage.
	 * @param path the file path
	 * @return the image, or null if the file cannot be read as an image
	 */
	public static BufferedImage loadBufferedImage(String path)
	{
		try
		{
			return ImageIO.read(new File(path));
		}
		catch( IOException e )
		{
			return null;
		}
	}
}
