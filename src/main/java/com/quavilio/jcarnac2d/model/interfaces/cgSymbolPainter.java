package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * <b>cgSymbolPainter</b>
 *
 * <p>
 * The symbol painter is an strategy pattern used to paint a symbol
 * of a shape.
 * </p>
 *
 */

public interface cgSymbolPainter {

    /**
     * Draws the symbol.
     * @param renderer The renderer to draw onto.
     * @param CGT The transformation handling of the target.
     * @param cgs The shape to be draw.
     */
     void draw( cgShapeRenderer renderer, 
                cgTransformation CGT, 
                cgShape cgs);

}
