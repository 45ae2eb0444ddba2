/*
 * A single callback receives every attribute event, and the event id tells which change occurred.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This interface allow the user to obtain the changes in a graphics attribute using the
 * event model. 
 * 
 */
public interface cgAttributeEventListener
{
	void attributeInvalidated(cgAttributeEvent evt);

}
