package com.quavilio.decoders.shapefile;

/**
 * A decoder to handles 2D Point records, no Z, but One M.
 */
public class PointMDecoder extends PointDecoder
{
	
	/**
	 * The M value of this point record.
	 */
	protected double _m;
	
	/**
	 * Does the actual extraction from the buffer.
	 * 
	 * Specialize for the case of a M type.
	 */
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 21)
			System.out.println("Not shape type POINTM "+shapeType);
		
		_x = _decoder.getDouble();
		_y = _decoder.getDouble();
		_m = _decoder.getDouble();
		
		_decoded = true;
	}
	
	/**
	 * Get the M value for this record.
	 */
	public double getM()
	{
		if (!_decoded)
			decode();
			
		return _m;
	}
	
}
