/*
 * Walks a polyline held in double arrays, applying an optional affine transform. It reports MOVETO
 * for the first point, LINETO for the rest and one SEG_CLOSE after the last point of a closed
 * path. reset caches the matrix entries and rewinds, and setShapeValues must come first.
 */
package com.quavilio.jcarnac2d.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public class PolyPathIterator implements PathIterator
{
	private int _npoint=0;
	private AffineTransform _transform;
	private double _m00, _m10, _m01, _m11, _m02, _m12;
	private double _xx, _yy;
	private double[] _transf = new double[6];
	private int _npts = 0;
	private double[] _xpts;
	private double[] _ypts;
	private cgRect _bbox;
	private boolean _close;

	public void setShapeValues(int pts, double x[], double y[], cgRect bbox, boolean close)
	{
		_npts = pts;
		_xpts = x;
		_ypts = y;
		_bbox = bbox;
		_close = close;
	}

	public void reset(AffineTransform at)
	{
		_transform = at;
		if (_transform != null)
		{
			_transform.getMatrix(_transf);
			_m00 = _transf[0]; _m10 = _transf[1];
			_m01 = _transf[2]; _m11 = _transf[3];
			_m02 = _transf[4]; _m12 = _transf[5];
		}
		_npoint = 0;
	}

	public int currentSegment(float[] curCoords)
	{
		if (_close)
		{
			// Only closed paths have a step past the last point; an open path never reaches it
			// because isDone stops at _npts.
			if (_npoint >= _npts) return SEG_CLOSE;
		}

		double xx = _xpts[_npoint];
		double yy = _ypts[_npoint];
		if (_transform != null)
		{
			_xx = xx*_m00 + yy*_m01 + _m02;
			_yy = xx*_m10 + yy*_m11 + _m12;
		}
		else
		{
			_xx = xx;
			_yy = yy;
		}
		curCoords[0] = (float)_xx;
		curCoords[1] = (float)_yy;
		if (_npoint == 0)
		{
			return SEG_MOVETO;
		}
		return SEG_LINETO;
	}

	public int currentSegment(double[] curCoords)
	{
		if (_close)
		{
			if (_npoint >= _npts) return SEG_CLOSE;
		}

		double xx = _xpts[_npoint];
		double yy = _ypts[_npoint];
		if (_transform != null)
		{
			_xx = xx*_m00 + yy*_m01 + _m02;
			_yy = xx*_m10 + yy*_m11 + _m12;
		}
		else
		{
			_xx = xx;
			_yy = yy;
		}
		curCoords[0] = _xx;
		curCoords[1] = _yy;
		if (_npoint == 0)
		{
			return SEG_MOVETO;
		}
		return SEG_LINETO;
	}

	public boolean isDone()
	{
		// No points means no segments, not even a SEG_CLOSE.
		if (_npts == 0)
		{
			return true;
		}

		if (_close)
		{
			// With 3 closed points, steps 0 to 3 are served and the iterator is done at 4.
			return _npoint > _npts;
		}
		return _npoint >= _npts;
	}

	public int getWindingRule()
	{
		return WIND_NON_ZERO;
	}

	public void next()
	{
		_npoint++;
	}
}
