package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * Regular axis grid renderer.
 *
 */
public class cgRegularGridRenderer implements cgGridRenderer {
    /**
     * Default grid attribute instance.
     */
    private static final cgGraphicAttribute DEFAULT_ATTR = new cgGraphicAttribute();

    /**
     * Horizontal line attribute.
     */
    private cgGraphicAttribute _ha;

    /**
     * Vertical line attribute.
     */
    private cgGraphicAttribute _va;

    /**
     * Construct the new grid renderer with default line attrs.
     */
    public cgRegularGridRenderer() {
        this(DEFAULT_ATTR);
    }

    /**
     * Constructs the new renderer.
     *
     * @param attribute Grid line attribute.
     */
    public cgRegularGridRenderer(cgGraphicAttribute attribute) {
        this(attribute, attribute);
    }

    /**
     * Constructs the new renderer.
     *
     * @param horizontalAttr Horizontal line attribute.
     * @param verticalAttr Vertical line attribute.
     */
    public cgRegularGridRenderer(cgGraphicAttribute horizontalAttr,
                                 cgGraphicAttribute verticalAttr) {
        _ha = horizontalAttr;
        _va = verticalAttr;
    }

    /**
     * Returns the representation of the horizontal grid line.
     *
     * @param rect Plot rectangle.
     * @param transformation Plane matrix transformation.
     * @param value Tick value.
     * @param coord Tick coordinate.
     * @param slot Slot index.
     * @param tickLevel Tick level.
     * @return <code>cgShape</code> instance representing the horizontal line.
     */
    public cgShape getHorizontalLine(cgRect rect, cgTransformation transformation,
                                     Object value, double coord, int slot, int tickLevel) {
        cgCommonShape res = new cgLine(rect.x, coord, rect.x + rect.width, coord);
        res.setAttribute(_ha);
        return res;
    }

    /**
     * Returns the representation of the vertical grid line.
     *
     * @param rect Plot rectangle.
     * @param transformation Plane matrix transformation.
     * @param value Tick value.
     * @param coord Tick coordinate.
     * @param slot Slot index.
     * @param tickLevel Tick level.
     * @return <code>cgShape</code> instance representing the vertical line.
     */
    public cgShape getVerticalLine(cgRect rect, cgTransformation transformation,
                                     Object value, double coord, int slot, int tickLevel) {
        cgCommonShape res = new cgLine(coord, rect.y, coord, rect.y + rect.height);
        res.setAttribute(_va);
        return res;
    }
}
