package com.quavilio.jcarnac2d.util.ticks;

/**
 * Generator of the labels of axis ticks.
 */
public interface cgTickLabelGenerator {

	/**
	 * Sets the step value.
	 * 
	 * @param step
	 */
	public void setStep(double step);
	
	/**
	 * Sets the start value.
	 * 
	 * @param start
	 */
	public void setStart(double start);
	
	/**
	 * Sets the stop value.
	 * 
	 * @param stop
	 */
	public void setStop(double stop);
	
    /**
     * Returns the label for a given tick value.
     * 
     * @param value
     */
	public String getLabel(double value);
	
	/**
	 * Returns the required axis size for a given label.
	 * 
	 * @param value
	 */
	public double getLabelSize(double value);
	
	/**
	 * Returns the tick label format
	 */
	public String getFormat();

	/**
	 * Sets the tick label format
	 * 
	 */
	public void setFormat(String format);

}
