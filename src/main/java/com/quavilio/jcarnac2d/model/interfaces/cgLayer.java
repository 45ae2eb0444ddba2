package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgLayer</b>
 *
 * <p>
 * A cgLayer is the basic building block for representing a
 * document. Layers are lists of graphics primitives and
 * shapes that are assumed to be part of the same document.
 * A cgLayer can be married to a rendering device, but the
 * cgLayer itself passes device information through the
 * render delegate.
 * </p>
 *
 */

public interface cgLayer {

    /**
     * Get a rectangle that represent the bounding box
     * of this layer.
     *
     * @return The bounding box.
     */
    cgRect getBoundingBox();


    /**
     * Allows specifying the bounding box explicitely.
     * 
     * @param boundingbox The bounding box to be set.
     */
    void setBoundingBox( cgRect boundingbox );

    
    /**
     * Allow to enable or disable the boundingbox recalculation. By
     * turning off the boundingbox recalculation, the user can force
     * that the boundingbox won't get recalculated.
     * 
     * @param enable To turn on or off recalculation.
     */
    void setBoundingBoxCalculation( boolean enable );
    
    
    /**
     * Test if the boundingbox recalculation is turned on.
     * 
     * @return true if recalculation is turned on, otherwise false.
     */
    boolean isBoundingBoxCalculationEnabled();    

    
    /**
     * If true, then this layer should be 
     * drawn in any rendered views generated
     * from the layer. (This is actually a
     * renderers decision.)
     *
     * @return The state of the layer.
     */
    boolean isVisible();


    /**
     * Turns on and off visibility of this layer.
     */
    void setVisible( boolean visible );


    /**
     * Make this layer selectable.
     *
     * @param selectable Will be true if this layer is selectable, otherwise
     *                   false.
     */
    void setSelectable( boolean selectable );


    /**
     * Returns true if this layer is selectable.
     * 
     * @return The state of the selectable flag.
     */
    boolean isSelectable();


    /**
     * Render the view <b>view</b> using the renderdeletate rd.
     *
     * @param rd The delegate that performs the actual rendering.
     * @param view The dimensions of the area to render.
     */
    void render( cgModelRenderer rd, cgRect view );

    /**
     * Render the view <b>view</b> using the renderdeletate rd.
     *
     * @param rd The delegate that performs the actual rendering.
     * @param view The dimensions of the area to render.
     * @param skipInvisible Skip invisible geometry.
     */
    void render( cgModelRenderer rd, cgRect view, boolean skipInvisible );
}
