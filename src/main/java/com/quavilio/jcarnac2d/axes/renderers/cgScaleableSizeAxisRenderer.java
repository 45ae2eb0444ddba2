/*
 * Builds the shapes of one chart axis: a baseline, one tick line per tick and one text label per
 * tick, placed around a rectangle according to an integer side code from 1 to 8. All three get
 * methods share the stored sizes, angle, format and attributes. Each of them switches on the same
 * side code and returns null for any other value. For sides 1, 2, 5 and 6, the sign of the
 * transform's Y scale decides which edge or direction is used. Each label is offset from the
 * area's edge or midline by the tick size plus the gap, and takes an alignment code from
 * getAlignment.
 */
package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.text.Format;

public class cgScaleableSizeAxisRenderer implements cgAxisRenderer {

   /**
    * Shared default used for all three attribute slots by the shorter constructors, so every
    * renderer built that way sets this one instance on its shapes.
    */
   private static final cgGraphicAttribute DEFAULT_ATTR = new cgGraphicAttribute();

   /**
    * Tick length, added to or subtracted from an area edge; for sides 5 to 8 the tick is centred
    * on the midline and extends half of this to each side.
    */
   private double _tickSize;
   /**
    * Passed unchanged as the size argument of every cgText; it plays no part in positioning.
    */
   private double _labelSize;
   /**
    * Extra distance past the tick, so a label anchor sits tickSize + gapSize from an edge, or
    * tickSize/2 + gapSize from a midline.
    */
   private double _gapSize;
   /**
    * Stored as float and compared to exactly 0.0f in getAlignment, so any nonzero angle turns off
    * the special codes for tickIndex 1 and 3.
    */
   private float _labelAngle;
   /**
    * May be null, in which case getLabel uses tickValue.toString().
    */
   private Format _format;

   /**
    * Set on the baseline, on every tick and on every label respectively; each produced shape gets
    * this same instance.
    */
   private cgGraphicAttribute _baseAttr;
   private cgGraphicAttribute _tickAttr;
   private cgGraphicAttribute _labelAttr;


   /**
    * Uses angle 0 and the shared default attribute for baseline, ticks and labels.
    */
   public cgScaleableSizeAxisRenderer( double tickSize, double labelSize, double gapSize, Format format ) {
      this( tickSize, labelSize, gapSize, 0.0, DEFAULT_ATTR, DEFAULT_ATTR, DEFAULT_ATTR, format );
   }


   public cgScaleableSizeAxisRenderer( double tickSize, double labelSize, double gapSize,
                                       double labelAngle, Format format ) {
      this( tickSize, labelSize, gapSize, labelAngle, DEFAULT_ATTR, DEFAULT_ATTR, DEFAULT_ATTR, format );
   }


   /**
    * Stores every argument without checks; labelAngle is narrowed to float here, which feeds the
    * exact-zero test in getAlignment.
    */
   public cgScaleableSizeAxisRenderer( double tickSize, double labelSize, double gapSize,
                                       double labelAngle, cgGraphicAttribute baseAttr,
                                       cgGraphicAttribute tickAttr, cgGraphicAttribute labelAttr,
                                       Format format ) {

      _tickSize = tickSize;

      _labelSize = labelSize;
      _gapSize = gapSize;
      _labelAngle = (float)labelAngle;

      _baseAttr = baseAttr;
      _tickAttr = tickAttr;
      _labelAttr = labelAttr;

      _format = format;
   }


   @Override
   public cgShape getBaseLine( int side, cgRect area, cgTransformation transform ) {
      cgLine baseline = new cgLine();

      // Sides 1 and 2 give a horizontal line on the top or bottom edge; 3 and 4 a vertical line on
      // the right or left edge; 5 and 6 a horizontal line through the vertical midpoint; 7 and 8 a
      // vertical line through the horizontal midpoint.
      switch ( side ) {
         case 1: {
            // Side 1 uses getTop() when the Y scale is zero or positive and getBottom() otherwise;
            // side 2 does the reverse.
            if ( transform.getScaleY() >= 0 ) {
               baseline.setLine( area.getLeft(), area.getTop(),
                                 area.getRight(), area.getTop() );
            }
            else {
               baseline.setLine( area.getLeft(), area.getBottom(),
                                 area.getRight(), area.getBottom() );
            }
            break;
         }
         case 2: {
            if ( transform.getScaleY() >= 0 ) {
               baseline.setLine( area.getLeft(), area.getBottom(),
                                 area.getRight(), area.getBottom() );
            }
            else {
               baseline.setLine( area.getLeft(), area.getTop(),
                                 area.getRight(), area.getTop() );
            }
            break;
         }
         case 3: {
            baseline.setLine( area.getRight(), area.getBottom(),
                              area.getRight(), area.getTop() );
            break;
         }
         case 4: {
            baseline.setLine( area.getLeft(), area.getBottom(),
                              area.getLeft(), area.getTop() );
            break;
         }
         case 5:
         case 6: {
            baseline.setLine( area.getLeft(), (area.getBottom() + area.getTop()) / 2.0,
                              area.getRight(), (area.getBottom() + area.getTop()) / 2.0 );
            break;
         }
         case 7:
         case 8: {
            baseline.setLine( (area.getLeft() + area.getRight()) / 2.0, area.getBottom(),
                              (area.getLeft() + area.getRight()) / 2.0, area.getTop() );
            break;
         }
         // Unknown side codes yield null instead of a shape, so callers must handle a missing
         // baseline.
         default: {
            return null;
         }
      }

      baseline.setAttribute( _baseAttr );

      return baseline;
   }


   @Override
   public cgShape getTick( int side, cgRect area, cgTransformation transform, Object tickValue,
                           double tickPos, int tickIndex, int tickCount ) {
      // tickPos gives the coordinate along the axis; the other coordinate comes from area and
      // _tickSize.
      cgLine tick = new cgLine();

      switch ( side ) {
         case 1: {
            // Each tick starts on the edge the baseline uses: with a non-negative Y scale, side 1
            // runs from top to top - tickSize and side 2 from bottom to bottom + tickSize, and
            // both swap when the scale is negative.
            if ( transform.getScaleY() >= 0 ) {
               tick.setLine( tickPos, area.getTop(),
                             tickPos, area.getTop() - _tickSize );
            }
            else {
               tick.setLine( tickPos, area.getBottom(),
                             tickPos, area.getBottom() + _tickSize );
            }
            break;
         }
         case 2: {
            if ( transform.getScaleY() >= 0 ) {
               tick.setLine( tickPos, area.getBottom(),
                             tickPos, area.getBottom() + _tickSize );
            }
            else {
               tick.setLine( tickPos, area.getTop(),
                             tickPos, area.getTop() - _tickSize );
            }
            break;
         }
         case 3: {
            // Side 3 spans right - tickSize to right and side 4 spans left to left + tickSize,
            // with no dependence on the Y scale.
            tick.setLine( area.getRight() - _tickSize, tickPos,
                          area.getRight(), tickPos );
            break;
         }
         case 4: {
            tick.setLine( area.getLeft(), tickPos,
                          area.getLeft() + _tickSize, tickPos );
            break;
         }
         case 5:
         case 6: {
            // Midline ticks straddle the line: with top 10, bottom 0 and tickSize 4, the tick
            // spans y = 3 to 7 at x = tickPos.
            tick.setLine( tickPos, (area.getBottom() + area.getTop()) / 2.0 - _tickSize / 2.0,
                          tickPos, (area.getBottom() + area.getTop()) / 2.0 + _tickSize / 2.0 );
            break;
         }
         case 7:
         case 8: {
            tick.setLine( (area.getLeft() + area.getRight()) / 2.0 - _tickSize / 2.0, tickPos,
                          (area.getLeft() + area.getRight()) / 2.0 + _tickSize / 2.0, tickPos );
            break;
         }
         default: {
            return null;
         }
      }

      tick.setAttribute( _tickAttr );

      return tick;
   }


   @Override
   public cgShape getLabel( int side, cgRect area, cgTransformation transform, Object tickValue,
                            double tickPos, int tickIndex, int tickCount ) {
      cgText label;
      String text;

      // Without a format, the value's own toString() supplies the text.
      if ( _format != null ) {
         text = _format.format( tickValue );
      }
      else {
         text = tickValue.toString();
      }

      // Alignment is computed before the switch, so an unknown side still reaches getAlignment,
      // which answers 5, before this method returns null.
      int alignment = getAlignment( side, tickIndex, transform );

      switch ( side ) {
         case 1: {
            if ( transform.getScaleY() >= 0 ) {
               // The label anchor lies past the tick end by the gap: with top 100, tickSize 5 and
               // gapSize 3, side 1 under a non-negative Y scale anchors at y = 92, in the same
               // direction the tick runs.
               label = new cgText( tickPos, area.getTop() - (_tickSize + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            else {
               label = new cgText( tickPos, area.getBottom() + (_tickSize + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            break;
         }
         case 2: {
            if ( transform.getScaleY() >= 0 ) {
               label = new cgText( tickPos, area.getBottom() + (_tickSize + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            else {
               label = new cgText( tickPos, area.getTop() - (_tickSize + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            break;
         }
         case 3: {
            // Sides 3 and 4 move the anchor in x only, by the same tickSize + gapSize as the
            // horizontal sides, whatever the Y scale.
            label = new cgText( area.getRight() - (_tickSize + _gapSize), tickPos,
                                0.0, _labelSize, _labelAngle, alignment, text,
                                false, false );
            break;
         }
         case 4: {
            label = new cgText( area.getLeft() + (_tickSize + _gapSize), tickPos,
                                0.0, _labelSize, _labelAngle, alignment, text,
                                false, false );
            break;
         }
         // Midline labels sit half a tick plus the gap from the midline; sides 5 and 6 use
         // opposite directions, and these swap when the Y scale is negative.
         case 5: {
            if ( transform.getScaleY() >= 0 ) {
               label = new cgText( tickPos, (area.getBottom() + area.getTop()) / 2.0 - (_tickSize / 2.0 + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            else {
               label = new cgText( tickPos, (area.getBottom() + area.getTop()) / 2.0 + (_tickSize / 2.0 + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            break;
         }
         case 6: {
            if ( transform.getScaleY() >= 0 ) {
               label = new cgText( tickPos, (area.getBottom() + area.getTop()) / 2.0 + (_tickSize / 2.0 + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            else {
               label = new cgText( tickPos, (area.getBottom() + area.getTop()) / 2.0 - (_tickSize / 2.0 + _gapSize),
                                   0.0, _labelSize, _labelAngle, alignment, text,
                                   false, false );
            }
            break;
         }
         // Sides 7 and 8 offset in x only and, unlike 5 and 6, ignore the Y scale for position.
         case 7: {
            label = new cgText( (area.getLeft() + area.getRight()) / 2.0 - (_tickSize / 2.0 + _gapSize), tickPos,
                                0.0, _labelSize, _labelAngle, alignment, text,
                                false, false );
            break;
         }
         case 8: {
            label = new cgText( (area.getLeft() + area.getRight()) / 2.0 + (_tickSize / 2.0 + _gapSize), tickPos,
                                0.0, _labelSize, _labelAngle, alignment, text,
                                false, false );
            break;
         }
         default: {
            return null;
         }
      }

      label.setAttribute( _labelAttr );

      return label;
   }


   @Override
   public Format getLabelFormat( int side ) {
      // The side argument is ignored; every side shares one format, which may be null.
      return _format;
   }


   // Text alignment code for a label, chosen by axis side, label position and vertical orientation
   private int getAlignment( int side, int tickIndex, cgTransformation transform ) {

      // Each group returns one code for tickIndex 2; tickIndex 1 and 3 get their own codes only
      // while the angle is exactly zero, and any other index falls back to the tickIndex 2 code.
      // Example: side 1 with angle 0 and tickIndex 3 returns 4, while the same call with angle 45
      // returns 8.
      switch ( side ) {
         case 1:
         case 5: {
            if ( tickIndex == 2 ) {
               return 8;
            }
            else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
               return 2;
            }
            else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
               return 4;
            }
            else {
               return 8;
            }
         }
         // Sides 2 and 6 follow the same pattern as 1 and 5 with their own codes, and likewise do
         // not depend on the Y scale.
         case 2:
         case 6: {
            if ( tickIndex == 2 ) {
               return 10;
            }
            else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
               return 1;
            }
            else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
               return 3;
            }
            else {
               return 10;
            }
         }
         case 3:
         case 7: {
            // For these sides the Y scale sign swaps the codes for tickIndex 1 and 3: side 3 gives
            // 3 and 4 under a non-negative scale but 4 and 3 under a negative one.
            if ( transform.getScaleY() >= 0 ) {
               if ( tickIndex == 2 ) {
                  return 9;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
                  return 3;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
                  return 4;
               }
               else {
                  return 9;
               }
            }
            else {
               if ( tickIndex == 2 ) {
                  return 9;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
                  return 4;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
                  return 3;
               }
               else {
                  return 9;
               }
            }
         }
         case 4:
         case 8: {
            // Sides 4 and 8 swap codes 1 and 2 by the Y scale sign in the same way, keeping 7 for
            // tickIndex 2.
            if ( transform.getScaleY() >= 0 ) {
               if ( tickIndex == 2 ) {
                  return 7;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
                  return 1;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
                  return 2;
               }
               else {
                  return 7;
               }
            }
            else {
               if ( tickIndex == 2 ) {
                  return 7;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 1 ) {
                  return 2;
               }
               else if ( _labelAngle == 0.0f && tickIndex == 3 ) {
                  return 1;
               }
               else {
                  return 7;
               }
            }
         }
         // Side codes outside 1 to 8 get 5; getLabel still returns null for such sides.
         default: {
            return 5;
         }
      }
   }
}
