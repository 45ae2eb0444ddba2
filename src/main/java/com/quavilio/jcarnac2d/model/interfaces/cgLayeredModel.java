package com.quavilio.jcarnac2d.model.interfaces;

import java.util.Iterator;

/**
 * <b>cgLayeredModel</b>
 *
 * <p>
 * This extension to the cgModel interface provides
 * the ability to manage a set of layers. A cgLayeredModel provides a list
 * similar behaviour. If example, the layer order change, we can use
 * any of this method for layer order changing:
 * - Eleminate a layer from the list of layer
 * - Insert a layer as the specific position of the list
 * - Set the first or last layer
 * - Switch two layers
 * - Get the layer at the specific layer position
 * - Get the layer iterator of this cgLayeredModel and iterate through them.
 * </p>
 *
 */

public interface cgLayeredModel extends cgModel {

    /**
     * Adds a layer as the last layer in a cgLayeredModel.
     *
     * @param layer The cgLayer that shall be added.
     */
    void addLayer( cgLayer layer );

    /**
     * Insert a layer in a cgLayeredModel at a specific position.
     *
     * @param layer The layer that shall be inserted.
     * @param index The index, where to insert this new layer.
     */
    void insertLayer( cgLayer layer, int index );

    /**
     * Remove a layer from a cgLayeredModel.
     *
     * @param layer The layer that shall be removed from a cgLayeredModel.
     */
    void removeLayer( cgLayer layer );

    /**
     * Get a layer with a specified index. Note, that the z-order
     * starts at the bottom (z = 0).
     *
     * @param index The index of the layer.
     */
    cgLayer getLayer( int index );

    /**
     *  Set the layer as the first a layer at the bottom the z order
     */
    void setLayerFirst( int index );

    /**
     *  Set the layer as the last a layer at the top the z order
     */
    void setLayerLast( int index );

    /**
     * Switch two layers of the list of a cgLayeredModel.
     *
     * @param index1 The index of one layer.
     * @param index2 The index of the other layer.
     */
    void swapLayers( int index1, int index2 );

    /**
     * Get an iterator through all layers. Note, that the z-order
     * starts at the bottom (z = 0).
     *
     * @return An iterator of all layers.
     */
    Iterator getLayers();
}
