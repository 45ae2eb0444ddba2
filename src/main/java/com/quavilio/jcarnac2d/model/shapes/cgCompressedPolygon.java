/*
 * Closed, filled polygon whose points are kept in the compressed form of cgCompressedPointSet.
 * Both constructors only encode the given points and differ just in argument order. Rendering
 * gives the renderer the shape's attribute and fills the shape. Unless the line style is 2 it also
 * outlines it, either at the shape's own rotation or at an angle and pivot given by the caller.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgCompressedPolyPointShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Point2D;

public class cgCompressedPolygon
	extends cgCompressedPointSet {

	/**
	 * The editor object used to edit this object.
	 */
	private static cgCompressedPolyPointShapeEditor _my_geometry_editor =
	                                                                     new cgCompressedPolyPointShapeEditor();

	/**
	 * Creates a polygon with the required number of coordinates specified
	 * in the arrays x_pts and y_pts, so that the kth x coordinates will be matched
	 * with the kth y coordinate.
	 *
	 * @param n_pts number of points in both x_pts and y_pts.
	 * @param x_pts array of x coordinates for the polygon.
	 * @param y_pts array of y coordinates for the polygon.
	 */
	public cgCompressedPolygon(
	                    final int n_pts, final double x_pts[],
	                    final double y_pts[]) {
		// The arrays must be non-empty and each must hold at least n_pts values.
		setCoordinates(n_pts, x_pts, y_pts);

		return;
	} // cgCompressedPolygon()

	/**
	 * Creates a polygon with the required number of coordinates specified
	 * in the arrays x_pts and y_pts, so that the kth x coordinates will be matched
	 * with the kth y coordinate.
	 *
	 * @param n_pts number of points in both x_pts and y_pts.
	 * @param x_pts array of x coordinates for the polygon.
	 * @param y_pts array of y coordinates for the polygon.
	 */
	public cgCompressedPolygon(final double x_pts[], final double y_pts[],
	                             final int n_pts) {
		// Same encoding as the other constructor, with the point count passed last.
		setCoordinates(n_pts, x_pts, y_pts);

		return;
	} // cgCompressedPolygon()

	/**
	 *  Produces a clone of the polygon.
	 *  
	 *  @return an object reference to the object.
	 */
	public Object clone() {

		return ( (cgCompressedPolygon) super.clone());
	} // clone()

	/**
	 *  This is a cgShape protocol method. It is used to actually draw the instance of cgShape to the
	 *  renderer. This is a rendering primitive. There are two cases that must be considered; if the renderer is
	 *  not a cgModelRenderer then it does not cue the renderer, that is responsibility of the caller. In this
	 *  case it is assumed that the caller has already done so. In this case it is assumed that the renderer's
	 *  transformation also have te rotation angles removed so that we can safely render without the
	 *  complication of dealing with rotation.
	 *  @param renderer is a reference to the instance of cgShapeRenderer to operate on.
	 *  @param b is a rectangle that is about the area that is to be redrawn.
	 *  @see com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer
	 */
	public void render(final cgShapeRenderer renderer, final cgRect b) {

		// The attribute is pushed to the renderer before drawing; getAttribute must not return
		// null, since its line style is read below.
		renderer.setAttribute(getAttribute());
		// getPolyShape loads the shared shape with this polygon's points and closed flag; the
		// outline below reloads them as a closed shape.
		renderer.fill(getPolyShape());

		// the outline is drawn unless the line style is 2
		if (getAttribute().getLineStyle() != 2) {
			renderer.draw(getRotatedShape());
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

		sr.setAttribute(getAttribute());
		// getRotatedShape(angle, pt) loads no points itself, so getPolyShape loads this polygon's
		// into the shared shape first; the fill and the outline each get a separately rotated copy.
		getPolyShape();
		sr.fill(getRotatedShape(rotateAngle, pt));

		if (getAttribute().getLineStyle() != 2) {
			sr.draw(getRotatedShape(rotateAngle, pt));
		}
	} // render()

} // cgCompressedPolygon
