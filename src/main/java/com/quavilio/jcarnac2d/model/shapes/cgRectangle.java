/*
 * Draws an axis-aligned rectangle held as a cgRect in shape space. Any rotation pivots on the
 * centre of the rectangle. Changes through setRectangle hide the old outline, store a copy of the
 * new box and invalidate the shape. Bounds ignore the passed transformation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgRectShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;

/**
 * A rectangle shape.
 */
public class cgRectangle extends cgCommonShape {

    /**
     * Static, so a single editor instance is shared by every rectangle.
     */
    private static cgRectShapeEditor _my_geometry_editor = new cgRectShapeEditor();

    /** The rectangle in shape space. */
    protected cgRect _rect;

    /**
     * Creates a rectangle from two corners, e.g. (10,40) and (60,10) give x=10, y=10, 50 by 30.
     * @param x1 x of the first corner
     * @param y1 y of the first corner
     * @param x2 x of the opposite corner
     * @param y2 y of the opposite corner
     */
    public cgRectangle(double x1, double y1, double x2, double y2)
       {
        super();
        _rect = new cgRect(x1, y1, x2, y2);
       }

    /**
     * Creates a rectangle covering a copy of the given box.
     * @param rect the box
     */
    public cgRectangle(cgRect rect)
       {
        super();
        _rect = new cgRect(rect);
       }

    /**
     * Returns a deep copy of this rectangle.
     * @return the clone
     */
    public Object clone()
       {
        cgRectangle r = (cgRectangle)super.clone();
        r._rect = new cgRect(_rect);
        return r;
       }

    /**
     * Replaces the rectangle with a copy of the given box, invalidating the old and new areas.
     * @param rect the new box
     */
    public void setRectangle(cgRect rect)
       {
        final boolean getvis = _visible;
        if ( getvis )
           {
            _visible = false;
            invalidateShape();
           }
        // A copy is stored, because editors pass the box they got from getBoundingBox.
        _rect = new cgRect(rect);
        _visible = getvis;
        invalidateShape();
       }

    /**
     * Returns a copy of the rectangle, without rotation.
     * @return the rectangle in shape space
     */
    public cgRect getRectangle()
       {
        return new cgRect(_rect);
       }

    private Shape getRotatedShape()
       {
        if ( _angle == 0 )
            return _rect;
        cgTransformation trans = new cgTransformation();
        trans.rotate(_angle, _rect.getCenterX(), _rect.getCenterY());
        return trans.createTransformedShape(_rect);
       }

    /**
     * Returns a new box around the (rotated) rectangle; the transformation is ignored.
     * @param trans ignored
     * @return the bounding box in shape space
     */
    public cgRect getBoundingBox(cgTransformation trans)
       {
        if ( _angle == 0 )
            return new cgRect(_rect);
        return new cgRect(getRotatedShape().getBounds2D());
       }

    /**
     * Fills and outlines the rectangle with its attribute; nothing is drawn when it is invisible or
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
     * Returns the shared rectangle editor.
     * @return the geometry editor
     */
    public cgGeometryEditor getEditor()
       {
        return _my_geometry_editor;
       }
   }
