/*
 * A Shape whose outline is a PolyPathIterator over the given double coordinate arrays, while every
 * containment, intersection and bounds query answers from the stored bounding box alone.
 * setCoordinates must run with a non-null box before any query.
 */
package com.quavilio.jcarnac2d.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class PolyShape implements Shape 
{
	private int _npts = 0;
	private boolean _close = false;
	private double[] _xpts;
	private double[] _ypts;
	private Rectangle2D _rect;

	public boolean isClosed()
	{
		return _close;
	}

	public void setCoordinates(cgRect bbox, int pts, boolean close, double[] x, double[] y)
	{
		if (bbox != null)
		{
			// A null box keeps the earlier one; because _rect is only set from a cgRect, the cast
			// in getPathIterator holds.
			_rect = bbox;
		}
		
		_close = close;
		// Clamping to the shorter array keeps the iterator inside both arrays: pts 10 with arrays
		// of 8 and 9 gives 8.
		_npts = Math.min(pts, Math.min(x.length, y.length));
		_xpts = x;
		_ypts = y;
	}

	public boolean contains(double x, double y)
	{
		return _rect.contains(x, y);
	}

	public boolean contains(double x, double y, double w, double h)
	{
		return _rect.contains(x, y, w, h);
	}

	public boolean contains(Point2D p)
	{
		return _rect.contains(p);
	}

	public boolean contains(Rectangle2D r)
	{
		return _rect.contains(r);
	}

	public Rectangle getBounds()
	{
		Rectangle result = new Rectangle();
		result.setRect(_rect);
		return result;
	}

	public Rectangle2D getBounds2D()
	{
		return _rect;
	}

	public PathIterator getPathIterator(AffineTransform t)
	{
		PolyPathIterator pathIterator = new PolyPathIterator();
		pathIterator.setShapeValues(_npts, _xpts, _ypts, (cgRect)_rect, _close);
		pathIterator.reset(t);
		return pathIterator;
	}

	/**
	 * Flatness is ignored because the path holds only straight segments.
	 */
	public PathIterator getPathIterator(AffineTransform t, double flat)
	{
		PolyPathIterator pathIterator = new PolyPathIterator();
		pathIterator.setShapeValues(_npts, _xpts, _ypts, (cgRect)_rect, _close);
		pathIterator.reset(t);
		return pathIterator;
	}

	public boolean intersects(double x, double y, double w, double h)
	{
		return _rect.intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r)	{
		return _rect.intersects(r);
	}
}
