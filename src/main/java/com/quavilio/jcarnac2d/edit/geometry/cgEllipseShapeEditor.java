/*
 * Applies rotate, scale, translate and fit-to-box edits to an ellipse shape through one entry
 * point, invokeOp, which picks an operation by name and checks the parameter type. Each editor
 * creates one instance of each operation at construction, and invokeOp compares the requested
 * name, ignoring case, with that instance's OpName. Rotate hands the angle to the shape. The
 * scale, translate and fit-to-box operations build a new box, turn it into an Ellipse2D.Double
 * from its left, bottom and extents, and pass that to setEllipse. Every operation casts the shape
 * to cgEllipse, so any other shape fails with a ClassCastException.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgEllipse;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Ellipse2D;

/**
*This editor supports those shape classes of cgEllipse.
*
*The following table show the operations this editor can execute and their expected parameters:
*
*Supported Operations:
*<table BORDER=1>
*<tr><td>Rotate</td>         <td>cgRotateEditOpData</td></tr>
*<tr><td>Scale</td>          <td>cgScaleEditOpData</td></tr>
*<tr><td>Translate</td>      <td>cgTranslateEditOpData</td></tr>
*<tr><td>Fit to Box</td>     <td>cgFitToBoxEditOpData</td></tr>
*</table>
*/
public class cgEllipseShapeEditor implements cgGeometryEditor
{
	/**
	 * Each operation object is created once per editor and used for every call. invokeOp reads
	 * only its OpName.
	 */
	private Rotate RotateOp = new Rotate();
	private Scale ScaleOp = new Scale();
	private Translate TranslateOp = new Translate();
	private FitToBox FitToBoxOp = new FitToBox();

	//
	//Inner classes for encapsulating custom operations.
	//

	///The rotate operation
	protected class Rotate
	{
		/**
		 * invokeOp matches the requested operation name against this string, ignoring case, so
		 * "rotate" also selects this operation.
		 */
		private String OpName = "Rotate";

		private Rotate()
			{ }

		/**
		 * Passes the angle straight to the shape. No bounding box or transformation is used.
		 */
		protected void ExecuteOp(cgShape TheShape, cgRotateEditOpData ParamList)
		{
			((cgEllipse)TheShape).rotate( ParamList.getAngle() );
		}

		
	} //class

	///The Scale operation
	protected class Scale
	{
		private String OpName = "Scale";
		
		private Scale()
			{ }

		/**
		 * Changes the ellipse's box on the sides picked by the operate mode and orientation, then
		 * rebuilds the ellipse. A mode other than 1 to 3 changes nothing. An orientation that its
		 * mode does not handle still rebuilds the ellipse from the unchanged box.
		 */
		protected void ExecuteOp(cgShape TheShape, cgScaleEditOpData ParamList)
		{
			// The box is measured under the parameter's transformation, and all the edits below
			// are made on it.
			cgRect BBox = TheShape.getBoundingBox(ParamList.getTransformation());
			switch( ParamList.getOperateMode() )
			{
				// Mode 1 is horizontal only. Orientation 7 moves the far edge, and orientation 8
				// moves the x edge.
				case 1:
					{
						if ( ParamList.getOrientation() == 7)
						{
							BBox.width = BBox.width + ParamList.getDeltaX();
							// The width never goes below zero. For example, width 20 with deltaX
							// -30 gives 0.
							if ( BBox.width < 0)
								BBox.width = 0;
						}
						if ( ParamList.getOrientation() == 8)
						{
							double R = BBox.x + BBox.width;
							// The opposite edge R stays fixed. With x=10, width=20 and R=30,
							// deltaX=5 gives x=15 and width=15. deltaX=25 reaches R, so the box
							// collapses to x=30 and width 0 rather than turning inside out.
							if ( (BBox.x + ParamList.getDeltaX()) >= R)
							{
								BBox.x = R;
								BBox.width = 0;
							}
							else
							{
								BBox.width = BBox.width - ParamList.getDeltaX();
								BBox.x = BBox.x + ParamList.getDeltaX();
							}
						}

						Ellipse2D.Double Rect = new Ellipse2D.Double( BBox.getLeft(), BBox.getBottom(),
									  BBox.getRight()-BBox.getLeft(), BBox.getTop()-BBox.getBottom());
						((cgEllipse)TheShape).setEllipse(Rect);
					}
					break;

				// Mode 2 is the vertical counterpart of mode 1. Orientation 2 grows the height by
				// deltaY, and orientation 5 moves the y edge while y+height stays fixed.
				case 2:
					{
						if ( ParamList.getOrientation() == 2 )
						{
							BBox.height = BBox.height + ParamList.getDeltaY();
							if ( BBox.height < 0)
								BBox.height = 0;
						}
						if ( ParamList.getOrientation() == 5 )
						{
							double R = BBox.y + BBox.height;
							if ( (BBox.y + ParamList.getDeltaY()) >= R)
							{
								BBox.y = R;
								BBox.height = 0;
							}
							else
							{
								BBox.height = BBox.height - ParamList.getDeltaY();
								BBox.y = BBox.y + ParamList.getDeltaY();
							}
						}

						Ellipse2D.Double Rect = new Ellipse2D.Double( BBox.getLeft(), BBox.getBottom(),
									  BBox.getRight()-BBox.getLeft(), BBox.getTop()-BBox.getBottom());
						((cgEllipse)TheShape).setEllipse(Rect);
					}
					break;

				// Mode 3 moves a corner in both directions. Orientation 3 grows both extents.
				// Orientation 1 grows the height and moves the x edge. Orientation 6 grows the
				// width and moves the y edge. Orientation 4 moves both the x and y edges.
				case 3:
					{
						if ( ParamList.getOrientation() == 3 )
						{
							BBox.width = BBox.width + ParamList.getDeltaX();
							BBox.height = BBox.height + ParamList.getDeltaY();
							if ( BBox.width < 0)
								BBox.width = 0;
							if ( BBox.height < 0)
								BBox.height = 0;
						}
						if ( ParamList.getOrientation() == 1 )
						{
							BBox.height = BBox.height + ParamList.getDeltaY();
							if ( BBox.height < 0)
								BBox.height = 0;
							double R = BBox.x + BBox.width;
							if ( (BBox.x + ParamList.getDeltaX()) >= R)
							{
								BBox.x = R;
								BBox.width = 0;
							}
							else
							{
								BBox.width = BBox.width - ParamList.getDeltaX();
								BBox.x = BBox.x + ParamList.getDeltaX();
							}
						}
						if ( ParamList.getOrientation() == 6 )
						{
							BBox.width = BBox.width + ParamList.getDeltaX();
							if ( BBox.width < 0)
								BBox.width = 0;
							double R = BBox.y + BBox.height;
							if ( (BBox.y + ParamList.getDeltaY()) >= R)
							{
								BBox.y = R;
								BBox.height = 0;
							}
							else
							{
								BBox.height = BBox.height - ParamList.getDeltaY();
								BBox.y = BBox.y + ParamList.getDeltaY();
							}
						}
						if ( ParamList.getOrientation() == 4 )
						{
							double R = BBox.x + BBox.width;
							if ( (BBox.x + ParamList.getDeltaX()) >= R)
							{
								BBox.x = R;
								BBox.width = 0;
							}
							else
							{
								BBox.width = BBox.width - ParamList.getDeltaX();
								BBox.x = BBox.x + ParamList.getDeltaX();
							}
							// R is computed again for the vertical axis, after the horizontal step
							// has finished with it.
							R = BBox.y + BBox.height;
							if ( (BBox.y + ParamList.getDeltaY()) >= R)
							{
								BBox.y = R;
								BBox.height = 0;
							}
							else
							{
								BBox.height = BBox.height - ParamList.getDeltaY();
								BBox.y = BBox.y + ParamList.getDeltaY();
							}
						}

						// The ellipse is rebuilt from the edited box, so it always fills that box
						// exactly.
						Ellipse2D.Double Rect = new Ellipse2D.Double( BBox.getLeft(), BBox.getBottom(),
									  BBox.getRight()-BBox.getLeft(), BBox.getTop()-BBox.getBottom());
						((cgEllipse)TheShape).setEllipse(Rect);
					}
					break;
			}
		}

		
	} //class

	///The Translate operation
	protected class Translate
	{
		private String OpName = "Translate";
		
		private Translate()
			{ }

		protected void ExecuteOp(cgShape TheShape, cgTranslateEditOpData ParamList)
		{
			// Only the position moves. The width and height of the measured box stay the same, so
			// the ellipse keeps its size.
			cgRect Rect = TheShape.getBoundingBox(ParamList.getTransformation());
			Rect.x = Rect.x + ParamList.getDeltaX();
			Rect.y = Rect.y + ParamList.getDeltaY();
			Ellipse2D.Double ER = new Ellipse2D.Double( Rect.getLeft(), Rect.getBottom(),
						  Rect.getRight()-Rect.getLeft(), Rect.getTop()-Rect.getBottom());
			((cgEllipse)TheShape).setEllipse( ER );
		} 

	
		
	} //class

	///Fit to box operation
	protected class FitToBox
	{
		private String OpName = "Fit to Box";
		private FitToBox()
			{ }

		protected void ExecuteOp(cgShape TheShape, cgFitToBoxEditOpData ParamList)
		{

			// The ellipse is set to fill the requested box exactly. The shape's current size and
			// position play no part.
			cgRect Rect = ParamList.getBoundingBox();
			Ellipse2D.Double ER = new Ellipse2D.Double( Rect.getLeft(), Rect.getBottom(),
						  Rect.getRight()-Rect.getLeft(), Rect.getTop()-Rect.getBottom());
			((cgEllipse)TheShape).setEllipse( ER );
		} 
		
	} //class
	
	/**
	 * Throws IllegalArgumentException if the name matches no operation, or if OpData is not the
	 * class that the named operation expects.
	 */
	public void invokeOp(String OperationName, cgShape TheShape, cgGeometryEditOpData OpData)
	{
		//A string identifies the requested operation, then the parameter
		//is cast to the parameter class that operation expects.
		if ( OperationName.equalsIgnoreCase( RotateOp.OpName ) )
		{
			//Verify that the correct type was passed in.
			if ( !(OpData instanceof cgRotateEditOpData) )
			{
				throw new IllegalArgumentException("The parameter must be of type cgRotateEditOpData. ");
			}

			//cast OpData to cgRotateEditOpData to expose class-specific methods.
			RotateOp.ExecuteOp( TheShape, (cgRotateEditOpData)OpData );
		}
		else if ( OperationName.equalsIgnoreCase( ScaleOp.OpName ) )
		{
			//Verify that the correct type was passed in.
			if ( !(OpData instanceof cgScaleEditOpData) )
			{
				throw new IllegalArgumentException("The parameter must be of type cgScaleEditOpData. ");
			}

			//cast OpData to cgScaleEditOpData to expose class-specific methods.
			ScaleOp.ExecuteOp( TheShape, (cgScaleEditOpData)OpData );
		}
		else if ( OperationName.equalsIgnoreCase( TranslateOp.OpName) )
		{
			//Verify that the correct type was passed in.
			if ( !(OpData instanceof cgTranslateEditOpData) )
			{
				throw new IllegalArgumentException("The parameter must be of type cgTranslateEditOpData. ");
			}

			//cast OpData to cgTranslateEditOpData to expose class-specific methods.
			TranslateOp.ExecuteOp( TheShape, (cgTranslateEditOpData)OpData );
		}
		else if ( OperationName.equalsIgnoreCase( FitToBoxOp.OpName) )
		{
			//Verify that the correct type was passed in.
			if ( !(OpData instanceof cgFitToBoxEditOpData) )
			{
				throw new IllegalArgumentException("The parameter must be of type cgFitToBoxEditOpData. ");
			}

			//cast OpData to cgFitToBoxEditOpData to expose class-specific methods.
			FitToBoxOp.ExecuteOp( TheShape, (cgFitToBoxEditOpData)OpData );
		}
		else
		{
			String Msg = "This editor does not support the operation ";
			Msg = Msg + "\"" + OperationName + "\"";
			throw new IllegalArgumentException(Msg);
		}
			
	} //invokeOp


}
