package com.quavilio.decoders.shapefile;

/**
 * A basic struct for the shape data for a record.
 */
public class DBFField
{
	
	public String fields[];
	
}
