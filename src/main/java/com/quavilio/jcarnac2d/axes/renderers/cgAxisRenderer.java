/*
 * Declares the shapes an axis needs for one side code: a baseline, a tick and a label at a
 * position, plus the label format; cgFixedSizeAxisRenderer implements it and returns null for side
 * codes it does not handle.
 */
package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.text.Format;

//------------------------------------------------------------------------------

public interface cgAxisRenderer              {

  //----------------------------------------------------------------------------

  public cgShape                getBaseLine(int side, cgRect viewport, cgTransformation t);

  public cgShape                getTick(int side, cgRect viewport, cgTransformation t, Object label, double where, int offset, int tick);

  public cgShape                getLabel(int side, cgRect viewport, cgTransformation t, Object label, double where, int offset, int tick);

  public Format                 getLabelFormat(int side);
}
