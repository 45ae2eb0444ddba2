package com.quavilio.jcarnac2d.util;

final public class JCarnac 
{
	private static String INT_PRODUCT = "J/CarnacPro";
	private static String INT_VERSION = "2.1";
	private static String INT_BUILD_NUMBER = "21205";

	static boolean _debug = false;
	/**
	 * _prn is only stored and reported here; nothing in this class acts on it.
	 */
	static boolean _prn = false;

	public static void setDebug(boolean value)
	{
		_debug = value;
	}

	public static boolean isDebug()
	{
		return _debug;
	}
	
	public static void setPrint(boolean value)
	{
		_prn = value;
	}

	public static boolean isPrint()
	{
		return _prn;
	}

	/**
	 * Writes str to standard output only while setDebug(true) is in effect.
	 */
	public static void db(String str)
	{
		if (_debug)
		{
			System.out.println(str);
		}
	}

	public static void printInfo()
	{
		System.out.println("");
		System.out.println("************************************************");
		System.out.println(INT_PRODUCT);
		System.out.println("(c)1999-2001 Sample Software Co.");
		System.out.println("Version : " + INT_VERSION + " (" + INT_BUILD_NUMBER + ")");
		System.out.println("************************************************");
		System.out.println("");
	}

	public static void main(String[] args)
	{
		printInfo();
	}
}
