/*
 * Holds the angle and an optional centre point for a rotate edit; the point stays null unless
 * passed to the two-argument constructor or putPointOfRotation.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import java.awt.geom.Point2D;

/**
 * Rotation operation data
 */
public class cgRotateEditOpData extends cgGeometryEditOpData
{
	/** The rotation angle */
    private float _angleOfRotation = 0.0f;

	/** The rotation point */
    private Point2D.Double _pointOfRotation = null;



	public cgRotateEditOpData(float pAngle,Point2D.Double pPointOfRotation)
	{
		_angleOfRotation = pAngle;
		_pointOfRotation = pPointOfRotation;
	}

	/**
	 * Leaves the point of rotation null.
	 */
	public cgRotateEditOpData(float pAngle)
	{
		_angleOfRotation = pAngle;
	}

	public cgRotateEditOpData ()
	{
	}

	public float getAngle() {
	    return _angleOfRotation;
	}

	public void putAngle ( float pAngle) {
	    _angleOfRotation = pAngle;
	}

	public Point2D.Double getPointOfRotation()
	{
		return _pointOfRotation;
	}

	public void putPointOfRotation ( Point2D.Double pPoint) {
	    _pointOfRotation = pPoint;
	}
}
