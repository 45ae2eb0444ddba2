/*
 * Draws an arbitrary outline held as a java.awt.geom.GeneralPath in shape space. The geometry
 * editor reshapes it through transform, which applies an affine map to the path points. Any
 * rotation pivots on the centre of the path bounds. Bounds ignore the passed transformation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeneralPathEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * A shape made of any java.awt.Shape outline.
 */
public class cgGeneralPath extends cgCommonShape {

    /**
     * Static, so a single editor instance is shared by every path.
     */
    private static cgGeneralPathEditor _my_geometry_editor = new cgGeneralPathEditor();

    /** The outline in shape space. */
    protected GeneralPath _path;

    /**
     * Creates the path from a copy of the given outline.
     * @param shape the outline
     */
    public cgGeneralPath(Shape shape)
       {
        super();
        _path = new GeneralPath(shape);
       }

    /**
     * Returns a deep copy of this path.
     * @return the clone
     */
    public Object clone()
       {
        cgGeneralPath p = (cgGeneralPath)super.clone();
        p._path = (GeneralPath)_path.clone();
        return p;
       }

    /**
     * Applies the affine map to every point of the path, invalidating the old and new areas.
     * @param trans the map, in shape space
     */
    public void transform(cgTransformation trans)
       {
        final boolean getvis = _visible;
        if ( getvis )
           {
            _visible = false;
            invalidateShape();
           }
        _path.transform(trans);
        _visible = getvis;
        invalidateShape();
       }

    private Shape getRotatedShape()
       {
        if ( _angle == 0 )
            return _path;
        Rectangle2D b = _path.getBounds2D();
        cgTransformation trans = new cgTransformation();
        trans.rotate(_angle, b.getCenterX(), b.getCenterY());
        return trans.createTransformedShape(_path);
       }

    /**
     * Returns a new box around the (rotated) path; the transformation is ignored.
     * @param trans ignored
     * @return the bounding box in shape space
     */
    public cgRect getBoundingBox(cgTransformation trans)
       {
        return new cgRect(getRotatedShape().getBounds2D());
       }

    /**
     * Fills and outlines the path with its attribute; nothing is drawn when it is invisible or has
     * no attribute.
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
     * Returns the shared path editor.
     * @return the geometry editor
     */
    public cgGeometryEditor getEditor()
       {
        return _my_geometry_editor;
       }
   }
