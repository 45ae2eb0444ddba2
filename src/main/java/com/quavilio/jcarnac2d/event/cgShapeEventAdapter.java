/*
 * Default cgShapeEventListener that splits shapeInvalidated into geometry and visibility handlers.
 * Each handler forwards to the empty shapeChanged, so a single override can observe every shape
 * event.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class is a abstract class of the cgShapeEventListener, 
 * it let the user implement the methods according to his
 * own necessities.
 */
abstract public class cgShapeEventAdapter implements cgShapeEventListener
{
	
	/**
	 * Sent when a shape has invalidated its current state
	 * @param evt cgShapeEvent object
	 */
	public void shapeInvalidated(cgShapeEvent evt)
	{
		// CG_SHAPE_ALL (0) and unknown ids skip the specific handlers. A subclass that overrides a
		// specific handler without calling super loses the shapeChanged call for that id.
		switch(evt.getID())
		{
			case cgShapeEvent.CG_SHAPE_GEOMETRY:
				shapeGeometryChanged(evt);
				break;
			case cgShapeEvent.CG_SHAPE_VISIBLE:
				shapeVisible(evt);
				break;
			case cgShapeEvent.CG_SHAPE_INVISIBLE:
				shapeInvisible(evt);
				break;
			default:
				shapeChanged(evt);
				break;
		}
	}
	/**
	 * Sent when a shape geometry has been changed.
	 * @param evt cgShapeEvent object
	 */
	public void shapeGeometryChanged(cgShapeEvent evt)
	{
		// Forwarding keeps geometry changes visible to code that overrides only shapeChanged.
		shapeChanged(evt);
	}
	/**
	 * Sent when a shape has been visible.
	 * @param evt cgShapeEvent object
	 */
	public void shapeVisible(cgShapeEvent evt)
	{
		shapeChanged(evt);
	}
	/**
	 * Sent when a Shape has been make invisible.
	 * @param evt cgShapeEvent object
	 */
	public void shapeInvisible(cgShapeEvent evt)
	{
		shapeChanged(evt);
	}
	
	/**
	 * This method is produced by a graphic model object, but it is necessary 
	 * implemented to process an even in aspecific form.
	 */
	public void shapeChanged(cgShapeEvent evt)
	{
	}
}
