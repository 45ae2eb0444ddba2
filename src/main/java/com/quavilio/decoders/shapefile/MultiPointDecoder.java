package com.quavilio.decoders.shapefile;

/**
 * A decoder to handles a multi-point record.
 * All decoder sub-classes basically perform the same thing except for
 * different specialized functionality so those specific ones are
 * not commented.
 * <P>
 * This holds an X & Y point, not Z or M.
 */
public class MultiPointDecoder implements GeometryDecoder
{
	
	/**
	 * The internal decoder object.
	 */
	protected EndianDecoder _decoder;
	
	/**
	 * The number of points in the multi point record.
	 */
	protected int _numPoints;
	
	/**
	 * Set to true when the internals have been decoded.
	 */
	protected boolean _decoded = false;
	
	public MultiPointDecoder()
	{
		_decoder = new EndianDecoder();
		_decoded = false;
	}
	
	/**
	 * Set the multi-point record data array.  This should be the entire
	 * record returned by a ShapeFileReader.
	 * The only difference between this call and the PointDecoder's is that
	 * the buffer is expected to contain the number of points in the record
	 * and maybe more than one point to decode.
	 */
	public void setBuffer(byte mpbuffer[])
	{
		_decoded = false;
		_decoder.setBuffer(mpbuffer);
	}
	
	public void setBufferLength(int length)
	{
		_decoder.setBufferLength(length);
	}
	
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 8)
			System.out.println("Not shape type MULTIPOINT "+shapeType);
		
		// go to the number of points
		_decoder.setBufferIndex(36);
		
		_numPoints = _decoder.getInteger();
		
		// the points must fit within the record
		long available = Math.min(_decoder.getBufferLength(),
			_decoder.getBuffer().length) - 40;
		if (_numPoints < 0 || (long)_numPoints*16 > available)
			_numPoints = 0;
System.out.println("Got "+_numPoints);
		_decoded = true;
	}
	
	/**
	 * Return the number of points in this record.
	 */
	public int getNumberPoints()
	{
		if (!_decoded)
			decode();
			
		return _numPoints;
	}
	
	/**
	 * Return the list of points in the given arrays.
	 * The Arrays must be at least _numPoints large.
	 */
	public void getPoints(double xs[], double ys[])
	{	
		if (!_decoded)
			decode();
			
		if (xs.length < _numPoints)
			return;
		
		// at this point the buffer index is at the number of points
		// the next byte is the first X point, as a double
		_decoder.setBufferIndex(40);
		
		for (int i=0; i<_numPoints; i++)
		{
			xs[i] = _decoder.getDouble();
			ys[i] = _decoder.getDouble();
		}
		
		// let's dump the buffer, should be all read by now.
		_decoder.setBuffer(null);
	}
	
}
