/*
 * Reads a shapefile record by record and turns each record into shapes on a layer. setFilename or
 * setURL opens a ShapeFileReader and decodes the 100-byte header at once, so one of them must come
 * before decode, getShapeType and getBBox. decode picks a GeometryDecoder and a GeometryCreator
 * from the header's shape type. It then loops over the records, reading each record header,
 * loading the content into a shared buffer, having the decoder parse it and having the creator add
 * shapes to the layer. The listener is told of progress in batches.
 */
package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

/* Uses ShapeFileReader to open the shapefile.
 * A header and record length buffer are allocated
 * initially and then adjusted according to the sizes
 * in the file as decoding proceeds. 
 * The decoder is set up according
 * to the geometry type. 
 */
public class ShapeFileParser implements ShapeFileConstants {
	private String _filename;
	private cgContainerLayer _layer;
	private cgGraphicAttribute _attribute;
	private ShapeFileHeader _shapeFileHeader;
	private ShapeFileReader _shapeFileReader;
	/**
	 * Holds the header first, then is reused for each record header and its content, growing to
	 * the largest record seen.
	 */
	private byte[] _buffer;
	private ShapesCreatedListener _listener = null;
	private URL _url;
	
	public ShapeFileParser() {
		
	}
	
	public void setFilename(String filename) throws FileNotFoundException, EOFException, IOException, InvalidShapeFileHeaderException {
		this._filename = filename;
		_url = null;
		decodeHeader(); 
	}
	
	public void setURL(URL url) throws FileNotFoundException, EOFException, IOException, InvalidShapeFileHeaderException {
		this._filename = url.getFile();
		_url = url;
		decodeHeader();
	}
	
	public String getFilename() {
		return _filename;
	}
	
	public void setLayer(cgContainerLayer layer) {
		_layer = layer;
	}
	
	public void addShapesCreatedListener(ShapesCreatedListener listener) {
		// Only one listener is kept, so adding another replaces the previous one.
		if(_listener != listener) {
			_listener = listener;
		}
	}
	
	public cgContainerLayer getLayer() {
		return _layer;
	}

	
	public void setAttribute(cgGraphicAttribute attribute) {
		this._attribute = attribute;
	}
	
	public cgAttribute getAttribute() {
		return this._attribute;
	}
	
	private void decodeHeader() throws FileNotFoundException, EOFException, IOException, InvalidShapeFileHeaderException {
		_shapeFileReader = new ShapeFileReader();
		if(_url == null)
			_shapeFileReader.setFilename(_filename);
		else
			_shapeFileReader.setURL(_url);
		
		_buffer = new byte[ShapeFileHeader.HEADER_LENGTH];
		_shapeFileReader.readFully(_buffer, ShapeFileHeader.HEADER_LENGTH);
		_shapeFileHeader = new ShapeFileHeader();
		_shapeFileHeader.setHeaderArray(_buffer);
	}
	
	public void decode() throws IOException {			
		int shapeType = _shapeFileHeader.getShapeType();	
		System.out.println("decode................. " + shapeType);
		GeometryDecoder decoder = getGeometryDecoder(shapeType);
		GeometryCreator creator = getGeometryCreator(shapeType);
		
		// Unsupported shape types print a message in the lookup methods and leave the layer
		// untouched.
		if(decoder == null || creator == null)
			return;

		System.out.println("decoding................. " + shapeType);
		creator.setLayer(_layer);
		creator.setAttribute(_attribute);
		
		// Shape file records have a little-endian ordering except for the two ints that 
		// preceed the record data
		int numberBytesRead = ShapeFileHeader.HEADER_LENGTH;
		// The header stores the length in 16-bit words and this getter already gives bytes, header
		// included, which is why the count starts at the header length.
		int fileLengthInBytes = _shapeFileHeader.getFileLength();
		EndianDecoder dec = new EndianDecoder();			
		dec.setBigEndian(true);
				
		int count = 0;
			
		while(numberBytesRead < fileLengthInBytes) {				
			// Read the first 2 * integers 
			_shapeFileReader.readFully(_buffer, 8); 
			dec.setBuffer(_buffer);
			dec.setBufferLength(8);
			int recordNumber = dec.getInteger();
			// Length is stored in 16-bit words.
			int recordLengthInBytes = 2 * dec.getInteger();
			// The length must fit in what remains after this 8-byte record header: with a
			// 1000-byte file and 100 bytes read, at most 892 bytes are accepted.
			if(recordLengthInBytes < 0 || recordLengthInBytes > fileLengthInBytes - numberBytesRead - 8) {
				throw new IOException("Invalid record length " + recordLengthInBytes);
			}
			if(recordLengthInBytes > _buffer.length) {
				_buffer = new byte[recordLengthInBytes];
			}
			_shapeFileReader.readFully(_buffer, recordLengthInBytes);
						
			// For example, a length field of 20 words gives 40 bytes, so 48 bytes are consumed
			// with the record header.
			numberBytesRead += (recordLengthInBytes + 8);
						
			decoder.setBuffer(_buffer);
			decoder.setBufferLength(recordLengthInBytes);
			
			// Read the shape part
			decoder.decode();
			creator.setRecordNumber(recordNumber);
			creator.createGeometry(decoder);
			
			// Notifies the listener after every 100 records; the check after the loop reports any
			// remainder.
			if(++count >= 100) {
				count = 0;
				if(_listener != null) {
					_listener.shapesCreated();
				}				
			}									
		}
		
		if(count != 0 && _listener != null) {
			_listener.shapesCreated();
		}		
		_buffer = null;		
	}
		
	public int getShapeType() {
		if(_shapeFileHeader != null)
			return _shapeFileHeader.getShapeType();
		// -1 means no header has been decoded yet.
		return -1;
	}
	
	public GeometryDecoder getGeometryDecoder(int shapeType) {
		switch(shapeType) {
		case 1: // point
			return new PointDecoder();
		case 3: // polyline
			// Polylines and polygons share one decoder; getGeometryCreator tells them apart.
			return new PolygonDecoder();				
		case 5: // polygon
			return new PolygonDecoder();
		case 8: // multipoint
			return new MultiPointDecoder();
		case 11: // pointZ
			return new PointZDecoder();
		case 13: // polylineZ
		case 15: // polygonZ
			return new PolygonZDecoder();
		case 18: // multipointZ
			return new MultiPointZDecoder();
		case 21: // pointM
			return new PointMDecoder();
		case 23: // polylineM
		case 25: // polygonM
			return new PolygonMDecoder();
		case 28: // multipointM
			return new MultiPointMDecoder();
		default:
			System.out.println("Shape type not supported " + shapeType);
			return null;
		}
	}
	
	/**
	 * Maps the plain, Z and M variants of each geometry onto the same creator.
	 */
	public GeometryCreator getGeometryCreator(int shapeType) {
		switch(shapeType) {
			case 3:
			case 13:
			case 23:
				return new PolylineCreator();
			case 1:
			case 11:
			case 21:
				return new SymbolCreator();				
			case 8:
			case 18:
			case 28:
				return new MultiPointCreator();
			case 5:
			case 15:
			case 25:
				return new PolygonCreator();
			default:
				System.out.println("Shape type not supported " + shapeType);
				return null;					
		}
	}
	
	public cgRect getBBox() {
		if(this._shapeFileHeader != null) {
			return new cgRect(_shapeFileHeader.getXMin(), _shapeFileHeader.getYMin(), 
								_shapeFileHeader.getXMax(), _shapeFileHeader.getYMax());
		}
		else 
			return null;
	}
	
	public ShapeFileHeader getShapeFileHeader() {
		return _shapeFileHeader;
	}
}
