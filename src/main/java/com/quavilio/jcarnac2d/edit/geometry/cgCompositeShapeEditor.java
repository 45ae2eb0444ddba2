/*
 * Edits a composite shape by forwarding scale and translate to each member shape's own geometry
 * editor. The same data object goes to every member, so all members get the same deltas. Members
 * without an editor are skipped. For point-set members, the scale data's operate mode is set to 4
 * for that one call and put back afterwards, so the other members still see the caller's mode.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCompositeShape;
import com.quavilio.jcarnac2d.model.shapes.cgCompressedPointSet;
import com.quavilio.jcarnac2d.model.shapes.cgPointSet;

import java.util.Iterator;

public class cgCompositeShapeEditor implements cgGeometryEditor
{
    private Scale ScaleOp = new Scale();
    private Translate TranslateOp = new Translate();
    
    // Operations supported:
    //     - Scale
    //     - Translate
    protected class Scale
    {
        private String OpName = "Scale";
        private Scale() {}
        
        public void ExecuteOp(cgShape ashape, cgScaleEditOpData opdata)
        {
            cgCompositeShape comp_shape = (cgCompositeShape)ashape;
            // Members are visited in the iterator's order, and the same opdata object is passed on
            // each time, so any change one editor makes to it is seen by later members.
            Iterator iter= comp_shape.getShapes();
            
            // To have the compound shape scaled as a whole, we are
            // actually scaling the component shape one at a time.
            int old_opmode = -1;
            while (iter.hasNext())
            {
                cgShape this_shape = (cgShape)iter.next();
                
                if (this_shape instanceof cgPointSet ||
                    this_shape instanceof cgCompressedPointSet)
                {
                    // Set the operate mode of the cgScaleEditOpData to scale
                    // the polyline as a whole.
                    old_opmode = opdata.getOperateMode();
                    // Mode 4 is set only around this member's call. The restore below must stay
                    // paired with it, or later members that are not point sets would be scaled in
                    // mode 4.
                    opdata.putOperateMode(4);
                }
                
                cgGeometryEditor editor = this_shape.getEditor();
                if (editor != null)
                {
                    // The name is passed as a literal, and the editors shown here match it
                    // ignoring case. A member editor without a scale operation throws
                    // IllegalArgumentException, which ends the loop for the remaining members.
                    editor.invokeOp("Scale", this_shape, opdata);
                }
                
                if (this_shape instanceof cgPointSet ||
                    this_shape instanceof cgCompressedPointSet)
                {
                    // Restore the operate mode of the cgScaleEditOpData
                    opdata.putOperateMode(old_opmode);
                }
            }
        }
    }
    
    protected class Translate
    {
        private String OpName = "Translate";
        private Translate() {}
        
        public void ExecuteOp(cgShape ashape, cgTranslateEditOpData opdata)
        {
            cgCompositeShape comp_shape = (cgCompositeShape)ashape;
            Iterator iter= comp_shape.getShapes();
            
            while (iter.hasNext())
            {
                cgShape this_shape = (cgShape)iter.next();
                cgGeometryEditor editor = this_shape.getEditor();
                if (editor != null)
                {
                    // Each member is shifted by the same delta, so the composite moves as a whole
                    // without any bounding box being computed.
                    editor.invokeOp("Translate", this_shape, opdata);
                }
            }
        }
    }
    
    /**
     * Invokes the geometry editing operation op of a shape.
     */
    public void invokeOp(String op, cgShape ashape, cgGeometryEditOpData opdata)
    {
        // Only scale and translate are accepted. Rotate and fit to box, which the arc and arrow
        // editors accept, throw IllegalArgumentException here just as an unknown name does.
        if (op.equalsIgnoreCase(ScaleOp.OpName))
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
        else
        {
            String message = "This editor does not support the operation ";
            message += "\"" + op + "\"";
            throw new IllegalArgumentException(message);
        }
    }
}
