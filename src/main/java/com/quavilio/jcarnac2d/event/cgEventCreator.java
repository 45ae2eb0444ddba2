/*
 * Static factory that pairs each kind of change with its event class and id constant, so producers
 * never pass raw ids. Each method builds a new event from the given source and parameter, and
 * nothing is cached or shared between calls. Because cgAttributeEvent's constructor is protected,
 * this same-package class is how code outside the package obtains attribute events.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class contains the factory methods which allow to create cgJCarnacEvent`s. When required, an event is created.

 */
public class cgEventCreator
{
	
	/**
	 * A null source makes the EventObject constructor throw IllegalArgumentException; param is
	 * stored as given and may be null.
	 */
	static public cgAttributeEvent createAttributeConnectedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_CONNECT);
	}
	
	static public cgAttributeEvent createAttributeDisconnectedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_DISCONNECT);
	}
	
	static public cgAttributeEvent createAttributeStrokChangedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_STROK);
	}
	
	/**
	 * This produces the same id, CG_ATTR_ALL, as createAttributeInvalidatedEvent, so a listener
	 * cannot tell the two apart. Both reach attributeChanged through the adapter's default branch.
	 */
	static public cgAttributeEvent createAttributeChangedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_ALL);
	}
	
	static public cgAttributeEvent createAttributeFillChangedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_FILL);
	}
	
	static public cgAttributeEvent createAttributeTextChangedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_TEXT);
	}
	
	static public cgAttributeEvent createAttributeCompositeChangedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_COMP);
	}
	
	/**
	 * Shape ids 1 to 3 map to shapeGeometryChanged, shapeVisible and shapeInvisible in
	 * cgShapeEventAdapter.
	 */
	static public cgShapeEvent createShapeGeometryChangedEvent(Object source, Object param)
	{
		return new cgShapeEvent(source, param, cgShapeEvent.CG_SHAPE_GEOMETRY);
	}
	
	static public cgShapeEvent createShapeVisibleEvent(Object source, Object param)
	{
		return new cgShapeEvent(source, param, cgShapeEvent.CG_SHAPE_VISIBLE);
	}
	static public cgShapeEvent createShapeInvisibleEvent(Object source, Object param)
	{
		return new cgShapeEvent(source, param, cgShapeEvent.CG_SHAPE_INVISIBLE);
	}

	/**
	 * Layer ids 1 to 4 select the matching handler in cgLayerEventAdapter.
	 */
	static public cgLayerEvent createLayerShapeAddedEvent(Object source, Object param)
	{
		return new cgLayerEvent(source, param, cgLayerEvent.CG_SHAPE_ADDED);
	}
	
	static public cgLayerEvent createLayerShapeRemovedEvent(Object source, Object param)
	{
		return new cgLayerEvent(source, param, cgLayerEvent.CG_SHAPE_REMOVED);
	}
	
	static public cgLayerEvent createLayerVisibleEvent(Object source, Object param)
	{
		return new cgLayerEvent(source, param, cgLayerEvent.CG_LAYER_VISIBLE);
	}
	
	static public cgLayerEvent createLayerInvisibleEvent(Object source, Object param)
	{
		return new cgLayerEvent(source, param, cgLayerEvent.CG_LAYER_INVISIBLE);
	}

	/**
	 * Model ids 1 and 2 map to modelLayerAddedTo and modelLayerRemovedFrom in cgModelEventAdapter.
	 */
	static public cgModelEvent createModelLayerAddedEvent(Object source, Object param)
	{
		return new cgModelEvent(source, param, cgModelEvent.CG_LAYER_ADDED);
	}
	
	static public cgModelEvent createModelLayerRemovedEvent(Object source, Object param)
	{
		return new cgModelEvent(source, param, cgModelEvent.CG_LAYER_REMOVED);
	}
	
	/**
	 * This is id 1 of the view event, which cgViewEventAdapter routes to
	 * viewChangedTransformation.
	 */
	static public cgViewEvent createViewTransformationChangedEvent(Object source, Object param)
	{
		return new cgViewEvent(source, param, cgViewEvent.CG_VIEW_TRANSFORMATION);
	}
	
	/**
	 * The Invalidated factories below all use id 0 of their class. Every adapter sends id 0
	 * straight to its catch-all handler, such as shapeChanged or viewChanged, and skips the
	 * specific handlers.
	 */
	static public cgAttributeEvent createAttributeInvalidatedEvent(Object source, Object param)
	{
		return new cgAttributeEvent(source, param, cgAttributeEvent.CG_ATTR_ALL);
	}
	
	static public cgLayerEvent createLayerInvalidatedEvent(Object source, Object param)
	{
		return new cgLayerEvent(source, param, cgLayerEvent.CG_LAYER_ALL);
	}
	
	static public cgShapeEvent createShapeInvalidatedEvent(Object source, Object param)
	{
		return new cgShapeEvent(source, param, cgShapeEvent.CG_SHAPE_ALL);
	}
	
	static public cgModelEvent createModelInvalidatedEvent(Object source, Object param)
	{
		return new cgModelEvent(source, param, cgModelEvent.CG_MODEL_ALL);
	}
	
	static public cgViewEvent createViewInvalidatedEvent(Object source, Object param)
	{
		return new cgViewEvent(source, param, cgViewEvent.CG_VIEW_ALL);
	}
	
	
}
