package com.quavilio.decoders.shapefile;

/**
 * Get the X,Y, and M points for a multi-point record.
 */
public class MultiPointMDecoder extends MultiPointDecoder
{
	
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 28)
			System.out.println("Not shape type MULTIPOINTM "+shapeType);
		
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
	 * Get the X,Y points for a multi-point M record.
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
		
		// the M block (bounds plus one M value per point) is optional.
		if (40 + (long)_numPoints*24 + 16 > Math.min(_decoder.getBufferLength(),
			_decoder.getBuffer().length))
		{
			_decoder.setBuffer(null);
			return;
		}
		
		// skip over the bounds.
		_decoder.getDouble();
		_decoder.getDouble();
		
		double ms[] = new double[_numPoints];
		
		for (int i=0; i<_numPoints; i++)
			ms[i] = _decoder.getDouble();
		
		// let's dump the buffer, should be all read by now.
		_decoder.setBuffer(null);
	}
	
}
