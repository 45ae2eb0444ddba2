/*
 * Draws an ellipse held as a java.awt.geom.Ellipse2D.Double frame in shape space. Any rotation
 * pivots on the centre of the frame. Changes through setEllipse hide the old outline, store a copy
 * of the new frame and invalidate the shape. Bounds ignore the passed transformation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgEllipseShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * An ellipse shape.
 */
public class cgEllipse extends cgCommonShape {

    /**
     * Static, so a single editor instance is shared by every ellipse.
     */
    private static cgEllipseShapeEditor _my_geometry_editor = new cgEllipseShapeEditor();

    /** The framing rectangle of the ellipse in shape space. */
    protected Ellipse2D.Double _ellipse;

    /**
     * Creates the ellipse inscribed in the given box.
     * @param rect the framing box
     */
    public cgEllipse(cgRect rect)
       {
        super();
        _ellipse = new Ellipse2D.Double(rect.x, rect.y, rect.width, rect.height);
       }

    /**
     * Creates an ellipse from its centre and radii; centre (5,5) with radii 2 and 3 gives a frame
     * at (3,2) of size 4 by 6.
     * @param x x of the centre
     * @param y y of the centre
     * @param radius_x horizontal radius
     * @param radius_y vertical radius
     */
    public cgEllipse(double x, double y, double radius_x, double radius_y)
       {
        super();
        _ellipse = new Ellipse2D.Double(x - radius_x, y - radius_y, 2.0 * radius_x, 2.0 * radius_y);
       }

    /**
     * Returns a deep copy of this ellipse.
     * @return the clone
     */
    public Object clone()
       {
        cgEllipse e = (cgEllipse)super.clone();
        e._ellipse = (Ellipse2D.Double)_ellipse.clone();
        return e;
       }

    /**
     * Replaces the ellipse with a copy of the given frame, invalidating the old and new areas.
     * @param ellipse the new frame (x, y, width, height)
     */
    public void setEllipse(Ellipse2D.Double ellipse)
       {
        final boolean getvis = _visible;
        if ( getvis )
           {
            _visible = false;
            invalidateShape();
           }
        _ellipse = (Ellipse2D.Double)ellipse.clone();
        _visible = getvis;
        invalidateShape();
       }

    /**
     * Returns a copy of the ellipse, without rotation.
     * @return the ellipse in shape space
     */
    public Ellipse2D.Double getEllipse()
       {
        return (Ellipse2D.Double)_ellipse.clone();
       }

    private Shape getRotatedShape()
       {
        if ( _angle == 0 )
            return _ellipse;
        cgTransformation trans = new cgTransformation();
        trans.rotate(_angle, _ellipse.getCenterX(), _ellipse.getCenterY());
        return trans.createTransformedShape(_ellipse);
       }

    /**
     * Returns a new box around the (rotated) ellipse; the transformation is ignored.
     * @param trans ignored
     * @return the bounding box in shape space
     */
    public cgRect getBoundingBox(cgTransformation trans)
       {
        return new cgRect(getRotatedShape().getBounds2D());
       }

    /**
     * Fills and outlines the ellipse with its attribute; nothing is drawn when it is invisible or
     * has no attribute.
     * @param renderer the renderer
     * @param damaged_bbox_in_device_space the area to draw
     */
    public void render(cgShapeRenderer renderer, cgRect damaged_bbox_in_device_space)
       {
        if ( _visible && getAttribute() != null )
           {
            renderer.setAttribute(getAttribute());
            Shape s = getRotatedShape();
            renderer.fill(s);
            renderer.draw(s);
           }
       }

    /**
     * Returns the shared ellipse editor.
     * @return the geometry editor
     */
    public cgGeometryEditor getEditor()
       {
        return _my_geometry_editor;
       }
   }
