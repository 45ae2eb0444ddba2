package com.quavilio.decoders.shapefile;

/**
 * A decoder to handles 2D Point records, with one Z, and one M value.
 */
public class PointZDecoder extends PointMDecoder
{
	
	/**
	 * The Z value of this point record.
	 */
	protected double _z;
	
	/**
	 * Does the actual extraction from the buffer.
	 * 
	 * Specialize for the case of a Z type.
	 */
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 11)
			System.out.println("Not shape type POINTZ "+shapeType);
		
		_x = _decoder.getDouble();
		_y = _decoder.getDouble();
		_z = _decoder.getDouble();
		_m = _decoder.getDouble();
		
		_decoded = true;
	}
	
	/**
	 * Get the Z value for this record.
	 */
	public double getZ()
	{
		if (!_decoded)
			decode();
			
		return _z;
	}
	
}
