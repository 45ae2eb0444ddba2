package com.quavilio.jcarnac2d.util;

import java.awt.geom.Rectangle2D;

/**
 * The bounding box used throughout the library. It is a Rectangle2D.Double whose
 * four-value constructor takes two corners and stores them normalised: x and y are the
 * smaller coordinates, width and height the absolute differences. getBottom() is the
 * smaller y and getTop() the larger one.
 */
public class cgRect extends Rectangle2D.Double
{
	/**
	 * Creates an empty box at the origin.
	 */
	public cgRect()
	{
		super();
	}

	/**
	 * Creates the box spanned by the corners (x1, y1) and (x2, y2).
	 */
	public cgRect(double x1, double y1, double x2, double y2)
	{
		super(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * Creates a copy of the given rectangle.
	 */
	public cgRect(Rectangle2D r)
	{
		super(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public double getLeft()
	{
		return x;
	}

	public double getRight()
	{
		return x + width;
	}

	public double getBottom()
	{
		return y;
	}

	public double getTop()
	{
		return y + height;
	}

	/**
	 * Tells whether this box overlaps the box at (x, y) of size w by h.
	 */
	public boolean intersectsRect(double x, double y, double w, double h)
	{
		return intersects(x, y, w, h);
	}

	/**
	 * Returns the overlap of this box and r.
	 */
	public cgRect intersection(cgRect r)
	{
		cgRect res = new cgRect();
		Rectangle2D.intersect(this, r, res);
		return res;
	}

	/**
	 * Returns a copy of r, or null when r is null (a shape or layer without a box).
	 */
	public static cgRect copyOf(Rectangle2D r)
	{
		return r == null ? null : new cgRect(r);
	}

	/**
	 * Grows this box in place so that it also holds r; a null r leaves it as it is.
	 */
	public void union(cgRect r)
	{
		if (r != null) Rectangle2D.union(this, r, this);
	}
}
