/*
 * Gives cgAttributeEventListener a default body that splits the single attributeInvalidated call
 * into one handler per event id. Every specific handler forwards to the empty attributeChanged. A
 * subclass can therefore override just the cases it needs, or override only attributeChanged to
 * see every event.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class is a abstract class of the cgAttributeEventListener, 
 * it let the user implement the methods according to his
 * own necessities.
 */
abstract public class cgAttributeEventAdapter implements cgAttributeEventListener
{
	/**
	 * Sent when a attribute has invalidated its current state
	 * @param evt cgAttributeEvent object
	 */
	public void attributeInvalidated(cgAttributeEvent evt)
	{
		// Ids 1 to 6 go to their own handler, while 0 (CG_ATTR_ALL) and any unknown id go straight
		// to attributeChanged. A subclass that overrides a specific handler without calling super
		// stops that id from reaching attributeChanged.
		switch(evt.getID())
		{
			case cgAttributeEvent.CG_ATTR_CONNECT:
				attributeConnected(evt);
				break;
			case cgAttributeEvent.CG_ATTR_DISCONNECT:
				attributeDisconnected(evt);
				break;
			case cgAttributeEvent.CG_ATTR_STROK :
				attributeStrokChanged(evt);
				break;
			case cgAttributeEvent.CG_ATTR_FILL :
				attributeFillChanged(evt);
				break;
			case cgAttributeEvent.CG_ATTR_TEXT:
				attributeTextChanged(evt);
				break;
			case cgAttributeEvent.CG_ATTR_COMP:
				attributeCompositeChanged(evt);
				break;
			default:
				attributeChanged(evt);
				break;
		}
	}
	/**
	 * Sent when a attribute has been connected to a Shape.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeConnected(cgAttributeEvent evt)
	{
		attributeChanged(evt);
	}
	/**
	 * Sent when a attribute has been disconnected from a shape.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeDisconnected(cgAttributeEvent evt)
	{
		attributeChanged(evt);
	}
	/**
	 * Sent when a attribute's stroke has been changed.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeStrokChanged(cgAttributeEvent evt)
	{
		attributeChanged(evt);
	}
	/**
	 * Sent when a attribute's fill has been changed.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeFillChanged(cgAttributeEvent evt)
	{
		attributeChanged(evt);
	}
	/**
	 * Sent when a attribute's text has been changed.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeTextChanged(cgAttributeEvent evt)
	{
		attributeChanged(evt);
	}
	/**
	 * Sent when a graphicAttribute has been changed its status.
	 * @param evt cgAttributeEvent object
	 */
	public void attributeCompositeChanged(cgAttributeEvent evt)
	{
		attributeChanged(evt);
		
	}
	/**
	 * Every id ends here unless a specific handler is overridden; the body is empty, so an adapter
	 * left unchanged ignores all attribute events.
	 */
	public void attributeChanged(cgAttributeEvent evt)
	{
	}
	

}
