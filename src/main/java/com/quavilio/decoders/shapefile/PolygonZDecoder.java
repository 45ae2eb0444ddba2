package com.quavilio.decoders.shapefile;

public class PolygonZDecoder extends PolygonMDecoder {
	public PolygonZDecoder() {
		
	}
	
	public void decode() {
		// Byte endian order should be little for all fields
		_decoder.setBigEndian(false);
		
		int type = _decoder.getInteger();
		if(type == 0x0f || type == 0x0d) {
			// ok
		}
		else {
			System.out.println("Not shape type POLYLINEZ or POLYGONZ " + type);
		}
		
		// Skip the shape type and 4 x 8 byte values
		_decoder.setBufferIndex(36);
		
		_numPolygons = _decoder.getInteger();
		_numPoints = _decoder.getInteger();
		
		if(_numPolygons < 0 || _numPoints < 0) {
			throw new IllegalArgumentException("Invalid part or point count " + _numPolygons + ", " + _numPoints);
		}
		
		if(_numParts == null || _numPolygons > _numParts.length) {
			_numParts = new int[_numPolygons];			
		}
				
		// Start index of each part
		for(int i = 0; i < _numPolygons; i++) {
			_numParts[i] = _decoder.getInteger();
		}
		
		_decoded = true;
	}
	
	
	public void getPoints(double[] xArray, double[] yArray) {
		if(!_decoded) {
			decode();
		}
		
		if(xArray.length < _numPoints) {
			return;
		}
		
		// size = index of num polygons + length of num polygons + length of num points
		// + each polygon * 4 bytes (int)
		_decoder.setBufferIndex(44 + 
								(_numPolygons * 4));
		
		for(int i = 0; i < _numPoints; i++) {
			xArray[i] = _decoder.getDouble(); 
			yArray[i] = _decoder.getDouble(); 
		}
		
		_decoder.getDouble(); // skip zmin and zmax
		_decoder.getDouble(); 
		
		double[] zArray = new double[_numPoints];
		for(int i = 0; i < _numPoints; i++) {
			zArray[i] = _decoder.getDouble();
		}
		
		// the measure section (bounds and values) is optional.
		if(44L + _numPolygons*4L + _numPoints*16L + 2*(16L + _numPoints*8L) >
		   Math.min(_decoder.getBufferLength(), _decoder.getBuffer().length)) {
			_decoder.setBuffer((byte[]) null);
			return;
		}
		
		_decoder.getDouble(); // Skip mmin and mmax
		_decoder.getDouble();
		
		double[] mArray = new double[_numPoints];
		for(int i = 0; i < _numPoints; i++) {
			mArray[i] = _decoder.getDouble();
		}
		
		_decoder.setBuffer((byte[]) null);
		
	}

}
