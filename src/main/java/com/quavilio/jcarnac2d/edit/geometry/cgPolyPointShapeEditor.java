/*
 * Changes the point list of a cgPointSet shape in place for four named edit operations: rotate,
 * scale, translate and fit to box. invokeOp matches the operation name without regard to case,
 * checks that the data object has the matching type, and hands shape and data to one of four inner
 * operation objects that the editor creates once and keeps in fields. Each operation casts the
 * target to cgPointSet, reads points with getXAt/getYAt and writes them back with setPoint, so the
 * shape passed in must be a cgPointSet. Scale reads the shape's bounding box under the data's
 * transformation before it moves any point.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgPointSet;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Rectangle2D;

/**
 *
 * @role Edit the point set of a cgPolyPointShape object
 */
public class cgPolyPointShapeEditor implements cgGeometryEditor
{
	/**
	 * One instance of each operation object is built with the editor and reused for every call;
	 * ExecuteOp changes no field of these objects, so repeated invokeOp calls do not affect each
	 * other through them.
	 */
	private Rotate RotateOp = new Rotate();
	private Scale ScaleOp = new Scale();
	private Translate TranslateOp = new Translate();
	private FitToBox FitToBoxOp = new FitToBox();


	protected class Rotate
	{
		private String OpName = "Rotate";


		private Rotate()
		{
		}

		/**
		 * Rotation is done entirely by cgPointSet.rotate, and only the angle from the data is
		 * passed on, so a point of rotation stored in the data is not read here.
		 */
		protected void ExecuteOp(cgShape target,cgRotateEditOpData params)
		{
			cgPointSet ps = (cgPointSet)target;
			ps.rotate(params.getAngle());
		}

	}

	protected class Scale
	{
		private String OpName = "Scale";

		private Scale()
		{
		}

		/**
		 * Operate mode selects the edit: 1, 2 and 3 drag the single point at getPolyPointIndex by
		 * deltaX, deltaY or both, and 4 stretches every point against the shape's bounding box on
		 * the sides chosen by orientation; any other mode leaves the points unchanged.
		 */
		protected void ExecuteOp(cgShape target,cgScaleEditOpData params)
		{

		    //
            // scale the PolyPoints
            //

			int size;
			cgPointSet ps;

			Rectangle2D.Double mybounding_box=target.getBoundingBox(params.getTransformation());
			// bb is taken once, before any point moves, so every point's fraction below is
			// measured against the original box; recomputing it inside the loops would shift the
			// fractions as earlier points are written back.
			cgRect bb=target.getBoundingBox(params.getTransformation());

            switch (params.getOperateMode()) {

                case 1: {
                    // move a single point horizontally

                    ps = (cgPointSet)target;
                    // The point is read first because setPoint needs both coordinates; the
                    // unchanged coordinate is written back as it was. Example: (5,5) with deltaX 3
                    // becomes (8,5).
                    double x=ps.getXAt(params.getPolyPointIndex());
                    double y=ps.getYAt(params.getPolyPointIndex());

                    x+=params.getDeltaX();

                    ps.setPoint(params.getPolyPointIndex(),x,y);
                    break;
                }

                case 2: {
                    // move a single point vertically

                    ps = (cgPointSet)target;
                    double x=ps.getXAt(params.getPolyPointIndex());
                    double y=ps.getYAt(params.getPolyPointIndex());

                    y+=params.getDeltaY();

                    ps.setPoint(params.getPolyPointIndex(),x,y);
                    break;
                }

                case 3: {
                    // move a single point in both directions

                    ps = (cgPointSet)target;
                    double x=ps.getXAt(params.getPolyPointIndex());
                    double y=ps.getYAt(params.getPolyPointIndex());

                    x+=params.getDeltaX();
                    y+=params.getDeltaY();

                    ps.setPoint(params.getPolyPointIndex(),x,y);
                    break;
                }

                // Each orientation pins one side of bb per axis: a point's fraction is its
                // distance from the pinned side divided by the box size, clamped to the range 0 to
                // 1, and the point moves by delta times that fraction. A point on the pinned side
                // stays put and a point on the far side moves by the full delta.
                case 4: {
                    // scale all points relative to the bounding box, depending on the orientation

                    ps=(cgPointSet)target;
                    size=ps.getSize();
                    // An empty point set leaves here before any point is read, so none of the
                    // orientation branches run.
                    if(size<=0)
                    {
                        break; //no points
                    }
                    // Orientation 3 pins bb.getLeft() and bb.getBottom(). Example with left 0,
                    // width 10, deltaX 4: a point at x 5 has fraction 0.5 and moves to 7, a point
                    // at x 10 moves to 14, and a point at x 0 stays.
                    if(params.getOrientation()==3) {

                        mybounding_box.width+=params.getDeltaX();
                        mybounding_box.height+=params.getDeltaY();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            // A zero-width box gives fraction 0, so no point moves horizontally
                            // and no division by zero happens; the same rule holds for zero height
                            // below.
                            double rxPercent= bb.width==0 ? 0.0 : (x-bb.getLeft())/bb.width;
                            // Clamping means a point lying outside bb moves by at most the full
                            // delta and never against the delta's sign.
                            if(rxPercent>1.0)
                            {
                                rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                                rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            double ryPercent= bb.height==0 ? 0.0 : (y-bb.getBottom())/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Orientation 1 pins bb.getRight() horizontally, so points near the left side
                    // take most of deltaX, and pins bb.getBottom() vertically as orientation 3
                    // does.
                    if(params.getOrientation()==1) {

                        mybounding_box.height+=params.getDeltaY();
                        mybounding_box.width-=params.getDeltaX();
                        mybounding_box.x+=params.getDeltaX();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double rxPercent= bb.width==0 ? 0.0 : (bb.getRight()-x)/bb.width;
                            if(rxPercent>1.0)
                            {
                                rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                                rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            double ryPercent= bb.height==0 ? 0.0 : (y-bb.getBottom())/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Orientation 6 pins bb.getLeft() horizontally and bb.getTop() vertically.
                    if(params.getOrientation()==6) {

                        mybounding_box.height-=params.getDeltaY();
                        mybounding_box.width+=params.getDeltaX();
                        mybounding_box.y+=params.getDeltaY();


                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double rxPercent= bb.width==0 ? 0.0 : (x-bb.getLeft())/bb.width;
                            if(rxPercent>1.0)
                            {
                               rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                               rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            double ryPercent= bb.height==0 ? 0.0 : (bb.getTop()-y)/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Orientation 4 pins bb.getRight() and bb.getTop(), so both fractions are
                    // measured from those sides.
                    if(params.getOrientation()==4) {

                        mybounding_box.height-=params.getDeltaY();
                        mybounding_box.width-=params.getDeltaX();
                        mybounding_box.x+=params.getDeltaX();
                        mybounding_box.y+=params.getDeltaY();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double rxPercent= bb.width==0 ? 0.0 : (bb.getRight()-x)/bb.width;
                            if(rxPercent>1.0)
                            {
                                rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                                rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            double ryPercent= bb.height==0 ? 0.0 : (bb.getTop()-y)/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Orientations 2 and 5 move only y, pinning bb.getBottom() and bb.getTop()
                    // respectively; x is written back unchanged.
                    if(params.getOrientation()==2) {

                        mybounding_box.height-=params.getDeltaY();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double ryPercent= bb.height==0 ? 0.0 : (y-bb.getBottom())/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Example with top 20, height 10, deltaY -4: a point at y 15 has fraction
                    // (20-15)/10 = 0.5 and moves to 13.
                    if(params.getOrientation()==5) {

                        mybounding_box.height-=params.getDeltaY();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double ryPercent= bb.height==0 ? 0.0 : (bb.getTop()-y)/bb.height;
                            if(ryPercent>1.0)
                            {
                                ryPercent=1.0;
                            }

                            if(ryPercent<0.0)
                            {
                                ryPercent=0.0;
                            }

                            y+=(params.getDeltaY()*ryPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // Orientations 7 and 8 move only x, pinning bb.getLeft() and bb.getRight()
                    // respectively; y is written back unchanged.
                    if(params.getOrientation()==7) {

                        mybounding_box.width-=params.getDeltaX();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double rxPercent= bb.width==0 ? 0.0 : (x-bb.getLeft())/bb.width;
                            if(rxPercent>1.0)
                            {
                                rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                                rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    if(params.getOrientation()==8) {

                        mybounding_box.width-=params.getDeltaX();

                        for(int j=0;j<size;j++)
                        {
                            double x=ps.getXAt(j);
                            double y=ps.getYAt(j);

                            double rxPercent= bb.width==0 ? 0.0 : (bb.getRight()-x)/bb.width;
                            if(rxPercent>1.0)
                            {
                                rxPercent=1.0;
                            }

                            if(rxPercent<0.0)
                            {
                                rxPercent=0.0;
                            }

                            x+=(params.getDeltaX()*rxPercent);

                            ps.setPoint(j,x,y);
                        }
                    }

                    // The orientation tests are separate ifs, but a given value can match only one
                    // of them; values outside 1 to 8 reach here without moving any point.
                    break;
                }

			default:
				break;
			}
		}
	}

	protected class Translate
	{
		private String OpName = "Translate";


		private Translate()
		{
		}

		/**
		 * Adds the same deltaX and deltaY to every point, so shape and size are kept; an empty
		 * point set returns without change.
		 */
		protected void ExecuteOp(cgShape target,cgTranslateEditOpData params)
		{
            // Translate the Polypoints
            cgPointSet ps;
            ps = (cgPointSet) target;
            int size;
            size = ps.getSize();
            if (size <= 0) {
                return; //no points
            }

            for (int j = 0; j < size; j++) {
                double x = ps.getXAt(j);
                double y = ps.getYAt(j);

                x += params.getDeltaX();
                y += params.getDeltaY();

                ps.setPoint(j, x, y);
            }
        }

	}

	protected class FitToBox
	{
		private String OpName = "Fit to Box";


		private FitToBox()
		{
		}

		/**
		 * Maps the points' own extent onto the data's box, axis by axis: minimum and maximum x and
		 * y are found first, then each coordinate becomes b.x plus its fraction of the x range
		 * times b.width, and likewise for y. Example: x from 2 to 6, b.x 10, b.width 8: x 4 has
		 * fraction 0.5 and becomes 14. The axes are scaled independently, so the result takes the
		 * box's aspect ratio.
		 */
		protected void ExecuteOp(cgShape target,cgFitToBoxEditOpData params)
		{
		    //
		    // Fit the target shape to params's bounding box.
            // Fit the PolyPoints
			//

			int size;
			cgPointSet ps;

			ps=(cgPointSet)target;
			size=ps.getSize();
			if(size<=0)
			{
				return; //no points
			}

			// The extremes start from point 0, which the size check above guarantees exists.
			double maxY=ps.getYAt(0);
			double minY=ps.getYAt(0);

			double minX=ps.getXAt(0);
			double maxX=ps.getXAt(0);

			Rectangle2D.Double b=params.getBoundingBox();

			for(int j=0;j<size;j++)
			{
				double x=ps.getXAt(j);
				double y=ps.getYAt(j);

				if(y>maxY)
				{
					maxY=y;
				}
				if(y<minY)
				{
					minY=y;
				}
				if(x>maxX)
				{
					maxX=x;
				}
				if(x<minX)
				{
					minX=x;
				}
			}

			// When all points share one x or one y, that range is 0 and the fraction is forced to
			// 0, so every point lands on b.x or b.y instead of dividing by zero.
			double rangeX=maxX-minX;
			double rangeY=maxY-minY;

			for(int j=0;j<size;j++)
			{
				double x=ps.getXAt(j);
				double y=ps.getYAt(j);

				double rxPercent= rangeX==0 ? 0.0 : (x-minX)/rangeX;
				if(rxPercent>1.0)
				{
					rxPercent=1.0;
				}

				if(rxPercent<0.0)
				{
					rxPercent=0.0;
				}
				x=b.x+(rxPercent*b.width);

				double ryPercent= rangeY==0 ? 0.0 : (y-minY)/rangeY;
				if(ryPercent>1.0)
				{
					ryPercent=1.0;
				}

				if(ryPercent<0.0)
				{
					ryPercent=0.0;
				}
				y=b.y+(ryPercent*b.height);

				ps.setPoint(j,x,y);
			}

		}
	}



	/**
	 * Names are compared without regard to case in the order Rotate, Scale, Translate, Fit to Box;
	 * a name matching none, or data of the wrong type for the matched name, throws
	 * IllegalArgumentException before the shape is touched, and a null name throws
	 * NullPointerException from equalsIgnoreCase.
	 */
	public void invokeOp(String pName,cgShape pTarget,cgGeometryEditOpData params)
	{
		if (pName.equalsIgnoreCase("Rotate"))
		{
			if (!(params instanceof  cgRotateEditOpData))
				throw new IllegalArgumentException("The parameter must be of type cgRotateEditOpData. ");
			RotateOp.ExecuteOp(pTarget,(cgRotateEditOpData)params);
		}else
		if (pName.equalsIgnoreCase("Scale"))
		{
			if (!(params instanceof  cgScaleEditOpData))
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
