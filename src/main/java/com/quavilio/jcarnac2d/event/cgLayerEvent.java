/*
 * Layer event whose id selects the handler in cgLayerEventAdapter: 1 and 2 mean a shape was added
 * or removed, and 3 and 4 mean a visibility change.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class represents a layer event used by jCarnac library.
 * 
 *
 */
public class cgLayerEvent extends cgJCarnacEvent
{
	/**
	 * Represents the event state produced when a shape is add in the layer.
	 */
	static public final int CG_SHAPE_ADDED			= 1;
	/**
	 * Represents the event state produced when a shape is removed from the layer.
	 */
	static public final int CG_SHAPE_REMOVED		= 2;
	/**
	 * Represents the event state produced when a layer is visible.
	 */
	static public final int CG_LAYER_VISIBLE		= 3;
	/**
	 * Represents the event state produced when a layer is invisible.
	 */
	static public final int CG_LAYER_INVISIBLE		= 4;
	/**
	 * Marks a general layer change; no case in the adapter matches 0, so it goes directly to
	 * layerChanged.
	 */
	static public final int CG_LAYER_ALL 			= 0;
	
	public cgLayerEvent (Object source, Object param, int id)
	{
		super(source, param, id);
	}
}
