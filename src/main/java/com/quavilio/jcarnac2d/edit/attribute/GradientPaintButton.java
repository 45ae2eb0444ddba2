/*
 * Draws a button face that previews one gradient code from FillPatternGenerator in place of the
 * usual button look. The type and the two colours are kept in fields and read on every paint,
 * while two flags set from outside add a white hover border and a black pressed border. The
 * setters only store values and request no repaint, so a caller must repaint the button for a
 * change to show.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;

//............................................................................
// Button previewing a gradient fill of the given type
//............................................................................
 class GradientPaintButton extends JButton {  
    /**
     * The type default is replaced by the constructor argument, and the colour defaults match what
     * the constructor assigns.
     */
    private int _type = FillPatternGenerator.HORIZONTAL_LEFT_RIGHT;
    private Color _color1 = Color.red;
    private Color _color2 = Color.green;
    /**
     * The hover and pressed flags are independent; both may be true at once, and then paint draws
     * the black border over the white one.
     */
    private boolean _mouseOnMe = false;
    private boolean _mouseClickedOnMe = false;
    //............................................................................
    //
    //............................................................................
    public GradientPaintButton(int type) {
        super();        
        _type = type;
        _color1 = Color.red;
        _color2 = Color.green;
    }
    //............................................................................
    //
    //............................................................................
    public void setType(int type) {
        _type = type;
    }
    //............................................................................
    //
    //............................................................................
    public int getType() {
        return(_type);
    }
    //............................................................................
    //
    //............................................................................
    public void setColor1(Color color) {
        _color1 = color;
    }
    //............................................................................
    //
    //............................................................................
    public void setColor2(Color color) {
        _color2 = color;
    }
    //............................................................................
    //
    //............................................................................
    public Color getColor1() {
        return(_color1);
    }
    //............................................................................
    //
    //............................................................................
    public Color getColor2() {
        return(_color2);
    }
    //............................................................................
    //
    //............................................................................
    public void setMouseOnMe(boolean mouseOnMe) {
        _mouseOnMe = mouseOnMe;
    }
    //............................................................................
    //
    //............................................................................
    public boolean getMouseOnMe() {
        return(_mouseOnMe);
    }
    //............................................................................
    //
    //............................................................................
    public void setMouseClickedOnMe(boolean mouseClickedOnMe) {
        _mouseClickedOnMe = mouseClickedOnMe;
    }
    //............................................................................
    //
    //............................................................................
    public boolean getMouseClickedOnMe() {
        return(_mouseClickedOnMe);
    }
    //............................................................................
    //
    //............................................................................
    public void paint(Graphics gg) {
        /* get the size*/        
        Dimension size = this.getSize();
        // This paint replaces JButton painting entirely: super.paint is not called, so no text,
        // icon or look-and-feel border appears, only the shapes drawn below.
        double width = size.getWidth();
        double height = size.getHeight();        
        /* prepare the backform mask */
        Rectangle2D rec = new Rectangle2D.Double(0d,0d,width,height);         
        // The border rectangle is shortened by the 1.5 stroke width so its right and bottom lines
        // stay inside the component; on a 40 by 20 button it ends at 38.5 by 18.5.
        Rectangle2D.Double recBorder = new Rectangle2D.Double(0d,0d,size.width-1.5,size.height-1.5);
        /* cast the Graphics to Graphics2D */
        Graphics2D g = (Graphics2D)gg;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);                
        /* fill with background color */
        g.setPaint(this.getBackground());
        g.fill(rec);
        // The rectangle is rebuilt on each paint from the current size, so the preview follows
        // resizing, and the same rectangle sets the gradient end points and is filled, so the
        // gradient's end colours fall on the filled area's edges.
        cgRect rcRec = new cgRect(4d,4d,size.width-4,size.height-4);
        g.setPaint(FillPatternGenerator.createGradientPaint(_type,rcRec,_color1,_color2));
        g.fill(rcRec);
        // The hover border is drawn after the gradient so it sits on top of it.
        if(_mouseOnMe == true)  {
           g.setPaint(Color.white);
           g.setStroke(new BasicStroke(1.5F));
           g.draw(recBorder);
        }
        if(_mouseClickedOnMe == true) {
           g.setPaint(Color.black);
           g.setStroke(new BasicStroke(1f));
           g.draw(recBorder);
        }
    }
}
