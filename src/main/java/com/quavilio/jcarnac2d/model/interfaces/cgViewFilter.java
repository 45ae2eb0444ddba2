package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgViewFilter</b>
 *
 * <p>
 * An cgViewFilter is an interface that is used during rendering
 * to access which items are within a specified view region and
 * which not.
 * </p>
 *
 */

public interface cgViewFilter {

    /**
     * Returns true if the layer is within the specified region
     * and otherwise false.
     *
     * @param renderer The renderer container.
     * @param layer The layer.
     * @param region The region to check.
     */
    boolean filter( cgModelRenderer renderer, cgLayer layer, cgRect region);


    /**
     * Returns true if the shape is within the specified region
     * and otherwise false.
     *
     * @param renderer The renderer container.
     * @param shape The shape.
     * @param region The region to check.
     */
    boolean filter( cgModelRenderer renderer, cgShape shape, cgRect region );

}
