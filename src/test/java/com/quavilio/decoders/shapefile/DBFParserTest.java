/*
 * Checks the dBase reader against files built byte by byte in memory. dbf and field assemble a
 * main header, the field descriptors and fixed-width records. Each test writes the bytes to a
 * temporary file and opens it with setFilename. decode then fills rows the test made itself, and
 * the tests check record and field counts, field names, padded values, deleted records and field
 * lengths above 127.
 */
package com.quavilio.decoders.shapefile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBFParserTest
{
	/** Writes a dBase III file with a character field NAME(8) and a numeric field VAL(4). */
	static byte[] dbf(String[][] records, boolean[] deleted)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 97 header bytes are the 32-byte main header, one 32-byte descriptor per field and the
		// 0x0D terminator; 13 record bytes are the deletion flag plus 8 + 4.
		int headerLength = 32 + 2 * 32 + 1, recordLength = 1 + 8 + 4;
		byte[] head = new byte[32];
		head[0] = 3;
		// Only the low byte of each little-endian count or length is set, so this helper holds at
		// most 255 records and header and record lengths below 256.
		head[4] = (byte) records.length;
		head[8] = (byte) headerLength;
		head[10] = (byte) recordLength;
		out.writeBytes(head);
		out.writeBytes(field("NAME", 'C', 8));
		out.writeBytes(field("VAL", 'N', 4));
		out.write(0x0D);
		for (int i = 0; i < records.length; i++)
		{
			out.write(deleted[i] ? '*' : ' ');
			// %-8s left-justifies the name to 8 characters and %4s right-justifies the value to 4,
			// so Oslo and 12 become "Oslo    " and "  12".
			out.writeBytes(String.format("%-8s%4s", records[i][0], records[i][1]).getBytes());
		}
		return out.toByteArray();
	}

	static byte[] field(String name, char type, int length)
	{
		byte[] f = new byte[32];
		// The name fills the first bytes of the descriptor, the type goes at offset 11 and the
		// length at offset 16.
		System.arraycopy(name.getBytes(), 0, f, 0, name.length());
		f[11] = (byte) type;
		f[16] = (byte) length;
		return f;
	}

	@Test
	void readsFieldsAndValuesAndSkipsDeletedRecords(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("t.dbf");
		Files.write(file, dbf(new String[][] { { "Oslo", "12" }, { "Gone", "0" }, { "Rome", "7" } },
			new boolean[] { false, true, false }));

		DBFParser parser = new DBFParser();
		parser.setFilename(file.toString());
		assertEquals(3, parser.getNumberRecords());
		assertEquals(2, parser.getNumberFields());
		assertArrayEquals(new String[] { "NAME", "VAL" }, parser.getFieldDescriptorNames());

		// decode fills rows the caller supplies, each with a fields array as long as the field
		// count.
		DBFField[] rows = new DBFField[3];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new DBFField();
			rows[i].fields = new String[2];
		}
		parser.decode(rows);
		assertArrayEquals(new String[] { "Oslo    ", "  12" }, rows[0].fields);
		// The deleted record leaves its row untouched, while the record count of 3 still includes
		// it.
		assertArrayEquals(new String[] { null, null }, rows[1].fields);
		assertArrayEquals(new String[] { "Rome    ", "   7" }, rows[2].fields);
	}

	@Test
	void readsACharacterFieldOf150(@TempDir Path dir) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] head = new byte[32];
		head[0] = 3;
		head[4] = 1;
		head[8] = 32 + 32 + 1;
		// The header length is 65: main header, one descriptor and the terminator. The record
		// length 151 and the field length 150 are both negative as signed bytes, so the full note
		// comes back only if both are read unsigned.
		head[10] = (byte) 151;
		out.writeBytes(head);
		out.writeBytes(field("NOTE", 'C', 150));
		out.write(0x0D);
		String note = "x".repeat(149) + "y";
		out.writeBytes((" " + note).getBytes());
		Path file = dir.resolve("long.dbf");
		Files.write(file, out.toByteArray());

		DBFParser parser = new DBFParser();
		parser.setFilename(file.toString());
		DBFField[] rows = { new DBFField() };
		rows[0].fields = new String[1];
		parser.decode(rows);
		assertEquals(note, rows[0].fields[0]);
	}
}
