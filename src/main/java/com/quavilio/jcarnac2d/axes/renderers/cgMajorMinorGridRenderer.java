package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * Major and minor axis grid renderer.
 *
 */
public class cgMajorMinorGridRenderer implements cgGridRenderer {
    /**
     * Major horizontal attr.
     */
    private cgGraphicAttribute _haMajor;

    /**
     * Minor horizontal attr.
     */
    private cgGraphicAttribute _haMinor;

    /**
     * Major vertical attr.
     */
    private cgGraphicAttribute _vaMajor;

    /**
     * Minor vertical attr.
     */
    private cgGraphicAttribute _vaMinor;

    /**
     * Constructs the new renderer.
     *
     * @param majorAttr Major grid attribute.
     * @param minorAttr Minor grid attribute.
     */
    public cgMajorMinorGridRenderer(cgGraphicAttribute majorAttr, cgGraphicAttribute minorAttr) {
        this(majorAttr, minorAttr, majorAttr, minorAttr);
    }

    /**
     * Constructs the new renderer.
     *
     * @param haMajor Horizontal major grid attribute.
     * @param haMinor Horizontal minor grid attribute.
     * @param vaMajor Vertical major grid attribute.
     * @param vaMinor Vertical minor grid attribute.
     */
    public cgMajorMinorGridRenderer(cgGraphicAttribute haMajor, cgGraphicAttribute haMinor,
                                    cgGraphicAttribute vaMajor, cgGraphicAttribute vaMinor) {
        _haMajor = haMajor;
        _haMinor = haMinor;
        _vaMajor = vaMajor;
        _vaMinor = vaMinor;
    }

    /**
     * Returns the representation of the horizontal grid line.
     *
     * @param rect Plot rectangle.
     * @param transformation Plane matrix transformation.
     * @param value Tick value.
     * @param coord Tick coordinate.
     * @param slot Slot index.
     * @param tickLevel Tick level; 1 for major ticks.
     * @return <code>cgShape</code> instance representing the horizontal line.
     */
    public cgShape getHorizontalLine(cgRect rect, cgTransformation transformation,
                                     Object value, double coord, int slot, int tickLevel) {
        cgCommonShape res = new cgLine(rect.x, coord, rect.x + rect.width, coord);

        if (tickLevel == 1) res.setAttribute(_haMajor);
        else res.setAttribute(_haMinor);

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
     * @param tickLevel Tick level; 1 for major ticks.
     * @return <code>cgShape</code> instance representing the vertical line.
     */
    public cgShape getVerticalLine(cgRect rect, cgTransformation transformation,
                                     Object value, double coord, int slot, int tickLevel) {
        cgCommonShape res = new cgLine(coord, rect.y, coord, rect.y + rect.height);

        if (tickLevel == 1) res.setAttribute(_vaMajor);
        else res.setAttribute(_vaMinor);

        return res;
    }
}
