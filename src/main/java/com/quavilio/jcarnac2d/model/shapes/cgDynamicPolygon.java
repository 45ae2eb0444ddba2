/*
 * Filled polygon built on cgPointSet that keeps its points as plain double arrays rather than
 * compressed shorts. Before every draw it loads the static shape shared by all cgPointSet
 * instances as a closed path, using the bounding box, point count and arrays. It then fills it
 * and, unless the line style is 2, outlines it, either at the shape's own rotation or at an angle
 * and pivot given by the caller.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgPolyPointShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Point2D;

public class cgDynamicPolygon
	extends cgPointSet {

	/**
	 * The editor object used to edit this object.
	 */
	private static cgPolyPointShapeEditor _my_geometry_editor =
	                                                           new cgPolyPointShapeEditor();

	/**
	 * Creates a polygon with the required number of coordinates specified
	 * in the arrays x_pts and y_pts, so that the kth x coordinates will be matched
	 * with the kth y coordinate.
	 *
	 * @param n_pts number of points in both x_pts and y_pts.
	 * @param x_pts array of x coordinates for the polygon.
	 * @param y_pts array of y coordinates for the polygon.
	 */
	public cgDynamicPolygon(final int n_pts, final double x_pts[],
	                final double y_pts[]) {
		super();

		_npts = n_pts;
		// The caller's arrays are kept by reference, not copied, so later changes to them show up
		// in the next render.
		_xpts = x_pts;
		_ypts = y_pts;
		findBBox(null);

	} // cgDynamicPolygon()

	/**
	 *  Produces a clone of the polygon.
	 *  
	 *  @return an object reference to the object.
	 */
	public Object clone() {

		return ( (cgDynamicPolygon) super.clone());
	} // clone()

	/**
	 *  This is a cgShape protocol method. It is used to actually draw the instance of cgShape to the
	 *  renderer. This is a rendering primitive. There are two cases that must be considered; if the renderer is
	 *  not a cgModelRenderer then it does not cue the renderer, that is responsibility of the caller. In this
	 *  case it is assumed that the caller has already done so. In this case it is assumed that the renderer's
	 *  transformation also have te rotation angles removed so that we can safely render without the
	 *  complication of dealing with rotation.
	 *  @param sr is a reference to the instance of cgShapeRenderer to operate on.
	 *  @param b is a rectangle that is about the area that is to be redrawn.
	 *  @see com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer
	 */
	public void render(final cgShapeRenderer sr, final cgRect b) {
		// The shared static shape is reloaded with this polygon's data on every render, because
		// any other cgPointSet may have loaded its own points since.
		cgPointSet._polyShape.setCoordinates(getBoundingBox(null), _npts,
		                                     true, _xpts,
		                                     _ypts);

		// getAttribute is read twice, once here and once for the line style, and must not be null.
		sr.setAttribute(getAttribute());
		sr.fill(getRotatedShape());

		// the outline is drawn unless the line style is 2
		if (getAttribute().getLineStyle() != 2) {
			sr.draw(getRotatedShape());
		}

		return;
	} // render()

	/**
	 * Gets the editor component that allows a cgEditor to manage the polygon.
	 *
	 * @return the editor object that manages editing of the polygon.
	 */
	public cgGeometryEditor getEditor() {
		return ( (cgGeometryEditor) _my_geometry_editor);
	} // getEditor()

	/**
	 * Renders the polygon rotated by the given angle about the given point.
	 */
	protected void render(
	                   final cgShapeRenderer sr, final cgRect b,
	                   final double rotateAngle,
	                   final Point2D.Double pt) {

		// Same reload as the two-argument render, done before the rotation about pt is applied.
		cgPointSet._polyShape.setCoordinates(getBoundingBox(null),
		                                     _npts, true, _xpts,
		                                     _ypts);
		sr.setAttribute(getAttribute());
		sr.fill(getRotatedShape(rotateAngle, pt));

		if (getAttribute().getLineStyle() != 2) {
			sr.draw(getRotatedShape(rotateAngle, pt));
		}
	} // render()

} // cgDynamicPolygon
