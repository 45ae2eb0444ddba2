package com.quavilio.jcarnac2d.util.ticks;

import com.quavilio.jcarnac2d.util.cgFormat;

/**
 * Linear Tick Label Generator..
 */
public class cgLinearTickLabelGenerator implements
		cgTickLabelGenerator {

	double _step;
	
	double _start;
	
	double _stop;
	
	double _value;

	String _format = "####.###";

	/**
	 * 'setStep' method..
	 */
	public void setStep(double step) {
		_step = step;
	}

	/**
	 * 'setStart' method..
	 */
	public void setStart(double start) {
		_start = start;
	}

	/**
	 * 'setStop' method..
	 */
	public void setStop(double stop) {
		_stop = stop;
	}

	/**
	 * Returns the label of a generated tick.
	 */
	public String getLabel(double value) {
		return cgFormat.print(value, _format);		
	}

	/**
	 * Returns the required axis size for a given label.
	 */
	public double getLabelSize(double value) {
		return 0;
	}

	/**
	 * Returns the format of this tick.
	 */
	public String getFormat() {
		return _format;
	}

	/**
	 * Set tick format values
	 */
	public void setFormat(String format) {
		_format = format;
	}

}
