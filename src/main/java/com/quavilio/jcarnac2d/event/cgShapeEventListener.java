/*
 * A single callback for shape events; the event id tells which kind of change occurred.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This interface makes possible to obtain information about the change of a graphic object. 
 * Modeling the model event. 
 */
public interface cgShapeEventListener
{
	void shapeInvalidated(cgShapeEvent evt);

}
