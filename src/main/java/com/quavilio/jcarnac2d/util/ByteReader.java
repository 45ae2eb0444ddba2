/*
 * Loads a whole file or URL stream into one byte array, then hands it out line by line, with
 * static helpers that scan and convert inclusive [start, end] byte ranges into numbers and
 * strings. The constructors set _buffer and _fileLength, the count of valid bytes; readLine, eof
 * and reset share _bufferIndex as the cursor. A failed open or read leaves _fileLength at 0, so
 * eof() is true at once.
 */
package com.quavilio.jcarnac2d.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ByteReader
{
	/**
	 * May be longer than _fileLength after a URL load; only the first _fileLength bytes count.
	 */
	byte _buffer[];
	long _fileLength = 0;
	/**
	 * Also serves as the write position while the URL constructor fills _buffer.
	 */
	int  _bufferIndex = 0;

	static StringBuffer _stringBuffer = new StringBuffer();

	public ByteReader(String fileName)
	{
		FileInputStream fis;
		File f;

		try 
		{
			f = new File(fileName);
			fis	= new FileInputStream(f);
		} 
		catch (java.io.FileNotFoundException e)
		{
			return;
		}
		_fileLength = f.length();
		_buffer = new byte[(int)_fileLength];
		try
		{
			fis.read(_buffer);
			fis.close();
		}
		catch(java.io.IOException e)
		{
			System.out.println("IOException " + e);
			// Zeroing the length makes the reader look empty instead of handing out partly read
			// data.
			_fileLength = 0;
		}
	}

	public ByteReader(File f)
	{
		FileInputStream fis;

		try 
		{
			fis	= new FileInputStream(f);
		} 
		catch (java.io.FileNotFoundException e)
		{
			return;
		}
		_fileLength = f.length();
		_buffer = new byte[(int)_fileLength];
		try
		{
			fis.read(_buffer);
			fis.close();
		}
		catch(java.io.IOException e)
		{
			System.out.println("IOException " + e);
			_fileLength = 0;
		}
	}

	public ByteReader(URL url)
	{
		byte buf[] = new byte[1024];
		_buffer = new byte[buf.length];
		FilterInputStream in = null;
		try
		{
			URLConnection connection = url.openConnection();

			in = new BufferedInputStream(connection.getInputStream());

			// Cycle through data until read() returns -1, 
			// meaning we've hit the end of the stream 
			while(true)
			{
				int input = in.read(buf);
				if (input == -1)
					break;
				fillBuffer(buf, input);
			}
		}
		catch (IOException e)
		{
			System.out.println("IOException " + e);
			// Dropping the count makes a partial download look empty once it is copied into
			// _fileLength below.
			_bufferIndex = 0;
		}
		finally
		{
			if (in != null)
			{
				try { in.close(); } catch (IOException e) {}
			}
		}
		_fileLength = _bufferIndex;
		_bufferIndex = 0;
	}

	private void fillBuffer(byte[] buf, int numBytesRead)
	{
		int required = _bufferIndex + numBytesRead;
		if (required > _buffer.length)
		{
			// Doubles the size, or grows to exactly what is needed if that is larger: 1000 of 1024
			// bytes used plus 1024 new bytes needs 2024, so the new length is 2048.
			int newLength = Math.max(_buffer.length * 2, required);
			byte[] grown = new byte[newLength];
			System.arraycopy(_buffer, 0, grown, 0, _bufferIndex);
			_buffer = grown;
		}
		System.arraycopy(buf, 0, _buffer, _bufferIndex, numBytesRead);
		_bufferIndex += numBytesRead;
	}

	/**
	 * Copies bytes up to '\n', '\r' (\r\n counts as one break) or the end into line and returns
	 * the count: for "ab\r\ncd" it returns 2 and leaves the cursor on 'c'. An empty line also
	 * returns 0, so use eof() to detect the end.
	 */
	public int readLine(byte[] line)
	{
		byte b;

		int index = 0;

		while (true) /* have we reached */
		{			 /* eof yet */
			if (_bufferIndex == _fileLength)
			{
				break;
			}
			b = _buffer[_bufferIndex++];
			if (b == '\n' || b == '\r')
			{
				if (b == '\r' && _bufferIndex < _fileLength && _buffer[_bufferIndex] == '\n')
				{
					_bufferIndex++;
				}
				break;
			}
			line[index++] = b;
		}
		return index;
	}

	public boolean eof()
	{
		return (_bufferIndex >= _fileLength);
	}

	public void reset()
	{
		_bufferIndex = 0;
	}

	public void close()
	{
		_buffer = null;
	}

//------ STATIC METHODS -------

	public static int indexOf(byte[] buffer, int startPos, int endPos, byte what)
	{
		int i = startPos;
		while (i <= endPos)
		{
			if (buffer[i] == what)
			{
				return i;
			}
			i++;
		}
		return endPos;
	}

	/**
	 * Returns the first byte that is not a digit, '-' or '.': for "12.5 x" over 0..5 it gives 4.
	 */
	public static int indexOf(byte[] buffer, int startPos, int endPos)
	{
		int i = startPos;
		while(i <= endPos)
		{
			if (buffer[i] == '-' || buffer[i] == '.' || (buffer[i] >= '0' && buffer[i] <= '9'))
			{
				i++;
			}
			else
			{
				return i;
			}
		}
		return endPos;
	}

	public static int skip(byte[] buffer, int startPos, int endPos, byte what)
	{
		int i = startPos;
		while (i <= endPos)
		{
			if (buffer[i] != what)
			{
				return i;
			}
			i++;
		}
		return endPos;
	}

	public static int skip(byte[] buffer, int startPos, int endPos)
	{
		int i = startPos;
		while(i <= endPos)
		{
			if ((buffer[i] >= '0' && buffer[i] <= '9') ||
				   buffer[i] == '-' || buffer[i] == '.')
			{
				return i;
			}
			i++;
		}
		return endPos;
	}

	/**
	 * Spaces are skipped, a '-' anywhere negates the result, and digits after '.' add tenths,
	 * hundredths and so on: "-12.5" gives -(12 + 5/10).
	 */
	public static double atod(byte[] array, int pos, int last)
	{
		double integerPart = 0;
		double decimalPart = 0;
		int decimalMode = 0;
		int divByFactor = 1;
		int sign = 1;
		byte b;

		int i = pos;
		while (i <= last)
		{
			b = array[i];
			if (b != ' ')
			{
				if (b == '-')
				{
					sign = -1;
				}
				else if (b == '.')
				{
					decimalMode = 1;
				}
				else if (decimalMode != 0)
				{
					int num = b - '0';
					divByFactor *= 10;
					decimalPart += (double)num / (double)divByFactor;
				}
				else
				{
					integerPart = integerPart * 10 + (double)b-'0';
				}
			}
			i++;
		}			
		return (integerPart + decimalPart) * sign;
	}

	/**
	 * Skips two bytes at pos, then reads hex digits of either case: for "0x1F" it reads 1 and F,
	 * giving 1*16+15 = 31.
	 */
	public static int hatoi(byte[] array, int pos, int last)
	{
		byte b;
		int result = 0;

		int i = pos + 2;
		while (i <= last)
		{
			b = array[i];
			if (b != ' ')
			{
				if (b >= 'a' && b <= 'f')
				{
					result = result * 16 + (b-'a'+10);
				}
				else if (b >= 'A' && b <= 'F')
				{
					result = result * 16 + (b-'A'+10);
				}
				else
				{
					result = result * 16 + b - '0';
				}
			}
			i++;
		}
		return result;
	}

	public static int atoi(byte[] array, int pos, int last)
	{
		byte b;
		int result = 0;

		int i=pos;
		while (i <= last)
		{
			b = array[i];
			if (b != ' ')
			{
				result = result * 10 + b - '0';
			}
			i++;
		}
		return result;
	}

	/**
	 * Trims leading spaces only; each byte maps to the char of its unsigned value.
	 */
	public static final String atos(byte[] array, int first, int last)
	{
		int i = first;
		while (i <= last && array[i] == ' ')
		{
			i++;
		}

		// the field is all spaces
		if (i > last)
		{
			return null;
		}

		int start = i;

		_stringBuffer.setLength(last-start+1);
		while (i <= last)
		{
			_stringBuffer.setCharAt(i-start, (char)(array[i] & 0xff));
			i++;
		}
		return new String(_stringBuffer);
	}
}
