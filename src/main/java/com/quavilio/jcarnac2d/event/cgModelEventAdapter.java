/*
 * Default cgModelEventListener that routes the layer-added and layer-removed ids to their
 * handlers, which in turn call the empty modelChanged.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class is a abstract class of the cgModelEventListener, 
 * it let the user implement the methods according to his
 * own necessities.
 */
abstract public class cgModelEventAdapter implements cgModelEventListener
{
	
	/**
	 * Sent when a model has invalidated its current state
	 * @param evt cgModelEvent object
	 */
	public void modelInvalidated(cgModelEvent evt)
	{
		// CG_MODEL_ALL and any other id fall through to modelChanged, so a subclass that overrides
		// only modelChanged still sees every model event.
		switch(evt.getID())
		{
			case cgModelEvent.CG_LAYER_ADDED:
				modelLayerAddedTo(evt);
				break;
			case cgModelEvent.CG_LAYER_REMOVED:
				modelLayerRemovedFrom(evt);
				break;
			default:
				modelChanged(evt);
				break;
		}
	}
	/**
	 * Sent when a layer has been added to a model.
	 * @param evt cgModelEvent object
	 */
	public void modelLayerAddedTo(cgModelEvent evt)
	{
		modelChanged(evt);
	}

	/**
	 * Sent when a layer has been removed from a model.
	 * @param evt cgModelEvent object
	 */
	public void modelLayerRemovedFrom(cgModelEvent evt)
	{
		modelChanged(evt);
	}
	/**
	 * Empty here; it is the one hook that every path reaches.
	 */
	public void modelChanged(cgModelEvent evt)
	{
	}
}
