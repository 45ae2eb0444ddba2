/*
 * Declares how grid lines are obtained: one shape for a horizontal line and one for a vertical
 * line, each given the viewport, the transformation, the value, its position and two integer
 * codes.
 */
package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

//------------------------------------------------------------------------------

public interface cgGridRenderer              {

    //----------------------------------------------------------------------------

    public cgShape getHorizontalLine(cgRect viewport, cgTransformation t,
			       Object value, double where, int coordinate,
			       int style);

    public cgShape getVerticalLine(cgRect viewport, cgTransformation t, Object value,
			     double where, int coordinate, int style);
}
