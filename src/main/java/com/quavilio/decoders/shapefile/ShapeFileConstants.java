package com.quavilio.decoders.shapefile;

/**
 * The marker interface shared by the shapefile parser and its geometry decoders.
 */
public interface ShapeFileConstants
{
}
