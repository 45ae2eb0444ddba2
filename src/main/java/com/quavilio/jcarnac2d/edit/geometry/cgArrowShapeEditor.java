/*
 * Applies rotate, scale, translate and fit to box to an arrow shape by changing only the two
 * endpoints of its base line. Rotate is handed to the arrow itself. invokeOp selects the operation
 * by case-insensitive name and rejects a data object of the wrong type before calling that
 * operation's ExecuteOp. Scale moves one endpoint chosen by the data's point index, translate
 * moves both, and fit to box stretches the segment across a given rectangle while keeping its
 * direction.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgArrow;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class cgArrowShapeEditor implements cgGeometryEditor
{
    /**
     * Each field is an operation object that holds only its OpName string, which is what invokeOp
     * matches against.
     */
    private Rotate RotateOp = new Rotate();
    private Scale ScaleOp = new Scale();
    private Translate TranslateOp = new Translate();
    private FitToBox FitToBoxOp = new FitToBox();
    
    public cgArrowShapeEditor()
    {
    }
    
    // Operations supported:
    //     - Rotate
    //     - Scale
    //     - Translate
    //     - FitToBox
    
    // When dealing with the geometry editing operations, we treat the 
    // arrow as a line segment which is its base line. Therefore, the result
    // of any geometry operations performed on the arrow is the transformation
    // of its base line.
    protected class Rotate
    {
        private String OpName = "Rotate";
        
        private Rotate()    {}
        protected void ExecuteOp(cgShape ashape, cgRotateEditOpData opdata)
        {
            cgArrow arrow = (cgArrow)ashape;
            arrow.rotate(opdata.getAngle());
        }
    }
    
    protected class Scale
    {
        private String OpName = "Scale";
        
        private Scale()    {}
        protected void ExecuteOp(cgShape ashape, cgScaleEditOpData opdata)
        {
            cgArrow arrow = (cgArrow)ashape;
            // All four coordinates are read up front because setArrowBaseLine takes the whole
            // segment, so any coordinate that does not change must be passed back as it was.
            Line2D base_line = arrow.getArrowBaseLine();
            double x1 = base_line.getX1();
            double x2 = base_line.getX2();
            double y1 = base_line.getY1();
            double y2 = base_line.getY2();
            
            // Mode 1 changes only x, mode 2 only y, and mode 3 both. The point index picks
            // endpoint 0 (x1, y1) or endpoint 1 (x2, y2). Any other mode or index leaves the arrow
            // unchanged.
            switch(opdata.getOperateMode())
            {
                case 1:
                {
                    // For example, a base line from (0, 0) to (10, 10) with deltaX = 4 on index 0
                    // becomes (4, 0) to (10, 10). No clamping is applied, so one endpoint may
                    // cross the other.
                    if (opdata.getPolyPointIndex() == 0)
                    {
                        // Move the x1 coordinate
                        arrow.setArrowBaseLine(x1 + opdata.getDeltaX(), 
                                                y1,
                                                x2,
                                                y2);
                    }
                    
                    if (opdata.getPolyPointIndex() == 1)
                    {
                        // Move the x2 coordinate
                        arrow.setArrowBaseLine(x1,
                                                y1,
                                                x2 + opdata.getDeltaX(),
                                                y2);
                    }
                }
                break;
                
                
                case 2:
                {
                    if (opdata.getPolyPointIndex() == 0)
                    {
                        // Move the y1 coordinate
                        arrow.setArrowBaseLine(x1,
                                                y1 + opdata.getDeltaY(),
                                                x2,
                                                y2);
                    }
                    
                    if (opdata.getPolyPointIndex() == 1)
                    {
                        // Move the y2 coordinate
                        arrow.setArrowBaseLine(x1,
                                                y1,
                                                x2,
                                                y2 + opdata.getDeltaY());
                                                
                    }
                }
                break;
                
                
                case 3:
                {
                    if (opdata.getPolyPointIndex() == 0)
                    {
                        // Move the (x1, y1) coordinate
                        arrow.setArrowBaseLine(x1 + opdata.getDeltaX(),
                                                y1 + opdata.getDeltaY(),
                                                x2, y2);
                    }
                    
                    if (opdata.getPolyPointIndex() == 1)
                    {
                        // Move the (x2, y2) coordinate
                        arrow.setArrowBaseLine(x1, y1,
                                                x2 + opdata.getDeltaX(),
                                                y2 + opdata.getDeltaY());
                    }
                }
                break;
            }
        }
    }
    
    protected class Translate
    {
        private String OpName = "Translate";
        private Translate() {}
        
        protected void ExecuteOp(cgShape ashape, cgTranslateEditOpData opdata)
        {
            cgArrow arrow = (cgArrow)ashape;
            Line2D base_line = arrow.getArrowBaseLine();
            double x1 = base_line.getX1();
            double x2 = base_line.getX2();
            double y1 = base_line.getY1();
            double y2 = base_line.getY2();
            
            // We simply translate the two endpoints of the base line.
            arrow.setArrowBaseLine(x1 + opdata.getDeltaX(),
                                    y1 + opdata.getDeltaY(),
                                    x2 + opdata.getDeltaX(),
                                    y2 + opdata.getDeltaY());    
        }
    }
    
    protected class FitToBox
    {
        private String OpName = "Fit to Box";
        private FitToBox()  {}
        
        protected void ExecuteOp(cgShape ashape, cgFitToBoxEditOpData opdata)
        {
            cgArrow arrow = (cgArrow)ashape;
            Rectangle2D.Double the_bounding_box = opdata.getBoundingBox();          
            Line2D base_line = arrow.getArrowBaseLine();
            double x1 = base_line.getX1();
            double x2 = base_line.getX2();
            double y1 = base_line.getY1();
            double y2 = base_line.getY2();
            
            double new_x_min, new_x_max;
            double new_y_min, new_y_max;
            
            // These comparisons keep the arrow pointing the same way: the first endpoint lands on
            // the box edge that matches its old side. For a base line from (50, 0) to (10, 0) and
            // a box at x = 0 with width 100, x1 > x2, so the new line runs from x = 100 to x = 0
            // and still points left.
            if (x1 <= x2)
            {
                new_x_min = the_bounding_box.x;
                new_x_max = the_bounding_box.x + the_bounding_box.width;
            }
            else
            {
                new_x_max = the_bounding_box.x;
                new_x_min = the_bounding_box.x + the_bounding_box.width;
            }
            
            // The same rule applies vertically. A horizontal or vertical segment falls into the <=
            // case and is still stretched across the full box height or width, so fitting can turn
            // it diagonal.
            if (y1 <= y2)
            {
                new_y_min = the_bounding_box.y;
                new_y_max = the_bounding_box.y + the_bounding_box.height;
            }
            else
            {
                new_y_max = the_bounding_box.y;
                new_y_min = the_bounding_box.y + the_bounding_box.height;
            }
            
            // Set the base_line to the max/min of the bounding box.
            arrow.setArrowBaseLine(new_x_min, new_y_min,
                                   new_x_max, new_y_max);         
        }
    }
    
    /**
     * Invokes the geometry editing operation op of a shape.
     */
    public void invokeOp(String op, cgShape ashape, cgGeometryEditOpData opdata)
    {
        // Names are compared ignoring case. A data object of the wrong type is rejected before the
        // cast, and an unknown name also throws, so every call either reaches exactly one
        // ExecuteOp or throws IllegalArgumentException.
        if (op.equalsIgnoreCase(RotateOp.OpName))
        {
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
            String message = "This editor does not support the operation ";
            message += "\"" + op + "\"";
            throw new IllegalArgumentException(message);
        }
    }
}
