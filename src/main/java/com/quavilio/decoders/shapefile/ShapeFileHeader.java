package com.quavilio.decoders.shapefile;

public class ShapeFileHeader {	
	public final static int MAGIC_NUMBER = 9994;
	public final static int HEADER_LENGTH = 100;
	public final static int VERSION_NUMBER = 1000;
	
	private int _shapeType, _fileLength, _version;
	private double _xmin, _ymin, _xmax, _ymax, _zmin, _zmax, _mmin, _mmax;
	
	public ShapeFileHeader() {
		
	}
	
	public void setHeaderArray(byte[] headerArray) throws InvalidShapeFileHeaderException {
		decode(headerArray);
	}
	
	protected void decode(byte[] headerArray) throws InvalidShapeFileHeaderException {
		EndianDecoder dec = new EndianDecoder();
		dec.setBuffer(headerArray);
		dec.setBufferLength(HEADER_LENGTH);
		
		// Bytes 0 - 3: Magic number.
		int magicNumber = dec.getInteger();
		if(magicNumber != MAGIC_NUMBER) {
			throw new InvalidShapeFileHeaderException("Couldn't find magic number");
		}	
		
		// Bytes 4 - 23: Unused.
		
		// Bytes 24 - 27: File length. Must be stored in big endian order.
		dec.setBufferIndex(24);
		dec.setBigEndian(true);
		int numShorts = dec.getInteger();
		_fileLength = 2 * numShorts;
		
		// Bytes 28 - 31: Version. Must be stored in little endian order.
		dec.setBigEndian(false);
		_version = dec.getInteger();
		System.out.println("_version = " + _version);
		if(_version != VERSION_NUMBER) {
			throw new InvalidShapeFileHeaderException("Version number invalid " + _version + " != " + VERSION_NUMBER);
		}
		
		// Bytes 32 - 35: Shape type. Must be stored in little endian order.
		_shapeType = dec.getInteger();
		
		// Bytes 36 - 99: MBR
		// Set buffer index to keep in sync
		dec.setBufferIndex(36);
		_xmin = dec.getDouble(); // Minimum bounding rectangle
		_ymin = dec.getDouble();
		_xmax = dec.getDouble();
		_ymax = dec.getDouble();
		_zmin = dec.getDouble();
		_zmax = dec.getDouble();
		_mmin = dec.getDouble();
		_mmax = dec.getDouble();
	}
	
	
	public int getShapeType() {
		return _shapeType;
	}
	
	public int getFileLength() {
		return _fileLength;
	}
	
	public int getVersion() {
		return _version;
	}
	
	public double getXMin() {
		return _xmin;
	}
	
	public double getYMin() {
		return _ymin;
	}
	
	public double getXMax() {
		return _xmax;
	}
	
	public double getYMax() {
		return _ymax;
	}
	
	public double getZMin() {
		return _zmin;
	}
	
	public double getZMax() {
		return _zmax;
	}
	
	public double getMMin() {
		return _mmin;
	}
	
	public double getMMax() {
		return _mmax;
	}
}
