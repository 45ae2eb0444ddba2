/*
 * Model event with id 1 or 2 when a layer is added or removed, or 0 for a general change.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class represents a model event used by jCarnac library.
 * 
 *
 */
public class cgModelEvent extends cgJCarnacEvent
{
	/**
	 * Represents the event state produced when a layer is added to the model.
	 */
	static public final int CG_LAYER_ADDED			= 1;
	/**
	 * Represents the event state produced when a layer is removed from the model.
	 */
	static public final int CG_LAYER_REMOVED		= 2;
	/**
	 * This id is handled by modelChanged through the adapter's default branch.
	 */
	static public final int CG_MODEL_ALL 		= 0;
	
	public cgModelEvent (Object source, Object param, int id)
	{
		super(source, param, id);
	}
}
