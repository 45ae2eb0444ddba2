package com.quavilio.jcarnac2d.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * This is a coordinate system transformation (CST) class. The idea is to have a
 * help class that performs transformations from device coordinates to
 * world coordinate system and vice versa.
 *
 */
public class cgTransformation extends AffineTransform {

    protected Point2D _src = new Point2D.Double(0,0);
    protected Point2D _dst = new Point2D.Double(0,0); 
    /**
     * Constructs an identity cgTransformation.
     */
    public cgTransformation() {
    
    }
    
    /**
     * Constructs a new cgTransformation from the 6 values of the specified array.
     * @param p1
     */
    public cgTransformation(double[] p1) {
        super(p1);
    }
    
    /**
     * Constructs a Transformation that is a copy of the specified cgTransformation object.
     * @param p
     */
    public cgTransformation(cgTransformation p) {
        super(p);
    }
    
    /**
     * Constructs a cgTransformation from a scale and a translation. 
     * The coordinates of the resulting cgTransformation will be (scx,0,0,scy,dx,dy)
     * @param scx
     * @param scy
     * @param dx
     * @param dy
     */
    public cgTransformation(double scx, double scy, double dx, double dy) {
        super(scx, 0, 0, scy, dx, dy);
    }
    
    
    /**
     * Constructs a new cgTransformation from two rectangles. 
     * The resulting transformation maps one rectangle onto the other.
     * @param src original rectangle representation.
     * @param dst destination rectangle representation.
     */
    public cgTransformation(cgRect src, cgRect dst, boolean bFlip, boolean bKeepAspectRatio) {
        double dsx = dst.getWidth() / src.getWidth();
        double dsy = dst.getHeight() / src.getHeight();
        boolean bStickToEdge = (bKeepAspectRatio && bFlip && dsy > dsx);
        if (bKeepAspectRatio) {
            if (dsx > dsy) {
                dsx = dsy;
            } else {
                dsy = dsx;
            }
        }
        if (bFlip) {
            scale(1, -1);
            translate(0, -dst.getHeight());
        }
        if (bStickToEdge) {
            translate(dst.getLeft(), dst.getTop());
            scale(dsx, dsy);
            translate(-src.getLeft(), -src.getTop());
        } else {
            translate(dst.getLeft(), dst.getBottom());
            scale(dsx, dsy);
            translate(-src.getLeft(), -src.getBottom());
        }
    }

    /**
     * Constructs a new cgTransformation from two rectangles. 
     * The resulting transformation maps one rectangle onto the other.
     * @param src original rectangle representation.
     * @param dst destination rectangle representation.
     */
    public cgTransformation(cgRect src, cgRect dst) {
        this(src, dst, false, true);
    }

    public cgTransformation(cgRect src, cgRect dst, boolean bFlip) {
        this(src, dst, bFlip, true);
    }

    public void setTransformation(cgRect src, cgRect dst, boolean bFlip, boolean bKeepAspectRatio) {
        setToIdentity();
        double dsx = dst.getWidth() / src.getWidth();
        double dsy = dst.getHeight() / src.getHeight();
        boolean bStickToEdge = (bKeepAspectRatio && bFlip && dsy > dsx);
        if (bKeepAspectRatio) {
            if (dsx > dsy) {
                dsx = dsy;
            } else {
                dsy = dsx;
            }
        }
        if (bFlip) {
            scale(1, -1);
            translate(0, -dst.getHeight());
        }
        if (bStickToEdge) {
            translate(dst.getLeft(), dst.getTop());
            scale(dsx, dsy);
            translate(-src.getLeft(), -src.getTop());
        } else {
            translate(dst.getLeft(), dst.getBottom());
            scale(dsx, dsy);
            translate(-src.getLeft(), -src.getBottom());
        }
    }

    /**
     * Maps a rectangle back through the inverse of this transformation.
     * If the transformation is not invertible, the rectangle (0,0,1,1) is returned.
     * @param src rectangle to transform
     */
    public cgRect inverseTransform(Rectangle2D src) {
      double left;
      double top;
      double right;
      double bottom;
      try{
        _src.setLocation(src.getX(), src.getY());
        inverseTransform(_src, _dst);
        left = _dst.getX();
        top = _dst.getY();
        _src.setLocation(src.getX() + src.getWidth(), src.getY() + src.getHeight());
        inverseTransform(_src, _dst);
        right = _dst.getX();
        bottom = _dst.getY();
      }catch(NoninvertibleTransformException e){
        left = 0;
        top = 0;
        right = 1;
        bottom = 1;
      }
        return new cgRect(left, top, right, bottom);
    }
	public cgRect inverseTransform(Rectangle2D src, cgRect reuse) {
		double left;
		double top;
		double right;
		double bottom;
		try {
			_src.setLocation(src.getX(), src.getY());
			inverseTransform(_src, _dst);
			left = _dst.getX();
			top = _dst.getY();
			_src.setLocation(src.getX() + src.getWidth(), src.getY()
					+ src.getHeight());
			inverseTransform(_src, _dst);
			right = _dst.getX();
			bottom = _dst.getY();
		} catch (NoninvertibleTransformException e) {
			left = 0;
			top = 0;
			right = 1;
			bottom = 1;
		}
		if (reuse != null) {
			double l = Math.min(left, right);
			double b = Math.min(top, bottom);
			double r = Math.abs(left - right);
			double t = Math.abs(top - bottom);
			reuse.setRect(l, b, r, t);
			return reuse;
		} else
			return new cgRect(left, top, right, bottom);
	}

    /**
     * This method transform floating point model representation rectangle
     * into virtual screen rectangle
     * @param src Floating point model representation rectangle
     * @return virtual screen rectangle
     */
    public cgRect transformRect(cgRect src) {
      double left = Double.POSITIVE_INFINITY;
      double top = Double.POSITIVE_INFINITY;
      double right = Double.NEGATIVE_INFINITY;
      double bottom = Double.NEGATIVE_INFINITY;
      _src.setLocation(src.getLeft(), src.getBottom());
      transform(_src, _dst);
      if (left > _dst.getX())
        left = _dst.getX();
      if (right < _dst.getX())
        right = _dst.getX();
      if (top > _dst.getY())
        top = _dst.getY();
      if (bottom < _dst.getY())
        bottom = _dst.getY();
      _src.setLocation(src.getLeft(), src.getTop());
      transform(_src, _dst);
      if (left > _dst.getX())
        left = _dst.getX();
      if (right < _dst.getX())
        right = _dst.getX();
      if (top > _dst.getY())
        top = _dst.getY();
      if (bottom < _dst.getY())
        bottom = _dst.getY();
      _src.setLocation(src.getRight(), src.getTop());
      transform(_src, _dst);
      if (left > _dst.getX())
        left = _dst.getX();
      if (right < _dst.getX())
        right = _dst.getX();
      if (top > _dst.getY())
        top = _dst.getY();
      if (bottom < _dst.getY())
        bottom = _dst.getY();
      _src.setLocation(src.getRight(), src.getBottom());
      transform(_src, _dst);
      if (left > _dst.getX())
        left = _dst.getX();
      if (right < _dst.getX())
        right = _dst.getX();
      if (top > _dst.getY())
        top = _dst.getY();
      if (bottom < _dst.getY())
        bottom = _dst.getY();
        return new cgRect(left, top, right, bottom);
    }
	/**
	 * This method transform floating point model representation rectangle
	 * into virtual screen rectangle
	 * 
	 * @param src
	 *            Floating point model representation rectangle
	 * @param reuse
	 *            rectangle to fill with the result, or null to create a new one
	 * @return virtual screen rectangle
	 */
	public cgRect transformRect(cgRect src, cgRect reuse) {
		double left = Double.POSITIVE_INFINITY;
		double top = Double.POSITIVE_INFINITY;
		double right = Double.NEGATIVE_INFINITY;
		double bottom = Double.NEGATIVE_INFINITY;
		_src.setLocation(src.getLeft(), src.getBottom());
		transform(_src, _dst);
		if (left > _dst.getX())
			left = _dst.getX();
		if (right < _dst.getX())
			right = _dst.getX();
		if (top > _dst.getY())
			top = _dst.getY();
		if (bottom < _dst.getY())
			bottom = _dst.getY();
		_src.setLocation(src.getLeft(), src.getTop());
		transform(_src, _dst);
		if (left > _dst.getX())
			left = _dst.getX();
		if (right < _dst.getX())
			right = _dst.getX();
		if (top > _dst.getY())
			top = _dst.getY();
		if (bottom < _dst.getY())
			bottom = _dst.getY();
		_src.setLocation(src.getRight(), src.getTop());
		transform(_src, _dst);
		if (left > _dst.getX())
			left = _dst.getX();
		if (right < _dst.getX())
			right = _dst.getX();
		if (top > _dst.getY())
			top = _dst.getY();
		if (bottom < _dst.getY())
			bottom = _dst.getY();
		_src.setLocation(src.getRight(), src.getBottom());
		transform(_src, _dst);
		if (left > _dst.getX())
			left = _dst.getX();
		if (right < _dst.getX())
			right = _dst.getX();
		if (top > _dst.getY())
			top = _dst.getY();
		if (bottom < _dst.getY())
			bottom = _dst.getY();
		if (reuse != null) {
			reuse.setRect(left, top, (right - left), (bottom - top));
			return reuse;
		} else
			return new cgRect(left, top, right, bottom);
	}

	public Shape createTransformedShape(Shape src, boolean fastflag) {
		// with fastflag set the shape is returned untransformed
		if (fastflag)
			return src;
		else
			return super.createTransformedShape(src);
	}
}
