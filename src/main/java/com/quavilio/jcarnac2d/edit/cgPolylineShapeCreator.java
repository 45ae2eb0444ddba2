/*
 * Builds an open polyline or, when constructed with bClosedShape, a closed polygon from a series
 * of left clicks, finished by a press of the third mouse button. Each click stores a data-space
 * vertex in the parallel coordinate arrays and adds a temporary segment to the control layer, and
 * mouse moves stretch the newest segment to the cursor. The finishing press turns the stored
 * vertices into one shape in the data layer and removes the temporary segments;
 * cancelCurrentShapeCreation discards them instead. _point_index counts stored vertices and
 * indexes the three arrays together.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgPolyline;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

public class cgPolylineShapeCreator extends cgShapeCreatorAdapter
{
    private boolean _bLineDragged = false;
    private cgLine _line = null;
    private boolean _bClosedShape = false;
    /**
     * Vertex coordinates in data space; only the first _point_index entries are meaningful.
     */
    private double _PointArrayX[] ;
    private double _PointArrayY[];
    /**
     * Temporary segments, one per stored vertex: _Lines[i] starts at vertex i, and the last one
     * follows the cursor.
     */
    private cgLine _Lines[];
    private int _point_index;

    /**
     * Initial capacity of the three arrays; they double when a further vertex needs room, so this
     * is not a hard limit.
     */
    private final static int MAX_POINTS = 100;

    public cgPolylineShapeCreator(cgContainerModel model,
                                   cgContainerLayer layer,
                                   cgCarnacComponent view,
                                   boolean bClosedShape)
    {
        super(model, layer, view);
        _bClosedShape = bClosedShape;
        init();
    }

    public cgPolylineShapeCreator(cgContainerModel model,
                                   cgContainerLayer layer,
                                   cgCarnacComponent view,
                                   cgContainerModel rband_model,
                                   cgContainerLayer rband_layer,
                                   cgCarnacComponent rband_view,
                                   boolean bClosedShape)
    {
        super(model, layer, view,
              rband_model, rband_layer,
              rband_view);
        _bClosedShape = bClosedShape;
        init();
    }

    public void cancelCurrentShapeCreation()
    {
        // Does nothing once creation has been switched off, for example after the finishing press
        // has completed the shape.
        if(GetEnabled() == false) return;

        for(int j=0;j<_point_index;j++)
        {
            get_control_layer().removeShape(_Lines[j]);
            _Lines[j] = null;
        }

        // The repaint region is taken from the extremes of the stored vertices.
        double x1 =  GetMinArrayElement(_PointArrayX, _point_index);
        double y1 =  GetMinArrayElement(_PointArrayY, _point_index);

        double x2 =  GetMaxArrayElement(_PointArrayX, _point_index);
        double y2 =  GetMaxArrayElement(_PointArrayY, _point_index);

        get_control_view().repaint((int) x1, (int) y1, (int) x2, (int) y2);

        // init allocates new arrays, so the discarded vertices do not carry over into the next
        // shape.
        init();
    }

    private void  init()
    {
        // Resets all per-shape state; called on construction and after a cancel.
        _bLineDragged = false;
        _line = null;
        _point_index = 0;
        _PointArrayX = new double[MAX_POINTS];
        _PointArrayY = new double[MAX_POINTS];
        _Lines  = new cgLine[MAX_POINTS];
    }

    protected void handle_mouse1_down(Point screenpt_inview)
    {
        cgRect device_pixel = new cgRect(screenpt_inview.x,
                                          screenpt_inview.y,
                                          screenpt_inview.x + 1.0,
                                          screenpt_inview.y + 1.0);
        cgTransformation view_tr = calcTransformation(get_data_view());
        Rectangle2D.Double data_pixel = view_tr.inverseTransform(device_pixel);

        // Temporary segments get a control-model attribute unless a preset one is given, in which
        // case that same object is used for each segment.
        cgGraphicAttribute attr = null;
        if(_attribute == null)
        {
            attr = new cgGraphicAttribute(get_control_model());
            attr.setLineColor(Color.black);
            attr.setLineStyle(1);
            attr.setFillStyle(2);
            attr.setLineWidth(1.0f); // pixel size
	    }
        else
        {
            attr = _attribute;
        }

        // The first vertex has no previous segment to close, so it only stores the point and adds
        // a zero-length segment there.
        if(_point_index == 0)
        {
            _PointArrayX[_point_index] = data_pixel.x;
            _PointArrayY[_point_index] = data_pixel.y;

            _point_index++;
	        _Lines[0] = new cgLine(_PointArrayX[0], _PointArrayY[0],_PointArrayX[0], _PointArrayY[0]);
            _Lines[0].setAttribute(attr);

            get_control_layer().addShape(_Lines[0]);
            get_control_view().repaint((int)_PointArrayX[0],
                                        (int)_PointArrayY[0],
            							(int)_PointArrayX[0],
            							(int)_PointArrayY[0]);
        }
        else
        {
            // Growth is checked before writing at _point_index: with the initial 100 slots, the
            // 101st vertex finds _point_index equal to 100 and all three arrays are doubled to
            // 200.
            if(_point_index >= _PointArrayX.length)
            {
                _PointArrayX = Arrays.copyOf(_PointArrayX, _PointArrayX.length * 2);
                _PointArrayY = Arrays.copyOf(_PointArrayY, _PointArrayY.length * 2);
                _Lines = Arrays.copyOf(_Lines, _Lines.length * 2);
            }
        	// The segment that was following the cursor is pinned to this click, and then a new
        	// zero-length segment starts here. For example, clicks at A, B and C leave
        	// _point_index at 3 with segments A-B and B-C plus a loose one at C.
        	_Lines[_point_index-1].setLine(_PointArrayX[_point_index-1],
        								_PointArrayY[_point_index-1], 
        								data_pixel.x, data_pixel.y); 

            _PointArrayX[_point_index] = data_pixel.x;
            _PointArrayY[_point_index] = data_pixel.y;

            _point_index++;
            
	        _Lines[_point_index-1] = new cgLine(_PointArrayX[_point_index-1],
	                                        _PointArrayY[_point_index-1],
	                                        _PointArrayX[_point_index-1],
	                                        _PointArrayY[_point_index-1]);

            _Lines[_point_index-1].setAttribute(attr);
            
            get_control_layer().addShape(_Lines[_point_index-1]);
            get_control_view().repaint((int)_PointArrayX[_point_index-1],
                                        (int)_PointArrayY[_point_index-1],
            							(int)_PointArrayX[_point_index-1],
            							(int)_PointArrayY[_point_index-1]);
        }
    }

    protected void handle_mouse3_down(Point screenpt_inview)
    {
        // A finishing press before any left click is ignored.
        if(_point_index <= 0) return;
        
        SetEnabled(false); // done making poly shape

        // The segment still following the cursor is dropped, so the shape ends at the last clicked
        // vertex.
        get_control_layer().removeShape(_Lines[_point_index-1]);

        cgGraphicAttribute attr = null;
        if(_attribute == null)
        {
            attr = new cgGraphicAttribute(get_data_model());
            attr.setLineColor(Color.black);
            attr.setLineStyle(1);
            attr.setFillStyle(2);
            attr.setLineWidth(1.0f);// in pixel size
        }
        else
        {
            attr = _attribute;
        }

        if(_bClosedShape)
        {
            // The vertex count is passed alongside the arrays because the arrays usually have more
            // slots than stored vertices.
            cgCommonShape poly = new cgPolygon(_point_index, _PointArrayX, _PointArrayY);
            poly.setAttribute(attr);            	
	        get_data_layer().addShape(poly);
	        _shape = poly;
        }
        else
        {
            cgCommonShape poly = new cgPolyline(_point_index, _PointArrayX, _PointArrayY);
            poly.setAttribute(attr);            	
            get_data_layer().addShape(poly);
            _shape = poly;
        }

        for(int j=0;j<_point_index;j++)
        {
            get_control_layer().removeShape(_Lines[j]);
            _Lines[j] = null;
        }

        double x1 =  GetMinArrayElement(_PointArrayX, _point_index);
        double y1 =  GetMinArrayElement(_PointArrayY, _point_index);

        double x2 =  GetMaxArrayElement(_PointArrayX, _point_index);
        double y2 =  GetMaxArrayElement(_PointArrayY, _point_index);

        get_control_view().repaint((int) x1, (int) y1, (int) x2, (int) y2);

        // Only the count is reset here, not the arrays, so the next shape writes into the same
        // arrays from index 0.
        _point_index = 0;
    }

    // This function is used to handle the case when the user moves the mouse without
    // pressing any button
    protected void handle_mouse_move(Point screenpt_inview)
    {
        // There is nothing to stretch before the first vertex is stored.
        if(_point_index <= 0) return;
        cgRect device_pixel = new cgRect(screenpt_inview.x,
                                          screenpt_inview.y,
                                          screenpt_inview.x + 1.0,
                                          screenpt_inview.y + 1.0);
        cgTransformation view_tr = calcTransformation(get_data_view());
        Rectangle2D.Double data_pixel = view_tr.inverseTransform(device_pixel);

        if(_Lines[_point_index-1] != null)
        	_Lines[_point_index-1].setLine(_PointArrayX[_point_index-1],
        								_PointArrayY[_point_index-1], 
        								data_pixel.x, data_pixel.y); 
    }

    private double GetMinArrayElement(double[] array, int arrayLength)
    {
        // An empty range yields 0; otherwise the first arrayLength entries are scanned. For
        // example, {3, 1, 4} with length 3 gives 1 here and 4 from GetMaxArrayElement.
        if(arrayLength <= 0) return 0;

        double xMin = array[0];
        for(int j=0;j<arrayLength;j++)
        {
            if(array[j] < xMin)
            {
                xMin = array[j];
            }
        }
        return xMin;
    }

    private double GetMaxArrayElement(double[] array, int arrayLength)
    {
        if(arrayLength <= 0) return 0;

        double xMax = array[0];
        for(int j = 0 ; j < arrayLength; j++)
        {
            if(array[j] > xMax)
            {
                xMax = array[j];
            }
        }
        return xMax;
    }
}
