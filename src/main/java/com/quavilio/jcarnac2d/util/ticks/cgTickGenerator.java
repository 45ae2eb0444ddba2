package com.quavilio.jcarnac2d.util.ticks;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;

/**
 * Generator of the ticks of an axis.
 */
public interface cgTickGenerator {
	
	/**
	 * 'setRenderer' method..
	 */
	public void setRenderer(cgShapeRenderer r);

	/**
	 * 'setAttribute' method..
	 */
	public void setAttribute(cgGraphicAttribute gattr);

	/**
	 * 'setLabelGenerator' method..
	 */
	public void setLabelGenerator(cgTickLabelGenerator lg);
	
	/**
	 * Sets the actual step value.
	 * 
	 * @param step
	 */
	public void setStep(double step);
	
	/**
	 * Sets the actual start value for model data (e.g.real world value).
	 * 
	 * @param start
	 */
	public void setStart(double start);
	
	/**
	 * Sets the actual stop value for model data (e.g.real world value).
	 *
	 * @param stop
	 */
	public void setStop(double stop);
	
	/**
	 * Sets the scale factor.
	 * 
	 * @param scale
	 */
	public void setScale(double scale);

	/**
	 * Returns the start value for model data (e.g.real world value).
	 */
	public double getStart();

	/**
	 * Returns the stop value for model data (e.g.real world value).
	 */
	public double getStop();
	
	/**
	 * Returns the tick size. For horizontal axes the height of the tick,
	 * for vertical axes the width of the tick.
	 */
	public double getTickSize();

	/**
	 * Returns the position of the tick in model coordinates.
	 * For horizontal axis return the x position of the tick
	 * For vertical axis return the y position of the tick
	 */
	public double getModelTickPosition();

	/**
	 * Returns the position of the tick in device coordinates.
	 * For horizontal axis return the x position of the tick
	 * For vertical axis return the y position of the tick
	 */
	public double getDeviceTickPosition();

	/** 
	 * Returns the actual tick value.  
	 */
	public double getValue();

	/**
	 * Move to the next tick.
	 */
	public void next();

	/**
	 * Whether including more ticks
	 */
	public boolean hasNext();
	
	/**
	 * Resets the tick generator.
	 * This means Starts with the first tick value.
	 */
	public void reset();

}
