package com.quavilio.jcarnac2d.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * A file chooser view that shows an icon chosen by the file name's extension.
 */
public class cgImageFileView extends FileView
{
	/** Icons by lower-case extension. */
	private Map _icons = new HashMap();

	/**
	 * Creates a view with no icons.
	 */
	public cgImageFileView()
	{
	}

	/**
	 * Registers the icon shown for files with the given extension (without the dot, any case).
	 * @param ext the extension, e.g. "jpg"
	 * @param icon the icon
	 */
	public void putIcon(String ext, ImageIcon icon)
	{
		_icons.put(ext.toLowerCase(), icon);
	}

	/**
	 * Returns the icon registered for the file's extension, or null to let the chooser decide.
	 * @param f the file
	 * @return the icon or null
	 */
	public Icon getIcon(File f)
	{
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if( dot < 0 )
			return null;
		return (Icon) _icons.get(name.substring(dot + 1).toLowerCase());
	}
}
