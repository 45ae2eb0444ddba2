/*
 * Applies four geometry edits to an arc shape: rotate, scale, translate and fit to box. invokeOp
 * picks the operation by case-insensitive name, checks that the data object has the matching type,
 * and hands both to that operation's ExecuteOp. Rotate is done by the arc itself. Every other
 * operation works on a rectangle framing the arc's whole ellipse: it changes that rectangle, then
 * replaces the arc with a new Arc2D.Double built from it. The old start angle, angular extent and
 * closure type are copied, so only position and size change. The operation objects hold nothing
 * but their names, so one editor can serve any number of arcs.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgArc;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Arc2D;

public class cgArcShapeEditor implements cgGeometryEditor
{
    /**
     * Each field holds one operation object, and its OpName is the string that invokeOp matches
     * against.
     */
    private Rotate RotateOp = new Rotate();
    private Scale ScaleOp = new Scale();
    private Translate TranslateOp = new Translate();
    private FitToBox FitToBoxOp = new FitToBox();
    
    public cgArcShapeEditor()
    {
    }
    
    // Operations supported:
    //     - Rotate
    //     - Scale
    //     - Translate
    //     - FitToBox
    protected class Rotate
    {
        private String OpName = "Rotate";
        
        private Rotate()    {}
        /**
         * The angle is passed straight through to the arc's own rotate method.
         */
        protected void ExecuteOp(cgShape ashape, cgRotateEditOpData opdata)
        {
            cgArc arc = (cgArc)ashape;
            arc.rotate(opdata.getAngle());
        }
    }
    
    protected class Scale
    {
        private String OpName = "Scale";
        
        private Scale()    {}
        protected void ExecuteOp(cgShape ashape, cgScaleEditOpData opdata)
        {
            cgArc arc = (cgArc) ashape;
            // The frame is read through the transformation carried by the data object. Every
            // change below is made to this rectangle and reaches the arc only through setArc at
            // the end of each case.
            cgRect ellipse_box = arc.getEllipseBoundingBox(opdata.getTransformation());
        
            // Mode 1 changes only x and width, mode 2 only y and height, and mode 3 both. Any
            // other mode leaves the arc untouched. Within a mode, the orientation value picks
            // which sides move.
            switch(opdata.getOperateMode())
            {
                case 1:
                {
                    // Scale the ellipse bounding box in X only
                    if (opdata.getOrientation() == 7)
                    {
                        ellipse_box.width += opdata.getDeltaX();
                        if (ellipse_box.width < 0.0)
                        {
                            ellipse_box.width = 0.0;
                        }
                    }
                    
                    // Orientation 8 moves x while x + width stays fixed. With x = 10 and width =
                    // 20 that edge is at 30. A deltaX of 5 gives x = 15 and width = 15. A deltaX
                    // of 25 would reach past 30, so the frame collapses to x = 30 with zero width.
                    if (opdata.getOrientation() == 8)
                    {
                        double right = ellipse_box.x + ellipse_box.width;
                        if (ellipse_box.x + opdata.getDeltaX() >= right)
                        {
                            ellipse_box.x = right;
                            ellipse_box.width = 0;
                        }
                        else
                        {
                            ellipse_box.width -= opdata.getDeltaX();
                            ellipse_box.x += opdata.getDeltaX();
                        }
                    }
                    
                    // Recreate the arc (using the new ellipse box)
                    Arc2D.Double old_arc = arc.getArc();
                    // The new arc's y coordinate is taken from getBottom() rather than from the y
                    // field. Every rebuild in this class uses the same form, so a change to it
                    // must be made in all of them.
                    Arc2D.Double new_arc = new Arc2D.Double(ellipse_box.x,
                                                        ellipse_box.getBottom(),
                                                        ellipse_box.width,
                                                        ellipse_box.height,
                                                        old_arc.getAngleStart(),
                                                        old_arc.getAngleExtent(),
                                                        old_arc.getArcType());
                    arc.setArc(new_arc);
                }
                break;
                
                
                case 2:
                {
                    // Scale the ellipse bounding box in Y only
                    if (opdata.getOrientation() == 2)
                    {
                        ellipse_box.height += opdata.getDeltaY();
                        if (ellipse_box.height < 0.0)
                        {
                            ellipse_box.height = 0.0;
                        }
                    }
                    
                    // Orientation 5 moves y while y + height stays fixed, collapsing to zero
                    // height at that edge once y would reach or pass it. For y = 0, height = 40
                    // and deltaY = 10, the result is y = 10 and height = 30.
                    if (opdata.getOrientation() == 5)
                    {
                        double bottom = ellipse_box.y + ellipse_box.height;
                        if (ellipse_box.y + opdata.getDeltaY() >= bottom)
                        {
                            ellipse_box.y = bottom;
                            ellipse_box.height = 0;
                        }
                        else
                        {
                            ellipse_box.height -= opdata.getDeltaY();
                            ellipse_box.y += opdata.getDeltaY();
                        }
                    }
                    
                    // Recreate the arc (using the new ellipse box)
                    Arc2D.Double old_arc = arc.getArc();
                    Arc2D.Double new_arc = new Arc2D.Double(ellipse_box.x,
                                                        ellipse_box.getBottom(),
                                                        ellipse_box.width,
                                                        ellipse_box.height,
                                                        old_arc.getAngleStart(),
                                                        old_arc.getAngleExtent(),
                                                        old_arc.getArcType());
                    arc.setArc(new_arc);
                }
                break;
                
                
                case 3:
                {
                    // Scale the ellipse bounding box in both X and Y
                    if (opdata.getOrientation() == 3)
                    {
                        ellipse_box.width += opdata.getDeltaX();
                        ellipse_box.height += opdata.getDeltaY();
                        if (ellipse_box.width < 0.0)
                        {
                            ellipse_box.width = 0.0;
                        }
                        if (ellipse_box.height < 0.0)
                        {
                            ellipse_box.height = 0.0;
                        }
                    }
                    // Orientation 1 grows the height with y fixed, but moves x with x + width
                    // fixed, using the same collapse rule as orientation 8.
                    if (opdata.getOrientation() == 1)
                    {
                        ellipse_box.height += opdata.getDeltaY();
                        if (ellipse_box.height < 0.0)
                        {
                            ellipse_box.height = 0.0;
                        }
                        
                        double right = ellipse_box.x + ellipse_box.width;
                        if (ellipse_box.x + opdata.getDeltaX() >= right)
                        {
                            ellipse_box.x = right;
                            ellipse_box.width = 0;
                        }
                        else
                        {
                            ellipse_box.width -= opdata.getDeltaX();
                            ellipse_box.x += opdata.getDeltaX();
                        }
                        
                    }
                    // Orientation 6 grows the width with x fixed, and moves y with y + height
                    // fixed, collapsing to zero height if y would pass that edge.
                    if (opdata.getOrientation() == 6)
                    {
                        ellipse_box.width += opdata.getDeltaX();
                        if (ellipse_box.width < 0.0)
                        {
                            ellipse_box.width = 0.0;
                        }
                        
                        double bottom = ellipse_box.y + ellipse_box.height;
                        if (ellipse_box.y + opdata.getDeltaY() >= bottom)
                        {
                            ellipse_box.y = bottom;
                            ellipse_box.height = 0;
                        }
                        else
                        {
                            ellipse_box.height -= opdata.getDeltaY();
                            ellipse_box.y += opdata.getDeltaY();
                        }
                        
                    }
                    // Orientation 4 moves both x and y with the opposite edges fixed. Each axis
                    // collapses on its own: for x = 10, width = 20 and deltaX = 30, the width
                    // becomes 0 at x = 30 while y may still move normally.
                    if (opdata.getOrientation() == 4)
                    {
                        double right = ellipse_box.x + ellipse_box.width;
                        if (ellipse_box.x + opdata.getDeltaX() >= right)
                        {
                            ellipse_box.x = right;
                            ellipse_box.width = 0;
                        }
                        else
                        {
                            ellipse_box.width -= opdata.getDeltaX();
                            ellipse_box.x += opdata.getDeltaX();
                        }
                        double bottom = ellipse_box.y + ellipse_box.height;
                        if (ellipse_box.y + opdata.getDeltaY() >= bottom)
                        {
                            ellipse_box.y = bottom;
                            ellipse_box.height = 0;
                        }
                        else
                        {
                            ellipse_box.height -= opdata.getDeltaY();
                            ellipse_box.y += opdata.getDeltaY();
                        }
                    }
                    
                    // Recreate the arc (using the new ellipse box)
                    Arc2D.Double old_arc = arc.getArc();
                    Arc2D.Double new_arc = new Arc2D.Double(ellipse_box.x,
                                                        ellipse_box.getBottom(),
                                                        ellipse_box.width,
                                                        ellipse_box.height,
                                                        old_arc.getAngleStart(),
                                                        old_arc.getAngleExtent(),
                                                        old_arc.getArcType());
                    arc.setArc(new_arc);
                }
                break;
            }   // end switch()
        }
    }
    
    protected class Translate
    {
        private String OpName = "Translate";
        private Translate() {}
        
        protected void ExecuteOp(cgShape ashape, cgTranslateEditOpData opdata)
        {
            cgArc arc = (cgArc)ashape;
            
            // Get the bounding box of the ellipse. Then, we translate
            // the bounding box and use it to recreate the arc.
            cgRect ellipse_box = arc.getEllipseBoundingBox(opdata.getTransformation());
            // Width and height are left alone, so the arc keeps its size and angles and only its
            // frame moves by (deltaX, deltaY).
            ellipse_box.x += opdata.getDeltaX();
            ellipse_box.y += opdata.getDeltaY();
            
            // Recreate the arc (use the translated ellipse box)
            Arc2D.Double old_arc = arc.getArc();
            Arc2D.Double new_arc = new Arc2D.Double(ellipse_box.x,
                                                        ellipse_box.getBottom(),
                                                        ellipse_box.width,
                                                        ellipse_box.height,
                                                        old_arc.getAngleStart(),
                                                        old_arc.getAngleExtent(),
                                                        old_arc.getArcType());
            arc.setArc(new_arc);
        }
    }
    
    protected class FitToBox
    {
        private String OpName = "Fit to Box";
        private FitToBox()  {}
        
        protected void ExecuteOp(cgShape ashape, cgFitToBoxEditOpData opdata)
        {
            cgArc arc = (cgArc)ashape;
            cgRect the_bounding_box = opdata.getBoundingBox();
            
            Arc2D.Double old_arc = arc.getArc();
            // The new frame is twice the given box in each dimension and starts one box width left
            // of the box's x. For a box at x = 10 with width 20 and height 5, this gives a frame
            // at x = -10 with width 40 and height 10, so the frame's horizontal centre sits on the
            // box's x.
            Arc2D.Double new_arc = new Arc2D.Double(the_bounding_box.x - the_bounding_box.width,
                                                        the_bounding_box.getBottom(),
                                                        the_bounding_box.width * 2,
                                                        the_bounding_box.height * 2,
                                                        old_arc.getAngleStart(),
                                                        old_arc.getAngleExtent(),
                                                        old_arc.getArcType());
            arc.setArc(new_arc);
        }
    }
    
    /**
     * Invokes the geometry editing operation op of a shape.
     */
    public void invokeOp(String op, cgShape ashape, cgGeometryEditOpData opdata)
    {
        // op is compared ignoring case, so "rotate" and "ROTATE" both match. A null op throws
        // NullPointerException before any check.
        if (op.equalsIgnoreCase(RotateOp.OpName))
        {
            // The type check comes before the cast, so a wrong data object yields an
            // IllegalArgumentException naming the expected type rather than a ClassCastException.
            if (!(opdata instanceof cgRotateEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgRotateEditOpData. ");
            }
            
            RotateOp.ExecuteOp(ashape, (cgRotateEditOpData)opdata);
        }
        else if (op.equalsIgnoreCase(ScaleOp.OpName))
        {
            if (!(opdata instanceof cgScaleEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgScaleEditOpData. ");
            }
            
            ScaleOp.ExecuteOp(ashape, (cgScaleEditOpData)opdata);
        }
        else if (op.equalsIgnoreCase(TranslateOp.OpName))
        {
            if (!(opdata instanceof cgTranslateEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgTranslateEditOpData. ");
            }
            
            TranslateOp.ExecuteOp(ashape, (cgTranslateEditOpData)opdata);
        }
        else if (op.equalsIgnoreCase(FitToBoxOp.OpName))
        {
            if (!(opdata instanceof cgFitToBoxEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgFitToBoxEditOpData. ");
            }
            
            FitToBoxOp.ExecuteOp(ashape, (cgFitToBoxEditOpData)opdata);
        }
        else
        {
            // Any name that matches none of the four operations ends here, including one written
            // with different spacing, such as "FitToBox" against "Fit to Box".
            String message = "This editor does not support the operation ";
            message += "\"" + op + "\"";
            throw new IllegalArgumentException(message);
        }
    }
    
}
