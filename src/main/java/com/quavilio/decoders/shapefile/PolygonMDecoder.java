package com.quavilio.decoders.shapefile;

/**
 * This represents the decoded form of a PolyLineM or PolygonM record.
 * Everything would be handled the same, except they are placed on either
 * a Polygon Layer or a Polyline layer.
 */
public class PolygonMDecoder extends PolygonDecoder
{
	
	/**
	 * Does the actual extraction from the buffer.
	 */
	public void decode()
	{
		// read the shape type as an 32bit int, not important now.
		_decoder.setBigEndian(false);
		int shapeType = _decoder.getInteger();
		
		if (shapeType != 25 &&
		    shapeType != 23)
			System.out.println("Not shape type POLYLINEM or POLYGONM "+shapeType);
		
		// go to the number of parts
		_decoder.setBufferIndex(36);
		
		_numPolygons = _decoder.getInteger();
		_numPoints = _decoder.getInteger();
		
		// the part indices and the points must fit within the record
		long available = Math.min(_decoder.getBufferLength(),
			_decoder.getBuffer().length) - 44;
		if (_numPolygons < 0 || _numPoints < 0 ||
		    (long)_numPolygons*4 + (long)_numPoints*16 > available)
		{
			_numPolygons = 0;
			_numPoints = 0;
		}
		
		if (_numParts == null || _numPolygons > _numParts.length)
			_numParts = new int[_numPolygons];
			
		for (int i=0; i<_numPolygons; i++)
		{
			_numParts[i] = _decoder.getInteger();
		}
		
		_decoded = true;
	}
	
	/**
	 * Return in the given arrays ONLY the X & Y points.
	 * The arrays must be at least _numPoints large.
	 */
	public void getPoints(double xs[], double ys[])
	{
		if (!_decoded)
			decode();
			
		if (xs.length < _numPoints)
			return;
			
		// skip the header and the part indices; the next byte
		// is the first X point.
		_decoder.setBufferIndex(44 + _numPolygons*4);
		
		for (int i=0; i<_numPoints; i++)
		{
			xs[i] = _decoder.getDouble();
			ys[i] = _decoder.getDouble();
		}
		
		// the measure section (bounds and values) is optional.
		if (44L + _numPolygons*4L + _numPoints*16L + 16L + _numPoints*8L >
		    Math.min(_decoder.getBufferLength(), _decoder.getBuffer().length))
		{
			_decoder.setBuffer(null);
			return;
		}
		
		// skip over the bounds.
		_decoder.getDouble();
		_decoder.getDouble();
		
		double ms[] = new double[_numPoints];
		for (int i=0; i<_numPoints; i++)
		{
			ms[i] = _decoder.getDouble();
		}
		
		// let's dump the buffer, should be all read by now.
		_decoder.setBuffer(null);
	}
	
}
