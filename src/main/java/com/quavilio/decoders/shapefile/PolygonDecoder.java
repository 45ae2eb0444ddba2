package com.quavilio.decoders.shapefile;

/**
 * This represents the decoded form of a PolyLine or PolyGon record.
 * Everything would be handled the same, except they are placed on either
 * a Polygon Layer or a Polyline layer.
 */
public class PolygonDecoder implements GeometryDecoder
{
	
	/**
	 * The internal decoder object.
	 */
	protected EndianDecoder _decoder;
	
	/**
	 * The number of polygons in the polygon record, and lines in a polyline.
	 */
	protected int _numPolygons;
	
	/**
	 * The total number of poins in all parts.
	 */
	protected int _numPoints;
	
	/**
	 * The number of points in each given part.
	 */
	protected int _numParts[];
	
	/**
	 * Set to true when the internals have been decoded.
	 */
	protected boolean _decoded = false;
	
	public PolygonDecoder()
	{
		_decoder = new EndianDecoder();
		_decoded = false;
	}
	
	/**
	 * Set the polygon record data array.  This should be the entire
	 * record returned by a ShapeFileReader.
	 */
	public void setBuffer(byte pBuffer[])
	{
		_decoded = false;
		_decoder.setBuffer(pBuffer);
	}
	
	/**
	 * Establishes the decode length of the buffer being decoded. 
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
		
		if (shapeType != 5 &&
		    shapeType != 3)
			System.out.println("Not shape type POLYLINE or POLYGON "+shapeType);
		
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
	 * Returns the number of polygon/part records in the buffer.
	 */
	public int getNumberPolygons()
	{
		if (!_decoded)
			decode();
		return _numPolygons;
	}
	
	/**
	 * Returns the number of total points in the polygon record.
	 * This is the sum of all the parts.
	 */
	public int getNumberPoints()
	{
		if (!_decoded)
			decode();
		return _numPoints;
	}
	
	/**
	 * Get the array which represents how number of points in each
	 * index of the array.
	 */
	public int[] getNumberParts()
	{
		if (!_decoded)
			decode();
		return _numParts;
	}
	
	/**
	 * Return in the given arrays the points.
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
		
		// let's dump the buffer, should be all read by now.
		_decoder.setBuffer(null);
	}
	
}
