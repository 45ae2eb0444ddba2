/*
 * Open line through the coordinate arrays held by cgPointSet, drawn as an outline only and never
 * filled. Each render or getPolyShape call reloads the shared path as an open path before it is
 * used.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgPolyPointShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.Point2D;

public class cgPolyline extends cgPointSet {

    private static cgPolyPointShapeEditor _my_geometry_editor = new cgPolyPointShapeEditor();

    /**
     * Copies the first npts points, so both arrays must hold at least npts entries.
     */
    public cgPolyline(int npts, double[] xpts, double[] ypts) {
        _npts = npts;
        _xpts = new double[_npts];
        _ypts = new double[_npts];
        for (int i = 0; i < _npts; i++) {
            _xpts[i] = xpts[i];
            _ypts[i] = ypts[i];
        }
    }

    @Override
    public Object clone() {
        cgPolyline other = (cgPolyline) super.clone();
        return other;
    }

    @Override
    public void render(cgShapeRenderer r, cgRect bbox) {
        // The false flag leaves the path open, so the last point is not joined to the first.
        _polyShape.setCoordinates(getBoundingBox(null), _npts, false, _xpts, _ypts);
        r.setAttribute(getAttribute());
        r.draw(getRotatedShape());
    }

    public Shape getPolyShape() {
        _polyShape.setCoordinates(getBoundingBox(null), _npts, false, _xpts, _ypts);
        // With no rotation the identity transform returns a new shape rather than the _polyShape
        // instance that the next setCoordinates call rewrites.
        if (_angle == 0d)
            return new cgTransformation().createTransformedShape(_polyShape);
        else
            return getRotatedShape();
    }

    @Override
    public cgGeometryEditor getEditor() {
        return _my_geometry_editor;
    }

    @Override
    protected void render(cgShapeRenderer r, cgRect bbox, double theta, Point2D.Double rotationCenter) {
        // Draws with the caller's angle and rotationCenter instead of the stored angle.
        _polyShape.setCoordinates(getBoundingBox(null), _npts, false, _xpts, _ypts);
        r.setAttribute(getAttribute());
        r.draw(getRotatedShape(theta, rotationCenter));
    }
}
