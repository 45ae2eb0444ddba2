package com.quavilio.decoders.shapefile;

/**
 * Handles the decoding of the primitives, int, double, short from
 * a given byte array.
 * <P>
 * The shapefile format has a mix of both Big-Endian and Little-Endian
 * encoding of data.
 */
public class EndianDecoder
{
	
	/**
	 * The byte buffer from which to decode values.
	 */
	private byte _buffer[];
	
	/**
	 * A subset of the above buffer from which to decode.
	 */
	private int _bufferLength;
	
	/**
	 * The current position in the buffer.
	 */
	private int _bufferIndex;
	
	/**
	 * If the most significant bit comes first( or last).
	 */
	private boolean _endian = true;
	
	/**
	 * Set the buffer from which to decode.
	 * The current decoding index is reset to the beginning.
	 */
	public void setBuffer(byte buffer[])
	{
		_buffer = buffer;
		_bufferIndex = 0;
	}
	
	/**
	 * Sets the desired length of the buffer to decode from.
	 * This must be less than or equal to the overall buffer
	 * provided.
	 */
	public void setBufferLength(int length)
	{
		if (_buffer == null)
			return;
		
		if (length > _buffer.length)
			return;
		
		_bufferLength = length;
	}
	
	/**
	 * Return the current buffer length in use.
	 */
	public int getBufferLength()
	{
		return _bufferLength;
	}
	
	/**
	 * Returns the byte array buffer being used.
	 */
	public byte[] getBuffer()
	{
		return _buffer;
	}
	
	/**
	 * Indicates whether to decode in big endian order or not.
	 */
	public void setBigEndian(boolean endian)
	{
		this._endian = endian;
	}
	
	/**
	 * Returns true if big endian encoding. Big endian means the
	 * most significant byte comes first.
	 */
	public boolean isBigEndian()
	{
		return _endian;
	}
	
	/**
	 * Gets the next integer in the byte array.
	 * The buffer index is incremented by the number of bytes used.
	 */
	public int getInteger()
	{
		return getEndianInt();
	}
	
	/**
	 * Get the next double in the byte array.
	 * The buffer index is incremented by the number of bytes used.
	 */
	public double getDouble()
	{
		return getEndianDouble();
	}
	
	/**
	 * Get the next short/short value in the array.
	 * The buffer index is incremented by the number of bytes used.
	 */
	public int getShort()
	{
		return getEndianShort();
	}
	
	/**
	 * Move the decoding index forward by the indicated number of
	 * bytes.
	 */
	public void skipBytes(int n)
	{
		_bufferIndex += n;
	}
	
	/**
	 * Set the current index in the buffer to the given value.
	 */
	public void setBufferIndex(int i)
	{
		if (i >= _bufferLength)
			return;
			
		_bufferIndex = i;
	}
	
	/**
	 * Method handles decoding the 32 bit integer either in big
	 * endian or little endian
	 * format dependent on the endian value of the Big Endian value.
	 * Increments _bufferIndex. The most significant bit(byte) is
	 * first in big-endian order. 
	 */
	protected int getEndianInt()
	{
		// move the whole int over 8 bits
		int n = 0;
		
		for (int i=0; i<4; i++)
		{
			int j;
			
			if (_endian)
				j = _bufferIndex + i;
			else	
				j = _bufferIndex + (3 - i);
			
			n = (n << 8) | (_buffer[j] & 0x00FF);
		}
		
		_bufferIndex += 4;
		
		return n;
	}
	
	/**
	 * Take care of decoding the 16 bit short
	 */
	protected int getEndianShort()
	{	
		int n = 0;
		
		if (_endian)
		{
			n = (_buffer[_bufferIndex]   & 0x00FF) << 8 |
			    (_buffer[_bufferIndex+1] & 0x00FF);
		}
		else
		{
			n = (_buffer[_bufferIndex+1] & 0x00FF) << 8 |
			    (_buffer[_bufferIndex]   & 0x00FF);
		}
		
		_bufferIndex += 2;
		return n;
	}
	
	/**
	 * Take care of decoding an infamous IEEE double value.
	 */
	protected double getEndianDouble()
	{
		// move the whole long over 8 bits
		long n = 0; 
		
		for (int i=0; i<8; i++)
		{
			int j;
			
			if (_endian)
				j = _bufferIndex + i;
			else	
				j = _bufferIndex + (7 - i);
			
			n = (n << 8) | (_buffer[j]&0x00FF);
		}
		
		_bufferIndex += 8;
		
		return Double.longBitsToDouble(n);
	}
	
}
