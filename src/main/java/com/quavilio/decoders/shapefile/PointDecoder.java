package com.quavilio.decoders.shapefile;

/**
 * A decoder to handles 2D Point records. (no Z,no M)
 */
public class PointDecoder implements GeometryDecoder
{
	
	/**
	 * The internal decoder object.
	 */
	protected EndianDecoder _decoder;
	
	/**
	 * Set to true when the internals have been decoded.
	 */
	protected boolean _decoded = false;
	
	/**
	 * The decoded x value.
	 */
	protected double _x;
	
	/**
	 * The decoded y value.
	 */
	protected double _y;
	
	public PointDecoder()
	{
		_decoder = new EndianDecoder();
		_decoded = false;
	}
	
	/**
	 * Set the point record data array.  This should be the entire
	 * record returned by a ShapeFileReader.
	 */
	public void setBuffer(byte pBuffer[])
	{
		_decoded = false;
		_decoder.setBuffer(pBuffer);
	}
	
	/**
	 * Set the number of bytes to decode out of the given buffer.
	 */
	public void setBufferLength(int length)
	{
		_decoder.setBufferLength(length);
	}
	
	/**
	 * Does the actual extraction from the buffer. 
	 */
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 1)
			System.out.println("Not shape type POINT "+shapeType);
		
		_x = _decoder.getDouble();
		_y = _decoder.getDouble();
		
		_decoded = true;
	}
	
	/**
	 * Return the X position.
	 */
	public double getX()
	{
		if (!_decoded)
			decode();
		return _x;
	}
	
	/**
	 * Return the Y position.
	 */
	public double getY()
	{
		if (!_decoded)
			decode();
		return _y;
	}
	
}
