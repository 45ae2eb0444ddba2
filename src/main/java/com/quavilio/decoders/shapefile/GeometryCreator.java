package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;

/**
 * This represents a geometry convertor.  It converts shapefile geometries
 * in to an array of vertices between cuts and add into a given cgContainerLayer
 */
public interface GeometryCreator
{
	
	/**
	 * Set the graphic layer on to which the geometry should be added.
	 */
	public void setLayer(cgContainerLayer layer);
	
	/**
	 * Set the graphic attribute that geometries should be constructed with.
	 */
	public void setAttribute(cgGraphicAttribute attribute);
	
	/**
	 * Given and initialized geometry decoder, it parses the geometry
	 * and adds it to the indicated layer.
	 */
	public void createGeometry(GeometryDecoder decoder);
	
	/**
	 * Set the current record number on which the shape was found.
	 * Allows the shapes to know what record they came from.
	 */
	public void setRecordNumber(int recordNumber);
	
}
