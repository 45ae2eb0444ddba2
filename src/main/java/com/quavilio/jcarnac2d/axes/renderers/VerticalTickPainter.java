/*
 * Paints a tick as a vertical line through the middle of a symbol's box, built in the box's own
 * width and height and mapped through the transformation before the renderer draws it.
 */
package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Line2D;

//------------------------------------------------------------------------

class VerticalTickPainter implements cgSymbolPainter              {

  //--------------------------------------------------------------------

  public void                   draw(cgShapeRenderer r, cgTransformation t, cgShape s)
  {
    cgAnchoredShape             sb = (cgSymbol) s;
    Line2D.Double               l  = new Line2D.Double();

    // For a 6 by 4 box the line runs from (3,0) to (3,4).
    l.setLine(sb.getWidth() / 2.0, 0.0, sb.getWidth() / 2.0, sb.getHeight());
    r.draw(t.createTransformedShape(l));
  }
}
