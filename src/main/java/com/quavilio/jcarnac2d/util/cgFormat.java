/*
 * Formats numbers with a DecimalFormat pattern, so print(3.14159, "0.00") gives "3.14"; the String
 * overload returns its value unchanged.
 */
package com.quavilio.jcarnac2d.util;

import java.text.DecimalFormat;

public class cgFormat
{
	public static String print(double value, String format)
	{
		DecimalFormat df = new DecimalFormat(format);
		return df.format(value);
	}

	public static String print(String value, String format)
	{
		return value;
	}

	public static String print(int value, String format)
	{
		DecimalFormat df = new DecimalFormat(format);
		return df.format(value);
	}
}
