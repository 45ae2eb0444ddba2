/*
 * Stores a polygon or polyline as 16-bit coordinates relative to its bounding box. setCoordinates
 * and setPoint compute the box from the points and encode each coordinate as a short over a
 * 65535-step range spanning the box. getXAt, getYAt and the shape getters decode them with the
 * inverse scale. One static CompressedPolyShape is shared by all instances and reloaded with an
 * instance's points each time a shape is requested, and rotation by _angle is applied about the
 * box centre.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.util.CompressedPolyShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public abstract class cgCompressedPointSet
	extends cgCommonShape {

	/**
	 *  The shape calculated by the object to support collision detection and rendering.
	 */
	protected static CompressedPolyShape _polyShape = new CompressedPolyShape();

	/**
	 *  This is the range of the compression; the greater the number the more
	 *  precise the compression.
	 */
	protected static double _range = 65535;

	/**
	 * Describes the bounding box of the point set. In addition the bounding box provides use of the
	 * origin.
	 */
	protected cgRect _bbox = null;

	/**
	 *  Flag that indicates whether the bounding box required recalculation.
	 */
	protected boolean _recalculate = true;

	/**
	 *  The number of points in the point set.
	 */
	protected int _npts = 0;

	/**
	 *  The compressed x-coordinates of the point set.
	 */
	protected short[] _xpts = null;

	/**
	 *  The compressed y-coordinates of the point set.
	 */
	protected short[] _ypts = null;

	/**
	 *  Flag that indicates whether the connected points are closed, or left opened.
	 */
	protected boolean _closed = true;

	/**
	 *  Creates the point set with an empty bounding box.
	 */
	public cgCompressedPointSet() {
		// setCoordinates later replaces this rectangle with a new one, while findBBox updates the
		// existing one in place.
		_bbox = new cgRect();
	} // cgCompressedPointSet()

	public Object clone() {
		// The clone gets its own box and coordinate arrays so that setPoint on one copy cannot
		// change the other. The arrays must already exist, so setCoordinates must have run.
		cgCompressedPointSet shape = (cgCompressedPointSet) (super.clone());

		shape.setBoundingBoxRectangle(new cgRect(_bbox));
		shape.setXCoordArray(_xpts.clone());
		shape.setYCoordArray(_ypts.clone());

		return ( (Object) shape);

	} // clone()

	/**
	 * Used by clone method
	 * @param r is the bounding box
	 */
	private void setBoundingBoxRectangle(cgRect r) {
		_bbox = r;
	} // setBoundingBoxRectangle()

	/**
	 * Used by clone method
	 * @param array 
	 */
	private void setXCoordArray(short[] array) {
		_xpts = array;
	} // setXCoordArray()

	/**
	 * Used by clone method
	 * @param array 
	 */
	private void setYCoordArray(short[] array) {
		_ypts = array;
	} // setYCoordArray()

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
	 *  @param transform is passed on to getRotatedBBox.
	 *  @return the bounding box for the cgShape.
	 */
	public cgRect getBoundingBox(final cgTransformation transform) {
		// Passes the transform on, but getRotatedBBox does not use it; the result depends only on
		// _bbox and _angle.
		return (getRotatedBBox(transform));
	} // getBoundingBox()

	/**
	 *  Gets the shape described by the decompressed points, rotated by the shape's rotation angle.
	 *  
	 *  @return the shape of the point set.
	 */
	public Shape getPolyShape() {

		// Decoding scale: one compressed step equals width/65535 in model units, and likewise for
		// height.
		double xscale = _bbox.width / _range;
		double yscale = _bbox.height / _range;

		// Loads the shared static shape with this instance's points; the next request from any
		// instance overwrites it.
		_polyShape.setCoordinates(_bbox, _npts, _closed, _xpts, _ypts, xscale,
		                          yscale);
		if (_angle == 0.0) {
			// With no rotation, an identity transform is used to return a new shape object rather
			// than the shared _polyShape itself.
			return (new cgTransformation().createTransformedShape(
			                                                                _polyShape));
		} else {
			// A non-zero angle goes through getRotatedShape, which reloads the points and returns
			// a rotated copy.
			return (getRotatedShape());
		}
	} // getPolyShape()

	/**
	 * Gets the bounding box of the point set rotated about its centre by the
	 * shape's rotation angle.
	 * @return the bounding box of the point set.
	 */
	protected cgRect getRotatedBBox(final cgTransformation transform) {
		if (_angle == 0.0) {
			// With no rotation the live _bbox field is returned, not a copy, so a caller that
			// changes it moves the shape.
			return ( (_bbox));
		} else {
			cgTransformation gat = new cgTransformation();

			// Rotates about the box centre, the same pivot getRotatedShape uses for the outline.
			gat.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());

			return (gat.transformRect(_bbox));
		}
	} // getRotatedBBox()

	/**
	 * Gets a shape through the points of the point set, modified by any rotation angle that has been applied to the cgShape.
	 * 
	 * @return the shape that describes the object by taking account of the rotation on the shape.
	 */
	protected Shape getRotatedShape() {
		double xscale = _bbox.width / _range;
		double yscale = _bbox.height / _range;

		// Loads the points as closed or open according to _closed.
		_polyShape.setCoordinates(_bbox, _npts, _closed, _xpts, _ypts, xscale,
		                          yscale);

		if (_angle == 0.0) {
			// At angle 0 the shared static shape itself is returned, so its contents change the
			// next time any instance loads points.
			return ( (Shape) _polyShape);
		} else {
			AffineTransform a = new cgTransformation();

			a.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());

			return (a.createTransformedShape(_polyShape));
		}
	} // getRotatedShape()

	/**
	 *  Sets the points of the shape. The bounding box is computed from the points and
	 *  each point is stored compressed relative to it.
	 */
	public void setCoordinates(final int n_pts, final double x_pts[],
	                          final double y_pts[]) {
		double xscale = 0;
		double yscale = 0;

		_npts = n_pts;
		_xpts = new short[_npts];
		_ypts = new short[_npts];

		// The first element is read unconditionally, so the arrays must be non-empty, and each
		// must hold at least n_pts values.
		double xmin = x_pts[0];
		double xmax = x_pts[0];
		double ymin = y_pts[0];
		double ymax = y_pts[0];

		// compute the extremeties of the points
		for (int i = 1; i < _npts; i++) {
			xmin = Math.min(xmin, x_pts[i]);
			xmax = Math.max(xmax, x_pts[i]);
			ymin = Math.min(ymin, y_pts[i]);
			ymax = Math.max(ymax, y_pts[i]);
		}

		// correct for the special cases.
		if (xmin == xmax) {
			// If all x values are equal the extent would be zero, giving a zero scale and NaN from
			// every division below; this tiny widening keeps the scale non-zero.
			xmax += 1e-13;
		}

		if (ymin == ymax) {
			// Same guard for the y extent.
			ymax += 1e-13;
		}

		// initialize the bounding box
		_bbox = new cgRect(xmin, ymin, xmax, ymax);

		// create the compressed the polygon mesh
		xscale = _bbox.width / _range;
		yscale = _bbox.height / _range;

		for (int i = 0; i < _npts; i++) {
			// A value at the box's left edge becomes -32768 and one at its right edge 32767.
			// Example: for a box 10 wide starting at 10, x = 15 gives 5/(10/65535) - 32768 = -0.5,
			// which the cast truncates to 0. Decoding gives 10 + 32768*10/65535, about 15.00008.
			_xpts[i] = (short) ( ( (x_pts[i] - xmin) / xscale) + Short.MIN_VALUE);
			_ypts[i] = (short) ( ( (y_pts[i] - ymin) / yscale) + Short.MIN_VALUE);
		}
	} // setCoordinates()

	/**
	 *  Internal method used to find the box that bounds the shape being used by the point set. The origin of
	 *  the bounding box is regarded as being the place to which the points are made relative.
	 */
	protected void findBBox(
	                         int n_pts, final double x_pts[],
	                         final double y_pts[]) {

		// Does nothing unless _recalculate is set; the callers here set it to true just before
		// calling.
		if (_recalculate == false) {
			return;
		}

		double xmin = x_pts[0];
		double xmax = x_pts[0];
		double ymin = y_pts[0];
		double ymax = y_pts[0];

		// compute the extremeties of the points
		for (int i = 1; i < _npts; i++) {
			xmin = Math.min(xmin, x_pts[i]);
			xmax = Math.max(xmax, x_pts[i]);
			ymin = Math.min(ymin, y_pts[i]);
			ymax = Math.max(ymax, y_pts[i]);
		}

		// correct for the special cases.
		if (xmin == xmax) {
			xmax += 1e-13;
		}

		if (ymin == ymax) {
			ymax += 1e-13;
		}

		// factor our the origin
		_bbox.x = xmin;
		_bbox.y = ymin;
		// Updates the existing _bbox in place, so a caller holding the rectangle returned by
		// getBoundingBox sees the new extent.
		_bbox.width = xmax - xmin;
		_bbox.height = ymax - ymin;
		// Cleared so that a further call does nothing until the flag is set again.
		_recalculate = false;
	} // findBBox()

	/**
	 * Sets the point at the specified index to a new value. The origin of the point system
	 * is regarded as being the top left corner of the bounding box for the shape. Positions
	 * that are outside the bounding box of the shape will cause the bounding box to change in order
	 * to include the point.
	 * @param index the index of the point to set.
	 * @param x the x coordinate of the new point.
	 * @param y y coordinate of new
	 * @return true if the point at the specified index was set an put into the cgPOintSet object.
	 */
	public boolean setPoint(
	                         final int index, final double x, final double y) {

		// check that the index is valid
		if (validIndex(index) == false) {
			return (false);
		}

		boolean wasvisible = _visible;

		// The shape is hidden and invalidated under its old geometry before any point changes,
		// then shown and invalidated again at the end.
		if (_visible) {
			_visible = false;
			invalidateShape();
		}

		double xpts[] = new double[_npts];
		double ypts[] = new double[_npts];
		double xscale = _bbox.width / _range;
		double yscale = _bbox.height / _range;

		// check if the new point is within the cgRect
		if (_bbox.contains(x, y)) {

			// Pretty straight forward then.
			_xpts[index] = (short) ( ( (x - _bbox.x) / xscale) + Short.MIN_VALUE);
			// A point inside the box is first encoded against the old box, so it is quantized to
			// the old scale before all points are decoded.
			_ypts[index] = (short) ( ( (y - _bbox.y) / yscale) + Short.MIN_VALUE);

			// Now work out the actual values.
			for (int i = 0; i < _npts; i++) {
				// Decoding reverses the encoding: (stored + 32768) * scale + box origin.
				xpts[i] = ( ( (double) _xpts[i] - Short.MIN_VALUE) * xscale)
				          + _bbox.x;
				ypts[i] = ( ( (double) _ypts[i] - Short.MIN_VALUE) * yscale)
				          + _bbox.y;
			}

			_recalculate = true;
			// The box can shrink here, for example when the moved point was the only one at an
			// extreme, so it is recomputed from the decoded points.
			findBBox(_npts, xpts, ypts);

			// Now apply this point and all the others to the shape if need be.
			xscale = _bbox.width / _range;
			yscale = _bbox.height / _range;

			// Every point is re-encoded against the new box, because a change of origin or scale
			// makes all stored shorts stale.
			for (int i = 0; i < _npts; i++) {
				_xpts[i] = (short) ( ( (xpts[i] - _bbox.x) / xscale)
				                     + Short.MIN_VALUE);
				_ypts[i] = (short) ( ( (ypts[i] - _bbox.y) / yscale)
				                     + Short.MIN_VALUE);
			}
		} else {

			// start by recovering the original values.
			for (int i = 0; i < _npts; i++) {
				// For a point outside the box, all points are decoded with the old scale, the one
				// at index is replaced by the exact new value, and the box is grown to include it.
				xpts[i] = ( ( (double) _xpts[i] - Short.MIN_VALUE) * xscale)
				          + _bbox.x;
				ypts[i] = ( ( (double) _ypts[i] - Short.MIN_VALUE) * yscale)
				          + _bbox.y;
			}

			// apply the new point
			xpts[index] = x;
			ypts[index] = y;

			// recalculate bounding box
			_recalculate = true;
			findBBox(_npts, xpts, ypts);

			// Now apply this point and all the others to the shape if need be.
			xscale = _bbox.width / _range;
			yscale = _bbox.height / _range;

			for (int i = 0; i < _npts; i++) {
				_xpts[i] = (short) ( ( (xpts[i] - _bbox.x) / xscale)
				                     + Short.MIN_VALUE);
				_ypts[i] = (short) ( ( (ypts[i] - _bbox.y) / yscale)
				                     + Short.MIN_VALUE);
			}
		}

		// Left false so that findBBox stays inactive until a caller sets the flag again.
		_recalculate = false;
		_visible = wasvisible;

		invalidateShape();
		return (true);
	} // setPoint()

	/**
	 * Gets the x coordinate of the point at the specified index. 
	 * @param index the index of the point to query.
	 * @return the x coordinate of the specified point.
	 */
	public double getXAt(final int index) {

		// check that the index is valid
		if (validIndex(index) == false) {
			// An invalid index yields 0, which cannot be told apart from a real coordinate of 0.
			return ( (double) 0);
		}
		return ( ( ( (double) _xpts[index] - Short.MIN_VALUE) * (_bbox.width
			    / _range))
			    + _bbox.x);
	} // getXAt()

	/**
	 * Gets the y coordinate of the point at the specified index. 
	 * @param index the index of the point to query.
	 * @return the y coordinate of the specified point.
	 */
	public double getYAt(final int index) {

		// check that the index is valid
		if (validIndex(index) == false) {
			return ( (double) 0);
		}
		return ( ( ( (double) _ypts[index] - Short.MIN_VALUE)
			    * (_bbox.height / _range))
			    + _bbox.y);
	} // getYAt()

	/**
	 * Checks whether the index refers to a stored point.
	 * @param index 
	 * @return true if the index is a valid index
	 */
	private boolean validIndex(final int index) {

		if ( (_xpts == null) || (_ypts == null)) {
			return (false);
		}
		// Bounds are checked against the array lengths, which setCoordinates sets equal to the
		// point count.
		if ( (index < 0) || (_xpts.length <= index) || (_ypts.length <= index)) {
			return (false);
		} else {
			return (true);
		}
	} // validIndex()

	/**
	 *  Gets the current poly shape rotated by the given angle about the given point.
	 *  This method is protected because it should not be made available to non-subclasses.
	 *  
	 */
	protected Shape getRotatedShape(
	                           final double rotateAngle,
	                           final Point2D.Double pt) {

		// Rotates whatever points were last loaded into the shared _polyShape, by any instance.
		// getPolyShape or getRotatedShape() must therefore load this instance's points just before
		// this call.
		AffineTransform gat = new cgTransformation();

		gat.rotate(rotateAngle, pt.x, pt.y);

		return (gat.createTransformedShape(_polyShape));

	} // getRotatedShape()

} // Class cgCompressedPointSet.java
