package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Rectangle;

/**
 * <b>cgModelRenderer</b>
 *
 * <p>
 * A cgModelRenderer interface is used as a delegate during cgModel
 * rendering. The combination cgModel and cgModelRenderer represents
 * the rendering subsystem.
 * </p>
 *
 */

public interface cgModelRenderer {

    /**
     * Draw a shape.
     *
     * @param shape A shape to render in JCarnac space.
     * @param filter The view filter specifies clipping.
     */
    void render( cgShape shape, cgRect filter );


    /**
     * Draw a layer.
     *
     * @param layer A layer to render in JCarnac space.
     * @param filter The view filter specifies clipping.
     */
    void render( cgLayer layer, cgRect filter );

    /**
     * Get the clipping area of the renderer.
     */
    Rectangle getClipping();

    /**
     * Set the clipping area of the renderer.
     */
    void setClipping(int x, int y, int width, int height);

    /**
     * Get the current transformation of the delegate.
     *
     * @return A cgTransformation.
     */
    cgTransformation getTransformation();

    /**
     * Sets a new transformation for this renderer.
     *
     * @param cgTrans The new transformation to set.
     */
    void setTransformation( cgTransformation cgTrans );

    /**
     * Set the view filter.
     */
    void setViewFilter(cgViewFilter filter);

    /**
     * Get the current view filter.
     */
    cgViewFilter getViewFilter();
}
