/*
 * Writes a three-line file, ending lines with both CRLF and LF, and reads it back through
 * ByteReader.readLine, which returns each line's byte count. The byte parsers atoi, atod, hatoi
 * and atos then read numbers and text from index ranges of the line buffer.
 */
package com.quavilio.jcarnac2d.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ByteReaderTest
{
	@Test
	void readsLinesAndNumbers(@TempDir Path dir) throws Exception
	{
		File f = dir.resolve("data.txt").toFile();
		Files.write(f.toPath(), "12\r\n-3.5\n0x1f name \n".getBytes());
		ByteReader reader = new ByteReader(f);
		byte[] line = new byte[80];

		int n = reader.readLine(line);
		assertEquals(12, ByteReader.atoi(line, 0, n - 1));
		n = reader.readLine(line);
		assertEquals(-3.5, ByteReader.atod(line, 0, n - 1), 1e-12);
		// eof stays false while a line remains and turns true after the last one.
		assertFalse(reader.eof());
		n = reader.readLine(line);
		// 0x1f reads as 31 only if indexes 0 to 3 all count, so the end index is inclusive.
		assertEquals(31, ByteReader.hatoi(line, 0, 3));
		assertEquals("name ", ByteReader.atos(line, 4, n - 1));
		assertTrue(reader.eof());
	}
}
