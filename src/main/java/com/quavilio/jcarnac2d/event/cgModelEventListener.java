/*
 * A single callback that delivers every model event, whatever its id.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This interface allow the user to obtain the changes in a model using the
 * event model. 
 * 
 *
 */
public interface cgModelEventListener
{
	void modelInvalidated(cgModelEvent evt);

}
