/*
 * Default cgViewEventListener. A transformation change goes to viewChangedTransformation, which
 * forwards to the empty viewChanged, and every other id goes to viewChanged directly.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class is a abstract class of the cgViewEventListener, 
 * it let the user implement the methods according to his
 * own necessities.

 */
abstract public class cgViewEventAdapter implements cgViewEventListener
{
	
	/**
	 * Sent when view has invalidated its current state
	 * @param evt cgViewEvent object
	 */
	public void viewInvalidated(cgViewEvent evt)
	{
		switch(evt.getID())
		{
			case cgViewEvent.CG_VIEW_TRANSFORMATION:
				viewChangedTransformation(evt);
				break;
			default:
				viewChanged(evt);
				break;
		}
	}
	/**
	 * Sent when view has changed the view's transformation.
	 * @param evt cgViewEvent object
	 */
	public void viewChangedTransformation(cgViewEvent evt)
	{
		viewChanged(evt);
	}

	/**
	 * Override this method alone to react to every view event; it is empty here.
	 */
	public void viewChanged(cgViewEvent evt)
	{
	}
}
