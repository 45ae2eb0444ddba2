/*
 * Callback invoked as batches of shapes are added to the layer.
 */
package com.quavilio.decoders.shapefile;

public interface ShapesCreatedListener {
		void shapesCreated();
}
