/*
 * Walks a polyline stored as 16-bit offsets inside a bounding box and turns each point back into a
 * coordinate. It applies an optional affine transform and reports MOVETO for the first point,
 * LINETO for the rest and a final SEG_CLOSE when the path is closed. setShapeValues and reset must
 * both run before iterating; reset caches the matrix entries and rewinds to the first point.
 */
package com.quavilio.jcarnac2d.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public class CompressedPolyPathIterator implements PathIterator
{
	private int _npoint=0;

	private AffineTransform _transform;
	private double _m00, _m10, _m01, _m11, _m02, _m12;
	private double _xx, _yy;
	private double[] _transf = new double[6];
	private int _npts = 0;
	private short[] _xpts;
	private short[] _ypts;
	private double _xscale;
	private double _yscale;
	private cgRect _bbox;
	private boolean _close;

	public void setShapeValues(int pts, short x[], short y[], double xs, double ys, cgRect bbox, boolean close)
	{
		_npts = pts;
		_xpts = x;
		_ypts = y;
		_xscale = xs;
		_yscale = ys;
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
		if (_npoint >= _npts)
		{
			if (_close)
			{
				return SEG_CLOSE;
			}
			return SEG_MOVETO;
		}
		// Offsetting by Short.MIN_VALUE maps -32768 to 0 and 32767 to 65535 before scaling, so
		// -32768 lands on the box edge _bbox.x.
		double xx = ((double)(_xpts[_npoint]-Short.MIN_VALUE)) * _xscale + _bbox.x;
		double yy = ((double)(_ypts[_npoint]-Short.MIN_VALUE)) * _yscale + _bbox.y;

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
		if (_npoint >= _npts)
		{
			if (_close)
			{
				return SEG_CLOSE;
			}
			return SEG_MOVETO;
		}
		double xx = ((double)(_xpts[_npoint]-Short.MIN_VALUE)) * _xscale + _bbox.x;
		double yy = ((double)(_ypts[_npoint]-Short.MIN_VALUE)) * _yscale + _bbox.y;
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
		// A closed path takes one extra step for SEG_CLOSE: with 3 points it yields MOVETO,
		// LINETO, LINETO, CLOSE and is done at 4.
		return _npoint >= ((_close && _npts > 0) ? _npts + 1 : _npts);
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
