/*
 * A panel whose whole area is filled with one Paint; paint draws nothing else, not even children
 * or a border, because it does not call super.paint.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

//............................................................................
// Panel that fills its whole area with the given paint
//............................................................................
class ImagePainter extends JPanel {
    /**
     * Starts as the background colour read at construction; a later setBackground does not change
     * it, and setPaint only stores the value, so a repaint is needed to show a new paint.
     */
    private Paint _paint;
    //............................................................................
    //
    //............................................................................
    public ImagePainter() {
        super();
        _paint = this.getBackground();
    }
    //............................................................................
    //
    //............................................................................
    public void setPaint(Paint paint) {
        _paint = paint;
    }
    //............................................................................
    //
    //............................................................................
    public Paint getPaint() {
        return(_paint);
    }
    //............................................................................
    //
    //............................................................................
    public void paint(Graphics gg) {
        /* get the size*/        
        java.awt.Dimension size = this.getSize();
        /* prepare the backform mask */
        Rectangle2D rec = new Rectangle2D.Double(0d,0d,size.width,size.height);         
        /* cast the Graphics to Graphics2D */
        Graphics2D g = (Graphics2D)gg;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);                
        /* fill with the paint */
        g.setPaint(_paint);
        // Filling from 0,0 means a TexturePaint anchored at 0,0 starts its first tile at the
        // panel's top-left corner.
        g.fill(rec);
    }
}
