package com.quavilio.jcarnac2d.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts directories and files with one of the given extensions.
 */
public class cgImageFileFilter extends FileFilter
{
	private String[] _extensions;
	private String _description;

	/**
	 * Creates the filter.
	 * @param extensions the extensions without the dot, e.g. {"gif","jpg"}; compared ignoring case
	 * @param description the text shown in the chooser
	 */
	public cgImageFileFilter(String[] extensions, String description)
	{
		_extensions = extensions;
		_description = description;
	}

	/**
	 * Accepts a directory, or a file whose name ends with "." and one of the extensions, in any case.
	 * @param f the file
	 * @return true if the chooser should list it
	 */
	public boolean accept(File f)
	{
		if( f.isDirectory() )
			return true;
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if( dot < 0 )
			return false;
		String ext = name.substring(dot + 1);
		for( int i = 0; i < _extensions.length; i++ )
		{
			if( _extensions[i].equalsIgnoreCase(ext) )
				return true;
		}
		return false;
	}

	/**
	 * Returns the description given to the constructor.
	 * @return the description
	 */
	public String getDescription()
	{
		return _description;
	}
}
