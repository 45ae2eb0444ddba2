/*
 * Base of the point-set shapes (cgPolyline, cgPolygon, cgDynamicPolyline, cgDynamicPolygon). The
 * points are held as plain double arrays. The bounding box is computed from them on first use and
 * again after setPoint. One static PolyShape is shared by all instances: a subclass loads its own
 * points into it just before drawing, and rotation by _angle is applied about the box centre.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.util.PolyShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public abstract class cgPointSet
	extends cgCommonShape {

	/**
	 *  The shape shared by all point sets for rendering and picking; each user reloads it with
	 *  its own points first.
	 */
	protected static PolyShape _polyShape = new PolyShape();

	/**
	 *  The bounding box of the points, null until it is first computed.
	 */
	protected cgRect _bbox = null;

	/**
	 *  The number of points in the point set.
	 */
	protected int _npts = 0;

	/**
	 *  The x-coordinates of the point set.
	 */
	protected double[] _xpts = null;

	/**
	 *  The y-coordinates of the point set.
	 */
	protected double[] _ypts = null;

	/**
	 *  Creates an empty point set; the subclass fills the point arrays.
	 */
	public cgPointSet() {
		super();
	} // cgPointSet()

	/**
	 *  Produces a copy with its own point arrays and bounding box.
	 *
	 *  @return the copy.
	 */
	public Object clone() {
		cgPointSet shape = (cgPointSet) (super.clone());

		if (_xpts != null) {
			shape._xpts = _xpts.clone();
		}
		if (_ypts != null) {
			shape._ypts = _ypts.clone();
		}
		if (_bbox != null) {
			shape._bbox = new cgRect(_bbox);
		}
		return ( (Object) shape);
	} // clone()

	/**
	 * Gets the total number of points in the point set.
	 * @return the number of points contained in the point set.
	 */
	public int getSize() {
		return (_npts);
	} // getSize()

	/**
	 *  Gets the bounding box for the point set, rotated by the shape's rotation angle.
	 *
	 *  @param transform is not used; the box is in model space.
	 *  @return a new rectangle bounding the points.
	 */
	public cgRect getBoundingBox(final cgTransformation transform) {
		if (_bbox == null) {
			findBBox(transform);
		}
		if (_angle == 0.0) {
			// A copy: the editors change the box they are given while they move the points.
			return (new cgRect(_bbox));
		}
		cgTransformation gat = new cgTransformation();

		gat.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());
		return (gat.transformRect(_bbox));
	} // getBoundingBox()

	/**
	 *  Computes the box bounding the first _npts points (at least one). A zero width or height is widened a
	 *  little so that the box of a horizontal or vertical line is never empty.
	 *
	 *  @param transform is not used.
	 */
	protected void findBBox(final cgTransformation transform) {
		if (_bbox == null) {
			_bbox = new cgRect();
		}
		double xmin = _xpts[0];
		double xmax = _xpts[0];
		double ymin = _ypts[0];
		double ymax = _ypts[0];

		for (int i = 1; i < _npts; i++) {
			xmin = Math.min(xmin, _xpts[i]);
			xmax = Math.max(xmax, _xpts[i]);
			ymin = Math.min(ymin, _ypts[i]);
			ymax = Math.max(ymax, _ypts[i]);
		}
		_bbox.x = xmin;
		_bbox.y = ymin;
		_bbox.width = (xmax > xmin) ? xmax - xmin : 1e-13;
		_bbox.height = (ymax > ymin) ? ymax - ymin : 1e-13;
	} // findBBox()

	/**
	 *  Gets the closed shape through the points, rotated by the shape's rotation angle.
	 *
	 *  @return a new shape; the shared one is not handed out.
	 */
	public Shape getPolyShape() {
		_polyShape.setCoordinates(getBoundingBox(null), _npts, true, _xpts, _ypts);
		if (_angle == 0.0) {
			return (new cgTransformation().createTransformedShape(_polyShape));
		}
		return (getRotatedShape());
	} // getPolyShape()

	/**
	 *  Rotates the points last loaded into the shared shape by the shape's rotation angle about
	 *  the centre of the unrotated box. The caller loads this instance's points first.
	 *
	 *  @return the shared shape itself at angle 0, otherwise a rotated copy.
	 */
	protected Shape getRotatedShape() {
		if (_angle == 0.0) {
			return (_polyShape);
		}
		if (_bbox == null) {
			findBBox(null);
		}
		return (getRotatedShape(_angle, new Point2D.Double(_bbox.getCenterX(), _bbox.getCenterY())));
	} // getRotatedShape()

	/**
	 *  Rotates the points last loaded into the shared shape by the given angle about the given
	 *  point. The caller loads this instance's points first.
	 *
	 *  @return the rotated shape.
	 */
	protected Shape getRotatedShape(final double rotateAngle, final Point2D.Double pt) {
		AffineTransform gat = new cgTransformation();

		gat.rotate(rotateAngle, pt.x, pt.y);
		return (gat.createTransformedShape(_polyShape));
	} // getRotatedShape()

	/**
	 * Sets the point at the specified index to a new value; the bounding box follows.
	 * The shape is invalidated before and after the change.
	 * @param index the index of the point to set.
	 * @param x the x coordinate of the new point.
	 * @param y the y coordinate of the new point.
	 * @return true if the index was valid and the point was set.
	 */
	public boolean setPoint(final int index, final double x, final double y) {
		if (validIndex(index) == false) {
			return (false);
		}
		boolean wasvisible = _visible;

		if (_visible) {
			_visible = false;
			invalidateShape();
		}
		_xpts[index] = x;
		_ypts[index] = y;
		findBBox(null);
		_visible = wasvisible;
		invalidateShape();
		return (true);
	} // setPoint()

	/**
	 * Gets the x coordinate of the point at the specified index.
	 * @param index the index of the point to query.
	 * @return the x coordinate, or 0 for an invalid index.
	 */
	public double getXAt(final int index) {
		return (validIndex(index) ? _xpts[index] : 0);
	} // getXAt()

	/**
	 * Gets the y coordinate of the point at the specified index.
	 * @param index the index of the point to query.
	 * @return the y coordinate, or 0 for an invalid index.
	 */
	public double getYAt(final int index) {
		return (validIndex(index) ? _ypts[index] : 0);
	} // getYAt()

	/**
	 * Checks whether the index refers to a stored point.
	 */
	private boolean validIndex(final int index) {
		return (_xpts != null && _ypts != null && index >= 0 && index < _npts
		        && index < _xpts.length && index < _ypts.length);
	} // validIndex()

} // Class cgPointSet
