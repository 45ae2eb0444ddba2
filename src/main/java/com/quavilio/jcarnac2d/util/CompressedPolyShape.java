/*
 * A Shape whose outline is a CompressedPolyPathIterator over short coordinate arrays, decoded with
 * per-axis scales relative to a bounding box. Every containment, intersection and bounds query
 * answers from that box alone, not from the outline. setCoordinates must run with a non-null box
 * before any query.
 */
package com.quavilio.jcarnac2d.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class CompressedPolyShape implements Shape 
{
	private int _npts = 0;
	private boolean _close = false;
	private short[] _xpts;
	private short[] _ypts;
	private Rectangle2D _rect;
	private cgRect _bbox;
	private double _xscale;
	private double _yscale;

	public boolean isClosed()
	{
		return _close;
	}

	public void setCoordinates(cgRect bbox, int pts, boolean close, short[] x, short[] y, double xscale, double yscale)
	{
		// A null box keeps the previous one, so only the points and scales change.
		if (bbox != null)
		{
			_rect = bbox;
			_bbox = bbox;
		}
		_close = close;
		// Clamping to the shorter array keeps the iterator inside both arrays: pts 10 with arrays
		// of 8 and 9 gives 8.
		_npts = Math.min(pts, Math.min(x.length, y.length));
		_xpts = x;
		_ypts = y;
		_xscale = xscale;
		_yscale = yscale;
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
		CompressedPolyPathIterator pathIterator = new CompressedPolyPathIterator();
		pathIterator.setShapeValues(_npts, _xpts, _ypts, _xscale, _yscale, _bbox, _close);
		pathIterator.reset(t);
		return pathIterator;
	}

	/**
	 * Flatness is ignored because the path holds only straight segments.
	 */
	public PathIterator getPathIterator(AffineTransform t, double flat)
	{
		CompressedPolyPathIterator pathIterator = new CompressedPolyPathIterator();
		pathIterator.setShapeValues(_npts, _xpts, _ypts, _xscale, _yscale, _bbox, _close);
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
