/*
 * Renders each line-style code in a JList as a short black sample line. The list calls
 * getListCellRendererComponent for a cell, which stores the code and the selection colours in this
 * single reused panel, and then paints it, so the field only ever holds the cell currently being
 * drawn.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

//----------------------------------------------------------------------------
// paint various style line in the line StyleEditor
//----------------------------------------------------------------------------
class LineStyleRenderer extends JPanel implements ListCellRenderer {
    /**
     * Codes 1 to 6 each have a sample; any other code leaves only the background.
     */
    private int _lineStyle;
    //............................................................................
    //
    //............................................................................
    public Component getListCellRendererComponent(JList list,Object value,int index,
                                                  boolean selected,boolean cellHasFocus) {
        if (selected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // The list value must be an Integer, otherwise this cast throws ClassCastException.
        _lineStyle = ((Integer)value).intValue();
        return(this);
    }
    //............................................................................
    //
    //............................................................................
    public void paint(Graphics gg) {
        /* get the size*/        
        Dimension size = this.getSize();
        /* cast the Graphics to Graphics2D */
        Graphics2D g = (Graphics2D)gg;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);                
        /* fill with background color */
        g.setPaint(this.getBackground());
        Rectangle rec = new Rectangle(0,0,size.width,size.height);         
        // Only the background follows the selection state; the sample is always black, so the
        // foreground set above has no visible effect.
        g.fill(rec);
        g.setPaint(Color.black);
        /* solid */
        if(_lineStyle == 1) {
           g.setStroke(new BasicStroke(3,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f));
           // drawLine runs from x 5 to width minus 10, so the sample stops 10 pixels short of the
           // right edge.
           g.drawLine(5,size.height/2,size.width-10,size.height/2);     
        }
        else
        if(_lineStyle == 2) {
           // Style 2 is the outline of a 2-pixel-high rectangle drawn with a 0.3 stroke, which
           // shows as two thin parallel lines.
           g.setStroke(new BasicStroke(.3f));
           g.draw(new Rectangle(5,size.height/2-2,size.width-10,2));     
        }
        else
        if(_lineStyle == 4) {
           float x[] = {1,5};
           // Round caps add half the 3-pixel width to each end of every dash, so the 1-unit dashes
           // show as dots about 4 pixels long and the 5-unit gaps shrink to about 2.
           g.setStroke(new BasicStroke(3,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,x,0f));
           g.drawLine(5,size.height/2,size.width-10,size.height/2);
        }
        else
        if(_lineStyle == 3) {
           float x[] = {5,5};
           g.setStroke(new BasicStroke(3,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,x,0f));
           g.drawLine(5,size.height/2,size.width-10,size.height/2);
        }
        else
        if(_lineStyle == 5) {
           float x[] = {5,5,1,5};
           // The dash array alternates dash, gap, dot, gap; style 6 adds a second dot and gap
           // before the pattern repeats.
           g.setStroke(new BasicStroke(3,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,x,0f));
           g.drawLine(5,size.height/2,size.width-10,size.height/2);
        }
        else
        if(_lineStyle == 6) {
           float x[] = {5,5,1,5,1,5};
           g.setStroke(new BasicStroke(3,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1f,x,0f));
           g.drawLine(5,size.height/2,size.width-10,size.height/2);
        } 
    } 
}
