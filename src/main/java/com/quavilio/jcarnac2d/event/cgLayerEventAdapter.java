/*
 * Default cgLayerEventListener that fans layerInvalidated out to one method per layer id. Each of
 * those methods forwards to the empty layerChanged, so subclasses override only the handlers they
 * need.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class is a abstract class of the cgLayerEventListener, 
 * it let the user implement the methods according to his
 * own necessities.

 */
abstract public class cgLayerEventAdapter implements cgLayerEventListener
{
	
	/**
	 * Sent when a layer has invalidated its current state
	 * @param evt cgLayerEvent object
	 */
	public void layerInvalidated(cgLayerEvent evt)
	{
		// CG_LAYER_ALL (0) and any unrecognized id skip the specific handlers and go to
		// layerChanged.
		switch(evt.getID())
		{
			case cgLayerEvent.CG_SHAPE_ADDED:
				layerShapeAddedTo(evt);
				break;
			case cgLayerEvent.CG_SHAPE_REMOVED:
				layerShapeRemovedFrom(evt);
				break;
			case cgLayerEvent.CG_LAYER_VISIBLE:
				layerVisible(evt);
				break;
			case cgLayerEvent.CG_LAYER_INVISIBLE:
				layerInvisible(evt);
				break;
			default:
				layerChanged(evt);
				break;
		}
	}
	/**
	 * Sent when a shape has been added to a layer.
	 * @param evt cgLayerEvent object
	 */
	public void layerShapeAddedTo(cgLayerEvent evt)
	{
		layerChanged(evt);
	}

	/**
	 * Sent when a shape has been removed to a layer.
	 * @param evt cgLayerEvent object
	 */
	public void layerShapeRemovedFrom(cgLayerEvent evt)
	{
		layerChanged(evt);
	}
	/**
	 * Sent when a layer has been visible.
	 * @param evt cgLayerEvent object
	 */
	public void layerVisible(cgLayerEvent evt)
	{
		layerChanged(evt);
	}
	
	/**
	 * Sent when a layer has been make invisible.
	 * @param evt cgLayerEvent object
	 */
	public void layerInvisible(cgLayerEvent evt)
	{
		layerChanged(evt);
	}
	/**
	 * Every path through this adapter ends here. Overriding a specific handler without calling
	 * super cuts that id off from this method.
	 */
	public void layerChanged(cgLayerEvent evt)
	{
	}
}
