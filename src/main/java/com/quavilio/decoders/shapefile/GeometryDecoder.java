package com.quavilio.decoders.shapefile;

/**
 * This interface specifies the methods which should be provided for 
 * handling the decoding of various types of geometry records from 
 * the Shapefile {@link ShapeFileConstants}.
 */
public interface GeometryDecoder extends ShapeFileConstants
{
	
	/**
	 * Set the buffer containing a geometry record data.
	 * This should be the entire geometry record from the shapefile.
	 */
	public void setBuffer(byte buffer[]);
	
	/**
	 * Set the number of bytes to decode in the geometry buffer.
	 */
	public void setBufferLength(int length);
	
	/**
	 * Start decoding the geometry with all the current settings.
	 * The buffer must be initialized before calling decode().
	 */
	public void decode();
	
}
