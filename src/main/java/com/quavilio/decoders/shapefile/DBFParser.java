package com.quavilio.decoders.shapefile;

import java.io.EOFException;
import java.io.IOException;

/**
 * Takes care of parsing a dBase DBF. It has just some
 * basics, enough for dealing with V3 DBF files.
 */
public class DBFParser
{
	
	/**
	 * The dbf component file reader.
	 */
	private ShapeFileReader _dbfReader;
	
	/**
	 * The decoder object.
	 */
	private EndianDecoder _decoder;
	
	/**
	 * The field descriptors.
	 */
	private DBFFieldDescriptor _fieldDescriptors[];
	
	/**
	 * The number of field descriptors.
	 */
	private int _nfieldDescriptors;
	
	/**
	 * The record length in bytes for all fields/record.
	 */
	private int _recordLength;
	
	/**
	 * The total number of records.
	 */
	private int _numRecords;
	
	/**
	 * A byte buffer for reading.
	 */
	private byte _buffer[];
	
	/**
	 * The filename being decoded.
	 */
	private String _filename;
	
	/**
	 * A string buffer used for character specific field decoding.
	 */
	private StringBuffer _stringBuffer;
	
	/**
	 * Set the filename being decoded.
	 */
	public void setFilename(String filename) throws EOFException, IOException
	{
		this._filename = filename;
		
		decodeHeader();
	}
	
	/**
	 * Get the list of field descriptor names.
	 */
	public String[] getFieldDescriptorNames()
	{
		String names[] = new String[_fieldDescriptors.length];
		
		for (int i=0; i<names.length; i++)
		{
			names[i] = _fieldDescriptors[i].getName();
		}
		
		return names;
	}
	
	/**
	 * Decodes the DBF header.
	 */
	private void decodeHeader() throws EOFException, IOException
	{
		_dbfReader = new ShapeFileReader();
		_decoder = new EndianDecoder();
		_buffer = new byte[33];
		
		_dbfReader.setFilename(_filename);
		
		// read the first 32 bytes
		_dbfReader.readFully(_buffer, 32);
		
		_decoder.setBigEndian(false);
		_decoder.setBuffer(_buffer);
		_decoder.setBufferLength(32);
		
		// right past the Version Indicator.
		_decoder.setBufferIndex(4);
		_numRecords = _decoder.getInteger();
		int headerLength = _decoder.getShort() - 32;
		_recordLength = _decoder.getShort();
		
		// the header in the descriptors + the terminator
		_nfieldDescriptors = ((headerLength-1) / 32);
		
		System.out.println("Decoding dbfHeader of "+_filename);
		System.out.println("NRecs: "+_numRecords);
		System.out.println("HeaderLength: "+headerLength);
		System.out.println("RecordLength: "+_recordLength);
		System.out.println("FieldDesc: "+_nfieldDescriptors);
		
		_fieldDescriptors = new DBFFieldDescriptor[_nfieldDescriptors];
		
		_stringBuffer = new StringBuffer();
		_stringBuffer.setLength(11);
		
		decodeFieldDescriptors();
		
		// and the 0x0D record separator.
		_dbfReader.skipBytes(1);
	}
	
	/**
	 * Decode the field descriptors definitions.
	 */
	private void decodeFieldDescriptors() throws IOException
	{
		for (int i=0; i<_nfieldDescriptors; i++)
		{
			_dbfReader.readFully(_buffer, 32);
			
			DBFFieldDescriptor fd = new DBFFieldDescriptor();
			
			fd.setName(bufferToString(_buffer, 0, 11));
			fd.setTypeIdentifier(_buffer[11]);
			fd.setFieldLength(_buffer[16] & 0xFF);
			
System.out.println("name "+i+" = "+bufferToString(_buffer, 0, 11));
			
			_fieldDescriptors[i] = fd;
		}
	}
	
	/**
	 * Returns the number of fields in the records.
	 */
	public int getNumberFields()
	{
		return _nfieldDescriptors;
	}
	
	/**
	 * Returns the number of records in this file.
	 */
	public int getNumberRecords()
	{
		return _numRecords;
	}
	
	/**
	 * Decodes the DBF file, placing the results in the
	 * given fields.  The fields should already be initialized
	 * and at least as big as the number of records.
	 */
	public void decode(DBFField fields[]) throws IOException
	{
		// re-adjust the buffersize for the record length if necessary.
		if (_recordLength > _buffer.length)
		{
			_buffer = new byte[_recordLength];
		}
		
		for (int i=0; i<_numRecords; i++)
		{
			_dbfReader.readFully(_buffer, _recordLength);
			
			// See if this is a "deleted" record.
			if (_buffer[0] == 0x2A)
			{
				// skip the rest of it and go around
				continue;
			}
			// not deleted therefore in sequence.
			else if (_buffer[0] == 0x20)
			{
				// buffer index right past the deleted marker
				int bufferIndex = 1;
				
				// for each field, decode! oh joy
				for (int field=0; field<_fieldDescriptors.length; field++)
				{
					DBFFieldDescriptor fd = _fieldDescriptors[field];
					
					// only handle strings for now
					if (fd.getTypeIdentifier() == 'C' || fd.getTypeIdentifier() == 'N')
					{
						fields[i].fields[field] =
							bufferToString(_buffer, bufferIndex, fd.getFieldLength());
					}
					else
					{
						System.out.println("Unidentified type "+
							(char)fd.getTypeIdentifier());
					}
					
					// move onto the next
					bufferIndex += fd.getFieldLength();
				}
			}
			else
			{
				throw new IOException("Out of sequence error.");
			}
		}
	}
	
	/**
	 * Convert part of a buffer into a string.
	 */
	private String bufferToString(byte buffer[], int offset, int length)
	{
		_stringBuffer.setLength(length);
		
		for (int i=0; i<length; i++)
		{
			if (buffer[offset+i] == 0)
			{
				_stringBuffer.setLength(i);
				break;
			}
			_stringBuffer.setCharAt(i, (char)(buffer[offset+i] & 0xFF));
		}
		
		return new String(_stringBuffer);
	}
	
}
