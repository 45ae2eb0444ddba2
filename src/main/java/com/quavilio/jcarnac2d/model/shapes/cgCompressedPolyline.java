/*
 * Open polyline kept in the compressed form of cgCompressedPointSet and drawn only as a stroked
 * path, never filled. The renderer is given the shape's attribute before the path is drawn.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgCompressedPolyPointShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;

public class cgCompressedPolyline
	extends cgCompressedPointSet {

	/**
	 * The editor object used to edit this object.
	 */
	private static cgCompressedPolyPointShapeEditor _my_geometry_editor =
	                                                                     new cgCompressedPolyPointShapeEditor();

	/**
	 * Creates a polyline with the required number of coordinates specified
	 * in the arrays x_pts and y_pts.
	 *
	 * @param n_pts number of points in both x_pts and y_pts.
	 * @param x_pts array of x coordinates for the polyline instance.
	 * @param y_pts array of y coordinates for the polyline instance.
	 */
	public cgCompressedPolyline(
	                     final int n_pts, final double x_pts[],
	                     final double y_pts[]) {
		// Clearing _closed is what makes getPolyShape load the points as an open path; the rest of
		// the encoding is shared with cgCompressedPolygon.
		_closed = false;
		// The arrays must be non-empty and each must hold at least n_pts values.
		setCoordinates(n_pts, x_pts, y_pts);

		return;
	} // cgCompressedPolyline()

	/**
	 *  Produces a clone of the polyline.
	 *  
	 *  @return an object reference to the object.
	 */
	public Object clone() {

		// The compressed arrays and box are copied by cgCompressedPointSet.clone.
		return ( (cgCompressedPolyline) super.clone());
	} // clone()

	/**
	 *  This is a cgShape protocol method. It is used to actually draw the instance of cgShape to the
	 *  renderer. This is a rendering primitive. There are two cases that must be considered; if the renderer is
	 *  not a cgModelRenderer then it does not cue the renderer, that is responsibility of the caller. In this
	 *  case it is assumed that the caller has already done so. In this case it is assumed taht the renderer's
	 *  transformation also have te rotation angles removed so that we can safely render without the
	 *  complication of dealing with rotation.
	 *  @param sr is a reference to the instance of cgShapeRenderer to operate on.
	 *  @param b is a rectangle that is about the area that is to be redrawn.
	 *  @see com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer
	 */
	public void render(
	                    final cgShapeRenderer sr, final cgRect b) {

		sr.setAttribute(getAttribute());
		// getPolyShape always returns a newly transformed shape object, so the path drawn is not
		// disturbed by later loads of the shared shape.
		sr.draw(getPolyShape());

		return;
	} // render()

	/**
	 * Gets the editor component that allows a cgEditor to manage the polyline.
	 *
	 * @return the editor object that manages editing of the polyline.
	 */
	public cgGeometryEditor getEditor() {
		return ( (cgGeometryEditor) _my_geometry_editor);
	} // getEditor()

} // class cgCompressedPolyline
