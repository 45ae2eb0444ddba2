package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgModel</b>
 *
 * <p>
 * A cgModel is an abstract supertype that provides an abstracted interface
 * to an arbitrary model. A cgModel describes its contents through grouping
 * of cgLayers and individual geometric primitives.
 * </p>
 *
 */

public interface cgModel {

    /**
     * Returns the boundingbox of the given model.
     *
     * @return The boundingbox.
     */
    cgRect getBoundingBox();


    /**
     * Set the bounding of the given model. The specified
     * boundingbox is set as this models boundingbox.
     *
     * @param boundingbox The boundingbox of the model.
     */
    void setBoundingBox( cgRect boundingbox );

    /**
     * Allow to enable or disable the boundingbox recalculation. By
     * turning off the boundingbox recalculation, the user can force
     * that the boundingbox won't get recalculated.
     *
     * @param enable Enable or disable the recalculation of the 
     *               boundingbox calculation.
     */
    void setBoundingBoxCalculation( boolean enable );
    
    /**
     * Test if the boundingbox recalculation is turned on.
     * 
     * @return true if recalculation is turned on, otherwise false.
     */
    boolean isBoundingBoxCalculationEnabled();
    

    /**
     * Start/end to render in the specified view,
     * through the model renderer.
     *
     * @param rd  The rendering delegate.
     * @param viewport Specifies the ViewPort information.
     */
    void render( cgModelRenderer rd, cgRect viewport );

    /**
     * Start/end to render in the specified view,
     * through the model renderer.
     *
     * @param rd           The rendering delegate.
     * @param viewport     Specifies the ViewPort information.
     * @param skipInvisible Skip invisible geometry.
     */
    void render( cgModelRenderer rd, cgRect viewport, boolean skipInvisible );


}
