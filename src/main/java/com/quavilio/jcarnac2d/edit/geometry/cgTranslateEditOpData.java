package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * This class is used for the <code>Translate</code> editing operations.
 */
public class cgTranslateEditOpData extends cgGeometryEditOpData
{
	private double		_deltaX = 0;
	private double		_deltaY = 0;
	private cgTransformation		_tr;

	public cgTranslateEditOpData(double deltax, double deltay, cgTransformation tr)
	{
  	_deltaX = deltax;
	  _deltaY = deltay;
		_tr = tr;
  }


  /**
   * Creates an instance of this class.
   */
 	public cgTranslateEditOpData() {}


  /**
   * Returns the translation offset in x-direction.
   */
  public double getDeltaX()
  {
		return _deltaX;
  }

  public void putDeltaX(double deltax) { _deltaX = deltax; }

  /**
   * Returns the translation offset in y-direction.
   */
  public double getDeltaY()
  {
		return _deltaY;
  }

  public void putDeltaY(double deltay) { _deltaY = deltay; }

	public void putTransformation(cgTransformation tr) { _tr = tr; }
	public cgTransformation getTransformation() { return _tr; }
}
