package com.quavilio.decoders.shapefile;

/**
 * Exception class for an invalid or malformed shape file header.
 */
public class InvalidShapeFileHeaderException extends Exception
{
	
	public InvalidShapeFileHeaderException(String message)
	{
		super(message);
	}
	
}
