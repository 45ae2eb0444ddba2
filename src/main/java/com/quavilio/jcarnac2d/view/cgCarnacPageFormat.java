/*
 * Adds a margin unit, inch or centimetre, to the standard PageFormat; it defaults to inch and the
 * class only stores the value for callers to read.
 */
package com.quavilio.jcarnac2d.view;

import java.awt.print.PageFormat;

/** 
 *	this class extends a PageFormat object with the unit used for margins.
 **/

 public final class cgCarnacPageFormat extends PageFormat
 {
	public static final int UNIT_INCH = 0;
	public static final int UNIT_CM = 1;

	private int _unit;

	public cgCarnacPageFormat() {
		super();

		// default is inch.
                _unit = UNIT_INCH;
	}

	/** 
 	 *	set the unit which is used to measure the page, header, footer, and margins
	 */
	public void setMarginUnit(int unit) 
	{
		// Any int is accepted; nothing checks it against UNIT_INCH or UNIT_CM.
		_unit = unit;
	}


	/** 
	 *	return the unit which is used to measure the page, header, footer, and margins 
	 *	
	 */
	public int getMarginUnit() {
		return _unit;
	}




 }
