/*
 * A single callback through which layer events of every id are delivered.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This interface allow the user to obtain the changes in a layer using the
 * event model. 
 * 
 */
public interface cgLayerEventListener
{
	void layerInvalidated(cgLayerEvent evt);

}
