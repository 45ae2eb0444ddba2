/*
 * Closed, filled shape built from parallel x and y coordinate arrays held by cgPointSet. Each
 * render reloads the shared path from those arrays as a closed outline and fills it. The outline
 * is then drawn over the fill, with or without an explicit rotation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgPolyPointShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Point2D;

public class cgPolygon extends cgPointSet {

    /**
     * One editor instance is shared by every polygon.
     */
    private static cgPolyPointShapeEditor _my_geometry_editor = new cgPolyPointShapeEditor();

    /**
     * Copies only the first npts entries, so both arrays must hold at least npts values.
     */
    public cgPolygon(int npts, double[] xpts, double[] ypts) {
        _npts = npts;
        _xpts = new double[_npts];
        _ypts = new double[_npts];
        for (int i = 0; i < _npts; i++) {
            _xpts[i] = xpts[i];
            _ypts[i] = ypts[i];
        }
    }

    // Stores the given points in reverse order.
    public cgPolygon(double[] xpts, double[] ypts, int n) {
        _npts = n;
        _xpts = new double[_npts];
        _ypts = new double[_npts];
        // With n = 3 and x {1,2,3} the stored x becomes {3,2,1}.
        for (int i = 0, j = _npts - 1; i < _npts; i++, j--) {
            _xpts[i] = xpts[j];
            _ypts[i] = ypts[j];
        }
    }

    @Override
    public Object clone() {
        cgPolygon other = (cgPolygon) super.clone();
        return other;
    }

    @Override
    public void render(cgShapeRenderer r, cgRect bbox) {
        // The true flag closes the path so the last point joins the first before filling.
        _polyShape.setCoordinates(getBoundingBox(null), _npts, true, _xpts, _ypts);
        r.setAttribute(getAttribute());
        r.fill(getRotatedShape());
        // Line style 2 leaves the fill visible but omits the outline.
        if (getAttribute().getLineStyle() != 2) {
            r.draw(getRotatedShape());
        }
    }

    @Override
    public cgGeometryEditor getEditor() {
        return _my_geometry_editor;
    }

    @Override
    protected void render(cgShapeRenderer r, cgRect bbox, double theta, Point2D.Double rotationCenter) {
        // Same as render above, but rotates by the given angle about rotationCenter instead of the
        // shape's own angle.
        _polyShape.setCoordinates(getBoundingBox(null), _npts, true, _xpts, _ypts);
        r.setAttribute(getAttribute());
        r.fill(getRotatedShape(theta, rotationCenter));
        if (getAttribute().getLineStyle() != 2) {
            r.draw(getRotatedShape(theta, rotationCenter));
        }
    }
}
