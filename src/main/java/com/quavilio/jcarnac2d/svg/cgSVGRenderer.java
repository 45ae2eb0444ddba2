package com.quavilio.jcarnac2d.svg;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgPolyline;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * Renderer that convert a model to SVG.
 *
 * @see cgModelRenderer
 */

/** @todo: this class renders to the standard out and should write the information into a string */
public class cgSVGRenderer implements cgModelRenderer, cgShapeRenderer
{
    private cgTransformation _tr;
    private cgShape 			 _currentShape;
    private cgViewFilter 	 _filter;

    /**
     * Called for a layer.
     *
     * @param layer
     * @param cliparea
     */
    public void render (cgLayer layer, cgRect cliparea )
    {
        layer.render(this, cliparea);
    }

    /**
     * Rendering of the shapes in the layer.
     *
     * @param shape
     * @param cliparea
     */
    public void render (cgShape shape, cgRect cliparea)
    {
        _currentShape = shape;
        if (shape != null)
        {
            if ( shape instanceof cgCommonShape )
            {
                cgGraphicAttribute attrib = (cgGraphicAttribute) ((cgCommonShape) shape).getAttribute ();
                if (attrib!= null)
                    System.out.println("<g style=\"fill:" + decodeFill (attrib) +
                                       ";stroke:#" + decodeColor (attrib.getLineColor ()) + "\" >");
            }
            if (shape instanceof cgRectangle)
            {
                Rectangle2D.Double rect2D = ((cgRectangle) shape).getRectangle();
                System.out.println( "<rect x=" + "\"" + rect2D.x + "\"" +
                                    " y=" + "\"" + rect2D.y + "\"" +
                                    " width=" + "\"" + rect2D.getWidth () + "\"" +
                                    " height=" + "\"" + rect2D.getHeight () + "\"" +
                                    " />");
            }
            else
            {
                if (shape instanceof cgLine)
                {
                    // lines are not written
                }
                else
                {
                    if ( shape instanceof cgPolygon )
                    {
                        cgPolygon poly = (cgPolygon) shape;
                        if (poly.getSize () > 0  )
                        {
                            System.out.println("<path d=\"" + "M " + poly.getXAt (0) + " " + poly.getYAt (0) + "\">");
                            for ( int i = 1; i<poly.getSize (); i++)
                            {
                                System.out.println("<data d=\"" + "L " + poly.getXAt (i) + " " + poly.getYAt (i) + "\"/>");
                            }
                            System.out.println("<data d=\"" + "z " + "\"/>");
                            System.out.println("</path>");
                        }
                    }
                    else
                    {
                        if ( shape instanceof cgPolyline )
                        {
                            cgPolyline poly = (cgPolyline) shape;
                            if (poly.getSize () > 0  )
                            {
                                System.out.println("<path d=\"" + "M " + poly.getXAt (0) + " " + poly.getYAt (0) + "\">");
                                for ( int i = 1; i<poly.getSize (); i++)
                                {
                                    System.out.println("<data d=\"" + "L " + poly.getXAt (i) + " " + poly.getYAt (i) + "\"/>");
                                }
                                System.out.println("</path>");
                            }
                        }
                        else
                        {
                            if ( shape instanceof cgText )
                            {
                                cgText  txt = (cgText) shape;
                                Rectangle2D.Double rec = txt.getBoundingBoxWithoutRotation( _tr );
                                System.out.print( "<text x=" + "\"" + rec.x + "\"" + "  y=" + "\"" + rec.y + "\"" +">");
                                System.out.println( escapeXml (txt.getText()) + "</text>");
                            }
                            else
                            {
                                System.out.println("<g class=\"" + shape.getClass ().getName () + "\">");
                                shape.render (this, cliparea);
                                System.out.println("</g>");
                            }
                        }
                    }
                }
            }
        }
        if ( shape instanceof cgCommonShape )
        {
            cgGraphicAttribute attrib = (cgGraphicAttribute) ((cgCommonShape) shape).getAttribute ();
            if (attrib!= null)
                System.out.println("</g>");
        }
    }



    public Rectangle getClipping()
    {
        return null;
    }

    public void setClipping(int x, int y, int width, int height)
    {
    }

    public cgTransformation getTransformation()
    {
        return _tr;
    }

    public void setTransformation(cgTransformation tr)
    {
        _tr = tr;
    }

    public Graphics2D getGraphics()
    {
        return null;
    }

    /**
     * Modifies the actual rendering attribute used.
     */
    public void setAttribute(cgAttribute attribute)
    {
    }

    /**
     * Writes the outline of the shape as a path; a null shape writes nothing.
     */
    public void draw(Shape shape)
    {
        writePath (shape);
    }

    public void setViewFilter(cgViewFilter filter)
    {
        _filter = filter;
    }

    public cgViewFilter getViewFilter()
    {
        return _filter;
    }

    public void setClipping(Shape clipShape)
    {
    }


    /**
     * Writes the outline of the shape as a path, which the group's style fills.
     */
    public void fill(Shape shape)
    {
        writePath (shape);
    }

    /* implemented in the renderer as method to render more than one basic objects */
    public void drawImage(double x, double y, cgTransformation tr, Image image)
    {
        draw(null);
    }

    public void drawText(double x, double y, cgTransformation tr, String text)
    {

    }


    /* implemented in the renderer as method to render more than one basic objects */
    public void drawTextOutLine(double x, double y, cgTransformation tr, String text)
    {
        draw(null);
    }

    /*
     * writes each subpath of the shape, flattened to a quarter device pixel, in model space as the
     * polygons are written; fixed-size shapes and symbols, whose painters draw in device space, come
     * in device space and are mapped back through the transformation
     */
    private void writePath (Shape shape)
    {
        if (shape == null)
            return;
        boolean device = (_currentShape != null) && (_currentShape.isFixedSize () || _currentShape instanceof cgSymbol);
        try
        {
            PathIterator it = shape.getPathIterator (device ? _tr.createInverse () : null,
                                                     0.25 / Math.sqrt (Math.abs (_tr.getDeterminant ())));
            double[] c = new double[6];
            boolean open = false;
            for ( ; !it.isDone (); it.next ())
            {
                int type = it.currentSegment (c);
                if (type == PathIterator.SEG_MOVETO)
                {
                    if (open)
                        System.out.println("</path>");
                    System.out.println("<path d=\"" + "M " + c[0] + " " + c[1] + "\">");
                    open = true;
                }
                else if (type == PathIterator.SEG_LINETO)
                    System.out.println("<data d=\"" + "L " + c[0] + " " + c[1] + "\"/>");
                else
                    System.out.println("<data d=\"" + "z " + "\"/>");
            }
            if (open)
                System.out.println("</path>");
        }
        catch (NoninvertibleTransformException e)
        {
        }
    }

    /* "none" when the attribute has no fill, as the Java2D renderer leaves it unfilled; a paint that is
     * not a plain colour, such as a fill pattern, takes the line colour, as the CGM encoder writes it */
    private String decodeFill (cgGraphicAttribute attrib)
    {
        Paint p = attrib.getFillColor ();
        if ((p == null) || (attrib.getFillStyle () == 2))
            return "none";
        return "#" + decodeColor ((p instanceof Color) ? (Color) p : attrib.getLineColor ());
    }

    private  String decodeColor (Color col)
    {
        String r = new String (Integer.toHexString (col.getRed ()));
        String g = new String (Integer.toHexString (col.getGreen ()));
        String b = new String (Integer.toHexString (col.getBlue ()));
        if ( col.getRed() < 16 )
            r = "0" + r.trim ();
        if ( col.getGreen() < 16 )
            g = "0" + g.trim ();
        if ( col.getBlue() < 16 )
            b = "0" + b.trim ();
        return r.trim () + g.trim () + b.trim ();
    }

    /* escapes markup characters so text content cannot break the SVG output */
    private static String escapeXml (String text)
    {
        String s = String.valueOf (text);
        return s.replace ("&", "&amp;").replace ("<", "&lt;").replace (">", "&gt;");
    }

}
