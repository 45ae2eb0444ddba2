/*
 * Runs JCarnac.main with System.out captured and checks that the banner shows the version text and
 * a row of asterisks; the old stream comes back in finally.
 */
package com.quavilio.jcarnac2d.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class JCarnacTest
{
	@Test
	void mainPrintsTheBanner()
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes the text reach the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try
		{
			JCarnac.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		String text = out.toString();
		assertTrue(text.contains("Version : 2.1 (21205)"), text);
		assertTrue(text.contains("************************************************"), text);
	}
}
