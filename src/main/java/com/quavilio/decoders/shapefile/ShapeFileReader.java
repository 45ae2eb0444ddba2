/*
 * Wraps a file or URL stream in a 10240-byte buffer and reads exact byte counts from it, each call
 * advancing the stream position for the caller.
 */
package com.quavilio.decoders.shapefile;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

/* This class simply reads the shape file from
 * a file or URL as an array of bytes. The position defined
 * by its index is delegated to the caller.
 */
public class ShapeFileReader {

	private String _filename; 
	private BufferedInputStream _file;
	private URL _url;

	public String getFilename() {
		return _filename;
	}

	public void setFilename(String filename) throws FileNotFoundException {
		_filename = filename;
		_url = null;
		_file = 
	       		new BufferedInputStream(new FileInputStream(_filename), 10240);		
	}

	public void setURL(URL url) throws FileNotFoundException, IOException {
		_filename = url.getFile();
		_url = url;
		_file = new BufferedInputStream(url.openStream(), 10240);
	}
	
	/**
	 * Always fills the buffer from offset 0. It loops because read may return fewer bytes than
	 * asked for, and it throws EOFException if the stream ends first.
	 */
	public void readFully(byte[] buffer, int numberBytes) throws IOException {		
		int n = 0;		
		int offset = 0;		
		
		while(numberBytes > 0) {			
				n = _file.read(buffer, offset, numberBytes);					
				if(n < 0) {
					throw new EOFException();
				}
				numberBytes -= n;
				offset += n;					
		}		
	}
	
	public void skipBytes(int skipBytes) throws IOException {	
		while(skipBytes > 0) {
				long n = _file.skip(skipBytes);
				// skip may return 0 without the stream having ended, so one byte is read to tell
				// progress from end of stream.
				if(n <= 0) {
					if(_file.read() < 0) {
						throw new EOFException();
					}
					n = 1;
				}
				skipBytes -= n;
		}
	}
	
	public void close() throws IOException {
		_file.close();
	}
}
