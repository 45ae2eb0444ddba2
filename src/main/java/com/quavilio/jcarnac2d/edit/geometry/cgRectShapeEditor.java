/*
 * Resizes, moves, rotates or replaces the rectangle of a cgRectangle shape for the rotate, scale,
 * translate and fit-to-box operations. invokeOp dispatches on the operation name and passes the
 * typed data to one of four operation objects held in fields. Apart from rotate, which calls
 * cgRectangle.rotate, each operation ends by writing a cgRect back with setRectangle; scale and
 * translate start from the shape's bounding box under the data's transformation. The editor and
 * all four inner operation classes implement Serializable, so the operation objects can be
 * serialized with the editor.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;

import java.io.Serializable;

/**
 * Geometry editor for the cgRectangle object.
 *
 */
public class cgRectShapeEditor implements cgGeometryEditor,Serializable
{

	private Rotate RotateOp = new Rotate();
	private Scale ScaleOp = new Scale();
	private Translate TranslateOp = new Translate();
	private FitToBox FitToBoxOp =new FitToBox();



	protected class Rotate implements Serializable
	{
		private String OpName = "Rotate";


		private Rotate()
		{
		}

		/**
		 * The target must be a cgRectangle or the cast throws ClassCastException; rotation is left
		 * to cgRectangle.rotate with the angle only.
		 */
		public void ExecuteOp(cgShape target,cgRotateEditOpData params)
		{
			cgRectangle rs=(cgRectangle) target;
			rs.rotate(params.getAngle());
		}

	}

	protected class Scale implements Serializable
	{
		private String OpName ="Scale";


		private Scale()
		{
		}

		public void ExecuteOp (cgShape target,cgScaleEditOpData params) {

		    // Scale the rectangle shape
		    cgRect r = target.getBoundingBox  (params.getTransformation() );

		    // Operate mode picks the axes (1 horizontal, 2 vertical, 3 both) and orientation picks
		    // the edge that moves; an orientation that matches none of the tests in a mode still
		    // reaches setRectangle with the box unchanged.
		    switch (params.getOperateMode())
			{
				case 1:
				{
					// for a valid resize operation we must have width>=0, height>=0
					if(params.getOrientation()== 7) {

						// Moving the far edge changes only width, and a negative result is clamped
						// to 0 so the rectangle never inverts.
						r.width+=params.getDeltaX();
						if (r.width<0.0) {
							r.width=0.0;
						}

					}

					if(params.getOrientation()== 8)
						{

							// we must move the left side
							double mXx =r.x+r.width;

							// Moving the origin edge keeps x+width fixed. Example with x 0, width
							// 10: deltaX 3 gives x 3, width 7; deltaX 12 would cross the right
							// edge at 10, so x becomes 10 and width 0.
							if(r.x+params.getDeltaX()>=mXx) {

								r.x=mXx;
								r.width=0.0;
							}
							else {

								r.width-=params.getDeltaX();
								r.x += params.getDeltaX();

							}
						}

					// resize shape...
					((cgRectangle)target).setRectangle (r);
					break;
				}

				// Vertical counterpart of mode 1: orientation 2 adds deltaY to the height with a
				// floor of 0, orientation 5 moves y by deltaY while keeping y+height fixed.
				case 2:
				{
					// for a valid resize operation we must have width>=0, height>=0
					if (params.getOrientation()== 2)
						{
                            r.height+=params.getDeltaY();
                            if(r.height<0.0) {
                                r.height=0.0;
                            }

						}

					if (params.getOrientation()== 5)
						{
							// we must move the bottom...
							double mXy =r.y+r.height;

							if(r.y+params.getDeltaY()>=mXy) {

								r.y=mXy;
								r.height=0.0;
							}
							else {

								r.height-=params.getDeltaY();
								r.y += params.getDeltaY();

							}

						}

					// resize shape
					((cgRectangle)target).setRectangle(r);
					break;
				}

				// Mode 3 combines both axes: 3 grows width and height, 1 grows height and moves x,
				// 6 grows width and moves y, and 4 moves both x and y; each axis keeps the
				// clamping rule of the one-axis modes.
				case 3:
				{
					// for a valid resize operation we must have width>=0, height>=0
					if(params.getOrientation()== 3)
						{
							r.width+=params.getDeltaX();
							r.height+=params.getDeltaY();
							if (r.width<0.0) {
								r.width=0.0;
							}

							if (r.height<0.0) {
								r.height=0.0;
							}

						}

					if(params.getOrientation()== 1)
						{
							r.height+=params.getDeltaY();
							if(r.height<0.0) {
								r.height=0.0;
							}

							double mXx =r.x+r.width;

							// we must move the left side
							if(r.x+params.getDeltaX()>=mXx) {

								r.x=mXx;
								r.width=0.0;
							}
							else {

								r.width-=params.getDeltaX();
								r.x += params.getDeltaX();
							}

						}

					if(params.getOrientation()== 6)
						{
							r.width+=params.getDeltaX();
							if (r.width<0.0) {
								r.width=0.0;
							}

							double mXy = r.y+r.height;

							if(r.y+params.getDeltaY()>=mXy) {

								r.y=mXy;
								r.height=0.0;
							}
							else {
								r.height-=params.getDeltaY();
								r.y += params.getDeltaY();

							}

						}

					if (params.getOrientation()== 4)
						{
							// we must move the left side...
							double mXx = r.x+r.width;


							if(r.x+params.getDeltaX()>=mXx) {

								r.x=mXx;
								r.width=0.0;
							}
							else {

								r.width-=params.getDeltaX();
								r.x += params.getDeltaX();
							}

							double mXy = r.y+r.height;


							if(r.y+params.getDeltaY()>=mXy) {

								r.y=mXy;
								r.height=0.0;
							}
							else {

								r.height-=params.getDeltaY();
								r.y += params.getDeltaY();

							}
						}

					// resize...
					((cgRectangle)target).setRectangle (r);
					break;
				}

				// Unknown modes skip setRectangle, so the shape is left exactly as it was.
				default:
					break;
			} //switch end
		}
	}


	protected class Translate implements Serializable
	{
		private String OpName = "Translate";


		private Translate()
		{
		}

		/**
		 * Only the origin of the bounding box moves; width and height are kept.
		 */
		public void ExecuteOp(cgShape target,cgTranslateEditOpData params)
		{
			// Translate the rendering box,then pass it to the cgRectangle object.
			cgRect r = target.getBoundingBox (params.getTransformation());
			r.x +=  params.getDeltaX();
			r.y +=  params.getDeltaY();
			((cgRectangle) target).setRectangle( r );
		}

	}

	protected class FitToBox implements Serializable
	{
		private String OpName = "Fit to Box";

		private FitToBox()
		{
		}

		/**
		 * The rectangle is replaced by the data's box as given, with no size check or clamping.
		 */
		public void ExecuteOp(cgShape target,cgFitToBoxEditOpData params)
		{
			cgRect b = params.getBoundingBox();
			((cgRectangle)target).setRectangle(b);

		}
	}



	/**
	 * Execute a given edit operation with the specified parameters.
	 */
	public void invokeOp(String pName,cgShape pTarget,cgGeometryEditOpData params)
	{
		// Same dispatch as the point-set editor: case-insensitive name, a type check on the data,
		// and IllegalArgumentException for a wrong type or an unknown name.
		if (pName.equalsIgnoreCase("Rotate"))
		{
			if (!(params instanceof cgRotateEditOpData))
				throw new IllegalArgumentException("The parameter must be of type cgRotateEditOpData. ");
			RotateOp.ExecuteOp(pTarget,(cgRotateEditOpData)params);
		}else
		if (pName.equalsIgnoreCase("Scale"))
		{
			if (!(params instanceof cgScaleEditOpData))
				throw new IllegalArgumentException("The parameter must be of type cgScaleEditOpData. ");
			ScaleOp.ExecuteOp(pTarget,(cgScaleEditOpData)params);
		}else
		if (pName.equalsIgnoreCase("Translate"))
		{
			if (!(params instanceof cgTranslateEditOpData))
				throw new IllegalArgumentException("The parameter must be of type cgTranslateEditOpData. ");
			TranslateOp.ExecuteOp(pTarget,(cgTranslateEditOpData)params);
		}else
	        if (pName.equalsIgnoreCase("Fit to Box"))
	        {
	            if (!(params instanceof cgFitToBoxEditOpData))
	                throw new IllegalArgumentException("The parameter must be of type cgFitToBoxEditOpData. ");
	            FitToBoxOp.ExecuteOp(pTarget,(cgFitToBoxEditOpData)params);
	        }
	        else
	        {
            throw new IllegalArgumentException("This editor does not support the operation \""+pName+"\"");
        }
	}
}
