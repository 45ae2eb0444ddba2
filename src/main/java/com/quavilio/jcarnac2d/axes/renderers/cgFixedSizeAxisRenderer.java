/*
 * Builds the shapes of a chart axis: a baseline along a viewport edge or through its middle, tick
 * symbols drawn by the shared tick painters, and text labels set off from the baseline by the tick
 * length plus a gap. Each builder switches on the same side codes 1 to 8 and returns null for any
 * other; sides 1, 2, 5 and 6 have horizontal baselines, and 3, 4, 7 and 8 have vertical ones. Tick
 * length and gap are turned into viewport units by dividing by the transformation's scale, so a
 * negative scale moves labels the other way. Each shape takes one of the three stored graphic
 * attributes.
 */
package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.text.Format;

//----------------------------------------------------------------------------------------

public class cgFixedSizeAxisRenderer implements cgAxisRenderer              {

  //------------------------------------------------------------------------------

  private static final cgGraphicAttribute DEFAULT_ATTR = new cgGraphicAttribute();
  /**
   * These painters hold no state and every instance shares them: the vertical-line painter serves
   * ticks on horizontal baselines and the horizontal-line painter serves ticks on vertical ones.
   */
  private static final HorizontalTickPainter HTP = new HorizontalTickPainter();
  private static final VerticalTickPainter VTP = new VerticalTickPainter();

  /**
   * Tick length, used both as the tick symbol's width and height and, with the gap, as the label's
   * distance from the baseline.
   */
  private double                         _tickSize;
  private double                         _labelSize;
  private double                         _gapSize;
  /**
   * Stored as a float and compared exactly with 0.0f in getAlignment, so any nonzero angle turns
   * off the corner anchors.
   */
  private float                          _labelAngle;
  /**
   * May be null, in which case labels use the tick value's toString.
   */
  private Format                         _format;
  private cgGraphicAttribute              _baseAttr;
  private cgGraphicAttribute              _tickAttr;
  private cgGraphicAttribute              _labelAttr;

  //------------------------------------------------------------------------------

  public cgFixedSizeAxisRenderer(double tickSize, double labelSize, double gapSize,
                                 Format format)
  {
    // Uses angle 0 and one shared default attribute for the baseline, the ticks and the labels.
    this(tickSize, labelSize, gapSize, 0.0, DEFAULT_ATTR, DEFAULT_ATTR, DEFAULT_ATTR,
         format);
  }

  //------------------------------------------------------------------------------

  public cgFixedSizeAxisRenderer(double tickSize, double labelSize, double gapSize,
                                  double labelAngle, Format format)
  {
    this(tickSize, labelSize, gapSize, labelAngle, DEFAULT_ATTR, DEFAULT_ATTR,
         DEFAULT_ATTR, format);
  }

  //------------------------------------------------------------------------------

  public cgFixedSizeAxisRenderer(double tickSize, double labelSize, double gapSize,
                                  double labelAngle, cgGraphicAttribute baseAttr,
                                  cgGraphicAttribute tickAttr,
                                  cgGraphicAttribute labelAttr, Format format)
  {
    _tickSize = tickSize;
    _labelSize = labelSize;
    _gapSize = gapSize;
    _labelAngle = (float) labelAngle;
    _baseAttr = baseAttr;
    _tickAttr = tickAttr;
    _labelAttr = labelAttr;
    _format = format;
  }

  //------------------------------------------------------------------------------

  public cgShape                 getBaseLine(int side, cgRect viewport, cgTransformation t)
  {
    cgLine                       l = new cgLine();

    // Sides 1 and 2 take the top and bottom edges when the Y scale is zero or positive and swap
    // them when it is negative; 3 and 4 take the right and left edges; 5 to 8 run through the
    // viewport's middle.
    switch (side)  {
      case 1:
        if (t.getScaleY() >= 0)
          l.setLine(viewport.getLeft(), viewport.getTop(), viewport.getRight(),
                    viewport.getTop());
        else
          l.setLine(viewport.getLeft(), viewport.getBottom(), viewport.getRight(),
                    viewport.getBottom());
        break;
      case 2:
        if (t.getScaleY() >= 0)
          l.setLine(viewport.getLeft(), viewport.getBottom(), viewport.getRight(),
                    viewport.getBottom());
        else
          l.setLine(viewport.getLeft(), viewport.getTop(), viewport.getRight(),
                    viewport.getTop());
        break;
      case 3:
        l.setLine(viewport.getRight(), viewport.getBottom(), viewport.getRight(),
                  viewport.getTop());
        break;
      case 4:
        l.setLine(viewport.getLeft(), viewport.getBottom(), viewport.getLeft(),
                  viewport.getTop());
        break;
      case 5:
      case 6:
        l.setLine(viewport.getLeft(), (viewport.getBottom() + viewport.getTop()) / 2.0,
                  viewport.getRight(), (viewport.getBottom() + viewport.getTop()) / 2.0);
        break;
      case 7:
      case 8:
        l.setLine((viewport.getLeft() + viewport.getRight()) / 2.0,
                  viewport.getBottom(), (viewport.getLeft() + viewport.getRight()) / 2.0,
                  viewport.getTop());
        break;
      default:
        // An unknown side gives no baseline, and no attribute is set.
        return(null);
    }
    l.setAttribute(_baseAttr);
    return(l);
  }

  //------------------------------------------------------------------------------

  public cgShape                 getTick(int side, cgRect viewport, cgTransformation t,
                                          Object tick, double where, int offset,
                                          int size)
  {
    cgCommonShape                s;

    // Each tick is a square symbol _tickSize wide at where along the baseline, paired with the
    // painter that draws across that baseline; the edge choice for sides 1 and 2 matches
    // getBaseLine, so the tick sits on the line that is drawn.
    switch (side)  {
      case 1:
        if (t.getScaleY() >= 0)
          s = new cgSymbol(where, viewport.getTop(), _tickSize, _tickSize,
                            8, VTP, false, true);
        else
          s = new cgSymbol(where, viewport.getBottom(), _tickSize, _tickSize,
                            8, VTP, false, true);
        break;
      case 2:
        if (t.getScaleY() >= 0)
          s = new cgSymbol(where, viewport.getBottom(), _tickSize, _tickSize,
                            10, VTP, false, true);
        else
          s = new cgSymbol(where, viewport.getTop(), _tickSize, _tickSize,
                            10, VTP, false, true);
        break;
      case 3:
        s = new cgSymbol(viewport.getRight(), where, _tickSize, _tickSize,
                          9, HTP, false, true);
        break;
      case 4:
        s = new cgSymbol(viewport.getLeft(), where, _tickSize, _tickSize,
                          7, HTP, false, true);
        break;
      case 5:
      case 6:
        // Axes through the middle use the same code 5 for both sides of each pair, so sides 5 and
        // 6, and sides 7 and 8, get identical ticks.
        s = new cgSymbol(where, (viewport.getBottom() + viewport.getTop()) / 2.0, _tickSize, _tickSize,
                          5, VTP, false, true);
        break;
      case 7:
      case 8:
        s = new cgSymbol((viewport.getLeft() + viewport.getRight()) / 2.0, where, _tickSize, _tickSize,
                          5, HTP, false, true);
        break;
      default:
        return(null);
    }
    s.setAttribute(_tickAttr);
    return(s);
  }

  //------------------------------------------------------------------------------

  public cgShape                 getLabel(int side, cgRect viewport, cgTransformation t,
                                          Object tick, double where, int offset, int size)
  {
    cgText                       s;
    int                          alignment;
    String                       label;

    // With no format the tick's own toString is used, so a null tick then throws
    // NullPointerException.
    if (_format != null)
      label = _format.format(tick);
    else
      label = tick.toString();
    // The offset argument only picks the label's anchor in getAlignment; it does not move the
    // label.
    alignment = getAlignment(side, offset, t);
    switch (side)  {
      case 1:
        // The label sits (_tickSize + _gapSize) / scaleY viewport units from the baseline: with
        // tick 5, gap 3 and scaleY 2 it is at top - 4, and with scaleY -2 it is at bottom + 4,
        // because the negative scale flips the sign.
        if (t.getScaleY() >= 0)
          s = new cgText(where, viewport.getTop() - (_tickSize + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        else
          s = new cgText(where,
                          viewport.getBottom() - (_tickSize + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 2:
        if (t.getScaleY() >= 0)
          s = new cgText(where,
                          viewport.getBottom() + (_tickSize + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        else
          s = new cgText(where,
                          viewport.getTop() + (_tickSize + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 3:
        // Vertical axes divide by the X scale instead: with tick 5, gap 3 and scaleX 4, side 3
        // puts the label at right - 2 and side 4 puts it at left + 2.
        s = new cgText(viewport.getRight() - (_tickSize + _gapSize) / t.getScaleX(), where,
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 4:
        s = new cgText(viewport.getLeft() + (_tickSize + _gapSize) / t.getScaleX(), where,
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 5:
        // Middle axes add only half the tick length to the gap: tick 6, gap 2 and scaleY 1 put
        // side 5 labels at middle - 5 and side 6 labels at middle + 5.
        if (t.getScaleY() >= 0)
          s = new cgText(where, (viewport.getBottom() + viewport.getTop()) / 2.0 - (_tickSize / 2.0 + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        else
        s = new cgText(where, (viewport.getBottom() + viewport.getTop()) / 2.0 - (_tickSize / 2.0 + _gapSize) / t.getScaleY(),
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 6:
        if (t.getScaleY() >= 0)
          s = new cgText(where, (viewport.getBottom() + viewport.getTop()) / 2.0 + (_tickSize / 2.0 + _gapSize) / t.getScaleY(),
                          0.0, _labelSize, _labelAngle, alignment, label, false, true);
        else
        s = new cgText(where, (viewport.getBottom() + viewport.getTop()) / 2.0 + (_tickSize / 2.0 + _gapSize) / t.getScaleY(),
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 7:
        s = new cgText((viewport.getLeft() + viewport.getRight()) / 2.0 - (_tickSize / 2.0 + _gapSize) / t.getScaleX(), where,
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      case 8:
        s = new cgText((viewport.getLeft() + viewport.getRight()) / 2.0 + (_tickSize / 2.0 + _gapSize) / t.getScaleX(), where,
                        0.0, _labelSize, _labelAngle, alignment, label, false, true);
        break;
      default:
        // Unknown sides return null after the label text has already been formatted.
        return(null);
    }
    s.setAttribute(_labelAttr);
    return(s);
  }

  //------------------------------------------------------------------------------

  public Format                getLabelFormat(int side)
  {
    // The side is ignored; every side shares the one format, which may be null.
    return(_format);
  }

  //------------------------------------------------------------------------------

  // Chooses the text anchor from the axis side and the label placement code;
  // the corner anchors only apply to unrotated labels.
  private int getAlignment(int side, int size, cgTransformation t)
  {
    // getLabel passes its offset here as size: 2 gives each side's default code, 1 and 3 give
    // corner codes only while the label angle is exactly zero, and any other value or a rotated
    // label falls back to the default.
    switch (side)  {
      case 1:
      case 5:
        if (size == 2)
          return(8);
        else if (_labelAngle == 0.0f && size == 1)
          return(2);
        else if (_labelAngle == 0.0f && size == 3)
          return(4);
        else
          return(8);
      case 2:
      case 6:
        if (size == 2)
          return(10);
        else if (_labelAngle == 0.0f && size == 1)
          return(1);
        else if (_labelAngle == 0.0f && size == 3)
          return(3);
        else
          return(10);
      case 3:
      case 7:
        // For vertical sides the codes for size 1 and size 3 swap when the Y scale is negative;
        // side 4 with angle 0 and size 1 gives 1 at a positive scale and 2 at a negative one.
        if (t.getScaleY() >= 0)  {
          if (size == 2)
            return(9);
          else if (_labelAngle == 0.0f && size == 1)
            return(3);
          else if (_labelAngle == 0.0f && size == 3)
            return(4);
          else
            return(9);
        }
        else  {
          if (size == 2)
            return(9);
          else if (_labelAngle == 0.0f && size == 1)
            return(4);
          else if (_labelAngle == 0.0f && size == 3)
            return(3);
          else
            return(9);
        }
      case 4:
      case 8:
        if (t.getScaleY() >= 0)  {
          if (size == 2)
            return(7);
          else if (_labelAngle == 0.0f && size == 1)
            return(1);
          else if (_labelAngle == 0.0f && size == 3)
            return(2);
          else
            return(7);
        }
        else  {
          if (size == 2)
            return(7);
          else if (_labelAngle == 0.0f && size == 1)
            return(2);
          else if (_labelAngle == 0.0f && size == 3)
            return(1);
          else
            return(7);
        }
      default:
        // Unknown sides get code 5, but getLabel does not use it because it then returns null.
        return(5);
    }
  }
}
