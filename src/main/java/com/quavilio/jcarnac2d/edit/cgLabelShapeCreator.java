/*
 * Creates a text label placed in the rectangle dragged out with the rubber band. On mouse release
 * the rubber band is removed, the user is asked for the text, and a label covering that rectangle
 * is added to the data layer. It gets a yellow fill and blue outline unless a preset attribute was
 * given.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgLabel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;

public class cgLabelShapeCreator extends cgBoundingBoxShapeCreator
{
    private cgLabel _label = null;

    public cgLabelShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                cgCarnacComponent data_view)
    {
        super(data_model, data_layer,
              data_view);

    }

    public cgLabelShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                cgCarnacComponent data_view,
                                cgContainerModel rubberband_model, cgContainerLayer rubberband_layer,
                                cgCarnacComponent rubberband_view)
    {
        super(data_model, data_layer,
              data_view,
              rubberband_model, rubberband_layer,
              rubberband_view);

    }

    protected cgShape make_shape(double x1,double y1,double x2,double y2)
    {
        return new cgRectangle(x1,y1,x2,y2);
    }

    protected void handle_mouse_release(Point screenpt_inview)
    {    	
        // The creator is switched off and the rubber band removed before asking for text, so
        // cancelling the dialog still ends creation with the rubber band gone from the control
        // layer.
        SetEnabled(false);
        
        cgShape rband = get_rband();
        rband.setVisible(false);

        get_control_layer().removeShape(rband);

        cgTransformation tr = this.calcTransformation(get_control_view());
        Rectangle2D.Double rect = rband.getBoundingBox(tr);

        String strText = "";
        strText = JOptionPane.showInputDialog(null,
                                              "Enter the text",
                                              "New Text Field",
                                              JOptionPane.QUESTION_MESSAGE);
        // showInputDialog returns null when the dialog is cancelled or closed; then no label is
        // created and the repaint below is skipped. An empty entry confirmed with OK is not null
        // and still yields a label with empty text.
        if(strText == null)
        {
            return;
        }

        _label = new cgLabel(rect.x, rect.y, 
        					 rect.width, rect.height,
        					 strText, false, false);
        
        // A fresh attribute is built for each label to carry the default colours, while a preset
        // _attribute is the same object for every label.
        if(_attribute == null)
        {
            cgGraphicAttribute attr = new cgGraphicAttribute(get_data_model());
            attr.setFillColor(Color.yellow);
            attr.setLineColor(Color.blue);
            _label.setAttribute(attr);
        }
        else
        {
            _label.setAttribute(_attribute);
        }

        get_data_layer().addShape(_label);
        _shape = _label;

        get_data_view().repaint( (int) rect.x - screenpt_inview.x,
                                 (int) rect.y - screenpt_inview.y,
                                 (int) rect.width, (int) rect.height);
    }
}
