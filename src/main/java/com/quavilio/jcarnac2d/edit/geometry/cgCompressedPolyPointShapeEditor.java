package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCompressedPointSet;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Rectangle2D;

/**
*This editor supports those shape classes that implement the cgCompressedPointSet interface.
*
*The following table show the compressed point set operations this editor can execute and their expected parameters:
*
*Supported Operations:
*<table border="1">
*<tr><td>Rotate</td>         <td>cgRotateEditOpData</td></tr>
*<tr><td>Scale</td>          <td>cgScaleEditOpData</td></tr>
*<tr><td>Translate</td>      <td>cgTranslateEditOpData</td></tr>
*<tr><td>Fit to Box</td>     <td>cgFitToBoxEditOpData</td></tr>
*</table>
*/
public class cgCompressedPolyPointShapeEditor implements cgGeometryEditor
{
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
		private String OpName = "Rotate";

		private Rotate()
			{ }

		protected void ExecuteOp(cgShape TheShape, cgRotateEditOpData ParamList)
		{
			((cgCompressedPointSet)TheShape).rotate( ParamList.getAngle() );
		}

		
	} //class

	///The Scale operation
	protected class Scale
	{
		private String OpName = "Scale";
		
		private Scale()
			{ }

		protected void ExecuteOp(cgShape TheShape, cgScaleEditOpData ParamList)
		{
			// Copies: the shape hands out its live box, which setPoint changes while the points move.
			Rectangle2D.Double Rect = new cgRect(TheShape.getBoundingBox(ParamList.getTransformation()));
			cgRect BBox = new cgRect(TheShape.getBoundingBox(ParamList.getTransformation()));
			double CurX=0, CurY=0, Ratio = 0;
			switch( ParamList.getOperateMode() )
			{
				case 1:
					{
						CurX = ((cgCompressedPointSet)TheShape).getXAt( ParamList.getPolyPointIndex() );
						CurY = ((cgCompressedPointSet)TheShape).getYAt( ParamList.getPolyPointIndex() );
						double NewX = CurX + ParamList.getDeltaX();
						((cgCompressedPointSet)TheShape).setPoint( ParamList.getPolyPointIndex(), NewX, CurY );
					}
					break;

				case 2:
					{
						CurX = ((cgCompressedPointSet)TheShape).getXAt( ParamList.getPolyPointIndex() );
						CurY = ((cgCompressedPointSet)TheShape).getYAt( ParamList.getPolyPointIndex() );
						double NewY = CurY + ParamList.getDeltaY();
						((cgCompressedPointSet)TheShape).setPoint( ParamList.getPolyPointIndex(), CurX, NewY );
					}
					break;

				case 3:
					{
						CurX = ((cgCompressedPointSet)TheShape).getXAt( ParamList.getPolyPointIndex() );
						CurY = ((cgCompressedPointSet)TheShape).getYAt( ParamList.getPolyPointIndex() );
						double NewX = CurX + ParamList.getDeltaX();
						double NewY = CurY + ParamList.getDeltaY();
						((cgCompressedPointSet)TheShape).setPoint( ParamList.getPolyPointIndex(), NewX, NewY );
					}
					break;

				case 4:
					{
						int Size = ((cgCompressedPointSet)TheShape).getSize();
						if ( Size <= 0 ) return;
						if ( ParamList.getOrientation() == 3 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 0 to 1
								Ratio = (CurX - BBox.getLeft()) / BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								//calculate the vertical distance from 3 to 0
								Ratio = (CurY - BBox.getBottom()) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 1 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 3 to 2
								Ratio = (BBox.getRight() - CurX) / BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								//calculate the vertical distance from 3 to 0
								Ratio = (CurY - BBox.getBottom()) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 6 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 0 to 3
								Ratio = (CurX - BBox.getLeft()) / BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								//calculate the vertical distance from 2 to 3
								Ratio = (BBox.getTop()- CurY) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 4 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 2 to 3
								Ratio = (BBox.getRight() - CurX)/ BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								//calculate the vertical distance from 2 to 3
								Ratio = (BBox.getTop()- CurY) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 2 )
						{
							Rect.height = Rect.height - ParamList.getDeltaY();
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the vertical distance from 0 to 1
								Ratio = (CurY - BBox.getBottom()) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 5 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the vertical distance from 3 to 2
								Ratio = (BBox.getTop()- CurY) / BBox.height;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurY = CurY + (ParamList.getDeltaY() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 7 )
						{
							Rect.width = Rect.width - ParamList.getDeltaX();
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 0 to 3
								Ratio = (CurX - BBox.getLeft()) / BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
						if ( ParamList.getOrientation() == 8 )
						{
							for(int ix=0; ix < Size; ix++)
							{
								CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
								CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);

								//calculate the horizontal distance from the corner 2 to 3
								Ratio = (BBox.getRight() - CurX) / BBox.width;
								if ( Ratio > 1)
									Ratio = 1;
								if ( !(Ratio >= 0))
									Ratio = 0;
								CurX = CurX + (ParamList.getDeltaX() * Ratio);
								((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
							}
						}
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
			int Size = ((cgCompressedPointSet)TheShape).getSize();
			if ( Size <= 0 ) return;
			double CurX=0, CurY=0;
			for(int ix=0; ix < Size; ix++)
			{
				CurX = ((cgCompressedPointSet)TheShape).getXAt(ix);
				CurY = ((cgCompressedPointSet)TheShape).getYAt(ix);
				CurX = CurX + ParamList.getDeltaX();
				CurY = CurY + ParamList.getDeltaY();
				((cgCompressedPointSet)TheShape).setPoint( ix, CurX, CurY );
			}
		} 
	} //class


	///The FitToBox operation
	protected class FitToBox
	{
		private String OpName = "Fit to Box";
		private FitToBox()
			{ }

		protected void ExecuteOp(cgShape TheShape, cgFitToBoxEditOpData ParamList)
		{
			//Get the points of the shape and fit them into the corresponding
			//values of the Rectangle
			int Size = ((cgCompressedPointSet)TheShape).getSize();
			if ( Size <= 0) return;

			double Max_Y=((cgCompressedPointSet)TheShape).getYAt(0);
			double Min_Y=((cgCompressedPointSet)TheShape).getYAt(0);
			double Max_X=((cgCompressedPointSet)TheShape).getXAt(0);
			double Min_X=((cgCompressedPointSet)TheShape).getXAt(0);
			cgRect SetSize = ParamList.getBoundingBox();

			//Obtain the bounding box
			double X, Y;
			for(int ix=0; ix < Size; ix++)
			{
				X = ((cgCompressedPointSet)TheShape).getXAt(ix);
				Y = ((cgCompressedPointSet)TheShape).getYAt(ix);
				if ( Y > Max_Y) Max_Y = Y;
				if ( Y < Min_Y) Min_Y = Y;
				if ( X > Max_X) Max_X = X;
				if ( X < Min_X) Min_X = X;
			}
			double TotalX, TotalY;
			TotalX = Max_X - Min_X;
			TotalY = Max_Y - Min_Y;
			double Ratio;
			for(int ix=0; ix < Size; ix++)
			{
				X = ((cgCompressedPointSet)TheShape).getXAt(ix);
				Y = ((cgCompressedPointSet)TheShape).getYAt(ix);
				//calculate the horizontal distance from the corner 0 to 1
				Ratio = (X - Min_X) / TotalX;
				if ( Ratio > 1)
					Ratio = 1;
				if ( !(Ratio >= 0))
					Ratio = 0;
				X = Ratio * SetSize.width + SetSize.x;
				//calculate the vertical distance from 0 to 1
				Ratio = (Y - Min_Y) / TotalY;
				if ( Ratio > 1)
					Ratio = 1;
				if ( !(Ratio >= 0))
					Ratio = 0;
				Y = Ratio * SetSize.height + SetSize.y;
				((cgCompressedPointSet)TheShape).setPoint( ix, X, Y );
			}
		} 
	
		
	} //class
	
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
