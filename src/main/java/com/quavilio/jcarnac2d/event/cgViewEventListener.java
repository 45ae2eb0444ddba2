/*
 * A single callback through which every view event is delivered.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This interface allow the user to obtain the changes in a model view using the
 * event model. 

 */
public interface cgViewEventListener
{
	void viewInvalidated(cgViewEvent evt);

}
