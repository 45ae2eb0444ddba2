package com.quavilio.jcarnac2d.model.interfaces;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;

/**
 * <b>JCarnac geometrie constants</b>
 * *
 * @see  cgGraphicAttribute
 */


public interface cgAttributeProperty{

    /**
     * Attribute line style
     */
    public final static int CG_LS_SOLID = 1;
    public final static int CG_LS_EMPTY = 2;
    public final static int CG_LS_DASH = 3;
    public final static int CG_LS_DOT = 4;
    public final static int CG_LS_DASHDOT = 5;
    public final static int CG_LS_DASHDOTDOT = 6;


    /** 
     * End cap style specifies how to render the endpoints of a path when
     * stroking
     */
    public final static int CG_LC_BUTT   = 0;
    public final static int CG_LC_ROUND  = 1;
    public final static int CG_LC_SQUARE = 2;


    /**
     * Line join style specifies how to render the junction of two lines . The
     * BasicStroke miter limit attribute is used if CG_LJ_BEVEL or CG_LJ_MITER
     * join type is specified.
     */
    public final static int CG_LJ_BEVEL = 2;
    public final static int CG_LJ_MITER = 0;
    public final static int CG_LJ_ROUND = 1;


    /**
     * Fill style for filling the geometry inserted.
     */
    public final static int CG_FS_SOLID = 1;
    public final static int CG_FS_EMPTY = 2;
    public final static int CG_FS_HORIZONTAL = 3;
    public final static int CG_FS_VERTICAL = 4;
    public final static int CG_FS_FDIAGONAL = 5;
    public final static int CG_FS_BDIAGONAL = 6;
    public final static int CG_FS_CROSS = 7;
    public final static int CG_FS_DIAGCROSS = 8;
    
    
    
    
    /*-----------------------------------------------------------------------
     |
     | Color methods
     |
     *----------------------------------------------------------------------*/

    /**
     * Returns the stroke color of all geometries which can have a stroke.
     */
     Color getLineColor();

    /**
     * Sets the stroke color of all geometries which can have a stroke.
     *
     * @param  lColor <strong>Color</strong> the stroke color
     */
     void setLineColor(Color lColor);

     /**
      * Returns the fill color of all polygons which can have a fill.
      */
     Paint getFillColor();
    /**
     * Sets the fill color of all polygons which can have a fill.
     *
     * @param  bColor <strong>Paint</strong> the fill color
     */
     void setFillColor( Paint bColor);

    /*-----------------------------------------------------------------------
     |
     | Style Methods
     |
     *----------------------------------------------------------------------*/

    /**
     * Returns the LineStyle of all shapes which can have a stroke.
     */
    int getLineStyle();

    /**
     * Sets the stroke style of all shapes. The style of stroke can be solid,
     * dashed, dashdotted...
     *
     * @param  LineStyle A integer of the stroke style [solid..dashdotdotted]
     */
    void setLineStyle(int LineStyle);

    /**
     * Gets the stroke width of a line of all shapes.
     *
     * @return The stroke width as a float.
     */
    float getLineWidth();

    /**
     * Sets the stroke width of all shapes.
     *
     * @param  Lwidth Float of the stroke width.
     */
    void setLineWidth(float Lwidth);

    /**
     * Returns the line cap style of all geometries which can have a stroke.
     */
    int getLineCap();

    /**
     * Sets the line cap style of all geometries which can have a stroke.
     *
     * @param  cap The line cap style in the range [0,1,2].
     */
    void setLineCap( int cap );

    /**
     * Returns the line join style of all geometries which can have a stroke.
     */
    int getLineJoin();

    /**
     * Sets the line join style of all geometries which can have a stroke.
     *
     * @param  join The line join style in the range [0,1,2].
     */
    void setLineJoin( int join );
    
    
    /**
     * Returns the miter limit of the line join styles.
     */
    float  getMiterLimit();
    
    /**
     * Sets the miter limit of the line join styles.
     *
     * @param  miterLimit The miter limit as float.
     */
    void setMiterLimit( float miterLimit );
    
    /**
     * Returns the fill style of all polygon geometries which can include a 
     * brush.
     */
    int getFillStyle();

    /**
     * Sets the fill style of all polygon geometries which can include a brush.
     *
     * @param  fillStyle The fill style.
     */
    void setFillStyle( int fillStyle );

    /**
     * Returns the font of all geometries which handled a text.
     */
    Font getFont();

    /**
     * Sets the font of all geometries which handled a text.
     *
     * @param  thefont The font.
     */
    void setFont(Font thefont);

    /**
     * Returns the composite value of the geometry structure.
     *
     * @return The AlphaComposite attribute of the geometry
     */
    Composite getComposite();

    /**
     * Set the AlphaComposite value of a geometry.
     *
     * @param composite The AlphaComposite attribute to set for the geometry.
     */
    void setComposite(Composite composite);



}
