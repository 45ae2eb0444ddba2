/*
 * Open polyline built on cgPointSet with its points held as plain double arrays. Each draw loads
 * the static shape shared by all cgPointSet instances as an open path, using the bounding box,
 * point count and arrays. It then sets the attribute on the renderer and strokes the path without
 * filling it, either at the shape's own rotation or at an angle and pivot given by the caller.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgPolyPointShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Point2D;

public class cgDynamicPolyline
extends cgPointSet {

	/**
	 * The editor object used to edit this object.
	 */
	private static cgPolyPointShapeEditor _my_geometry_editor = new cgPolyPointShapeEditor();

	/**
	 * Creates a polyline with the required number of coordinates specified
	 * in the arrays x_pts and y_pts.
	 * 
	 * @param n_pts number of points in both x_pts and y_pts.
	 * @param x_pts array of x coordinates for the polyline instance.
	 * @param y_pts array of y coordinates for the polyline instance.
	 */
	public cgDynamicPolyline( int n_pts, final double x_pts[], final double y_pts[] ) {
		super( );

		_npts = n_pts;
		_xpts = x_pts;
		// Both arrays are kept by reference, not copied, and n_pts says how many of their entries
		// form the line.
		_ypts = y_pts;
		findBBox( null );

		return;
	} /* cgDynamicPolyline( int n_pts, double x_pts[], double y_pts[]) */

	/**
	 *  Produces a clone of the polyline.
	 *  
	 *  @return an object reference to the object.
	 */
	public Object clone( ) {
		return (cgDynamicPolyline) super.clone( );
	} /* clone( ) */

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
	public void render( final cgShapeRenderer sr, final cgRect b ) {
		// The false flag leaves the path open. The shape is reloaded on each render because the
		// shared shape may hold another instance's points.
		cgPointSet._polyShape.setCoordinates( getBoundingBox( null ), _npts, false, _xpts, _ypts );

		sr.setAttribute( getAttribute( ) );
		sr.draw( getRotatedShape( ) );

		return;
	} /* render( cgShapeRenderer sr, cgRect b ) */

	/**
	 * Gets the editor component that allows a cgEditor to manage the polyline.
	 *
	 * @return the editor object that manages editing of the polyline.
	 */
	public cgGeometryEditor getEditor( ) {
		return (cgGeometryEditor) _my_geometry_editor;
	} /* getEditor( ) */
	
	/**
	 * Renders the polyline rotated by the given angle about the given point.
	 */
	
	protected void render( final cgShapeRenderer sr, final cgRect b, final double rotateAngle, final Point2D.Double pt ) {
		// Same reload as the two-argument render, so the rotation about pt acts on this polyline's
		// own points.
		cgPointSet._polyShape.setCoordinates( getBoundingBox( null ), _npts, false, _xpts, _ypts );

		sr.setAttribute( getAttribute( ) );
		sr.draw( getRotatedShape( rotateAngle, pt ) );

	}
} /* cgDynamicPolyline */
