/*
 * Creates a straight line either by press, drag and release or by two separate clicks. The first
 * left press fixes the start point and places a zero-length line in the control layer. Mouse moves
 * and drags then stretch its end to the cursor. The finishing release, or a second left press,
 * takes the line out of the control layer and adds it to the data layer. _StartPoint, _line and
 * _bLineDragged carry the gesture between these handlers.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class cgLineShapeCreator extends cgShapeCreatorAdapter
{
    /**
     * Set once the gesture has produced a usable end point, by a drag or by the second click; a
     * release is ignored until it is true.
     */
    private boolean _bLineDragged = false;
    private cgLine _line = null;
    /**
     * Start point in data coordinates; null means no line is in progress, which makes the next
     * left press start a new one.
     */
    private Point2D.Double _StartPoint = null;

    public cgLineShapeCreator(cgContainerModel model,
                               cgContainerLayer layer,
                               cgCarnacComponent view)
    {
        super(model, layer, view);
    }

    public cgLineShapeCreator(cgContainerModel model,
                               cgContainerLayer layer,
                               cgCarnacComponent view,
                               cgContainerModel rband_model,
                               cgContainerLayer rband_layer,
                               cgCarnacComponent rband_view)
    {
        super(model, layer, view,
              rband_model, rband_layer,
              rband_view);
    }

    // This function is used to handle the case when the user presses the left mouse button
    protected void handle_mouse1_down(Point screenpt_inview)
    {
        // The pointer is wrapped in a one-pixel device rectangle and mapped back through the data
        // view's transformation, and only the resulting x and y are used as the data point. For
        // example, pointer (40,25) becomes cgRect(40,25,41,26) before the inverse mapping.
        cgRect device_pixel = new cgRect(screenpt_inview.x,
                                          screenpt_inview.y,
                                          screenpt_inview.x + 1.0,
                                          screenpt_inview.y + 1.0);

        cgTransformation view_tr = calcTransformation(get_data_view());
        Rectangle2D.Double data_pixel = view_tr.inverseTransform(device_pixel);

        if(_StartPoint == null )
        {
            _line = new cgLine(data_pixel.x, data_pixel.y,
            					data_pixel.x, data_pixel.y);

            // This attribute is tied to the control model; when the control layer differs from the
            // data layer it is replaced on release by one tied to the data model.
            if(_attribute == null)
            {
	            cgGraphicAttribute attr = new cgGraphicAttribute(get_control_model());
                attr.setLineColor(Color.black);
	            attr.setLineStyle(1);
	            attr.setFillStyle(2);
	            attr.setLineWidth(1.0f); // pixel size
	            _line.setAttribute(attr);
            }
            else
            {
            	_line.setAttribute(_attribute);
            }
        	
            get_control_layer().addShape(_line);

            _StartPoint = new Point2D.Double(data_pixel.x, data_pixel.y);
            _shape = _line;
        }
        else //This is the end point: finish as a drag does, so the line reaches the data layer
        {
            // Sets the end to this exact point before finishing, since no move event may have
            // arrived at this position.
            handle_mouse_move(screenpt_inview);
            _bLineDragged = true;
            handle_mouse_release(screenpt_inview);
        }
    }

    // This function is used to handle the case when the user moves the mouse without
    // pressing any button
    protected void handle_mouse_move(Point screenpt_inview)
    {
        // Ignored until a first press has started a line.
        if(_StartPoint == null || _line == null)  return;

        cgRect device_pixel = new cgRect(screenpt_inview.x,
                                          screenpt_inview.y,
                                          screenpt_inview.x + 1.0,
                                          screenpt_inview.y + 1.0);

        cgTransformation view_tr = calcTransformation(get_data_view());

        Rectangle2D.Double data_pixel = view_tr.inverseTransform(device_pixel);

        _line.setLine(_StartPoint.x, _StartPoint.y, data_pixel.x, data_pixel.y);
    }

    // This function is used to handle the case when the user drags the mouse while pressing
    // a button on it

    protected void handle_mouse_dragged(Point screenpt_inview)
    {
        _bLineDragged = true;
        handle_mouse_move(screenpt_inview);
    }

    protected void handle_mouse_release(Point screenpt_inview)
    {
        // A plain click without a drag leaves the line in the control layer following the cursor,
        // waiting for the second click.
        if(_bLineDragged == false) return;

        cgRect device_pixel = new cgRect(screenpt_inview.x,
                                          screenpt_inview.y,
                                          screenpt_inview.x + 1.0,
                                          screenpt_inview.y + 1.0);

        cgTransformation view_tr = calcTransformation(get_data_view());
        Rectangle2D.Double data_pixel = view_tr.inverseTransform(device_pixel);

        _shape = _line;
        // Clearing the start point and the flag here makes the next left press begin a fresh line.
        _StartPoint = null;
        _bLineDragged = false;
        SetEnabled(false);

        // we have to map the line from the control view to the data view

        cgTransformation rubber_band_tr = calcTransformation(get_control_view());
        Rectangle2D.Double box = _shape.getBoundingBox(rubber_band_tr);

	    // When both layers are the same object the line is already in place and keeps its
	    // control-model attribute.
	    if(get_control_layer() != get_data_layer())
	    {
	        // remove the shape from the rubber_band layer
	        get_control_layer().removeShape(_shape);
	    	// add the shape to the data layer
	
	        if(_attribute == null)
	        {
	            cgGraphicAttribute attr = new cgGraphicAttribute(get_data_model());
	            attr.setLineColor(Color.black);
	            attr.setLineStyle(1);
	            attr.setFillStyle(2);
	            attr.setLineWidth(1.0f); // pixel size
	            _shape.setAttribute(attr);
	        }
	        else
	        {
	            _shape.setAttribute(_attribute);
	        }
	        
	        get_data_layer().addShape(_shape);
	    }

        get_control_view().repaint((int)(box.x - data_pixel.x),
                                    (int)(box.y - data_pixel.y),
                                    (int)box.width,
                                    (int)box.height);
    }
}
