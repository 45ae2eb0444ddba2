/*
 * Renders each line width in a JList as its number followed by a black sample line drawn at that
 * width. The list reuses this one panel for every cell, storing the width before each paint.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

//----------------------------------------------------------------------------
//
//----------------------------------------------------------------------------
class LineWidthRenderer extends JPanel implements ListCellRenderer {
    private int _lineSize;
    //............................................................................
    //
    //............................................................................
    public LineWidthRenderer() {
        super();        
    }
    //............................................................................
    //
    //............................................................................
    public Component getListCellRendererComponent(JList list,Object value,int index,
                                                  boolean selected,boolean cellHasFocus) {
        _lineSize = ((Integer)value).intValue();
        // Unlike LineStyleRenderer, a cell that only has focus is highlighted as well as a
        // selected one.
        if(selected || cellHasFocus)   {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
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
        g.fill(rec);
        g.setPaint(Color.black);
        g.setFont(new Font("Arial",Font.PLAIN,10));
        // The number is drawn in 10-point type with its baseline 2 pixels below the row centre.
        g.drawString((new Integer(_lineSize)).toString(),5,size.height/2+2);
        // Butt caps keep the line exactly as long as its end points: in a 90-pixel cell it runs
        // from x 35 to 80, 45 pixels at any width. BasicStroke rejects a negative width with
        // IllegalArgumentException.
        g.setStroke(new BasicStroke(_lineSize,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));                
        g.draw(new Line2D.Double(size.width/2-10,size.height/2,size.width-10,size.height/2));
    }

}
