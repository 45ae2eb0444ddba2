/*
 * Builds the selection handles for a set of shapes. For each selected shape it asks EditHelper for
 * vertex handles and bounding-box handles and adds them to the control layer, and for shapes other
 * than lines and arrows it also adds an outline rectangle around the shape's bounding box. All the
 * work happens in the constructor, so the control layer reflects the selection as it stood then; a
 * changed selection needs a new highlighter.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgArrow;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The cgShapeHighlighter class builds the handles (special purpose graphical
 * widgets) that allow manipulation of the shapes in a drawing and/or plotting
 * canvas.
 */
public class cgShapeHighlighter
{
    /**
     * Private, so a highlighter can only be made with its selection, model, layer and
     * transformation through the public constructor.
     */
    private cgShapeHighlighter() { }

    cgContainerModel _model;
    cgShapeListLayer _controlLayer;
    /**
     * Raw list; each element is cast to cgShape when handles are built.
     */
    List       _selectedShapes;
    cgTransformation _tr;

    public
    cgShapeHighlighter( List                 selected,
                        cgContainerModel     model,
                        cgShapeListLayer     controlLayer,
                        cgTransformation     tr )
    {
        _selectedShapes = selected;
        _model          = model;
        _controlLayer   = controlLayer;
        _tr             = tr;
        buildControlLayer();
    }


    private void
    buildControlLayer()
    {
        cgShape                 shape;
        cgRect                  rect;
        Rectangle2D.Double      trData;
        cgGraphicAttribute      attr;
        cgCommonShape           boundingShape;
        List                    vertices;
        List                    bboxShapes;
        cgRect                  boundingBox;

        // handle size in device units
        rect = new cgRect( 1, 1, 1 + 6,
                                 1 + 6 );
        // Mapping the fixed device-space square back through the inverse transform gives the
        // handle width and height in model units, so handles keep the same on-screen size whatever
        // the zoom.
        trData = _tr.inverseTransform( rect );

        double w = trData.width;
        double h = trData.height;

        for( int i =0; i< _selectedShapes.size(); i++ )
        {
            shape = (cgShape)_selectedShapes.get(i);
            vertices = new ArrayList();
            bboxShapes = new ArrayList();

            vertices = EditHelper.createVertexHandle( shape, _model, w, h);
            bboxShapes = EditHelper.createBBoxHandle( shape, _model, w, h, _tr);

            for( int p =0; p< vertices.size(); p++ )
            {
                _controlLayer.addShape( (cgShape)vertices.get(p) );
            }

            for( int b =0; b< bboxShapes.size(); b++ )
            {
                // The bounding-box handle list must hold BoundingBoxPoint objects; any other
                // element type makes this cast throw ClassCastException.
                _controlLayer.addShape( (BoundingBoxPoint)bboxShapes.get(b) );
            }

            //is it line shape?
            if( shape != null && !(shape instanceof cgLine || shape instanceof cgArrow) )
	        {
                boundingBox = shape.getBoundingBox(_tr);
                if (boundingBox != null)
                {
                    // Each outline gets its own attribute built against the model, so its look
                    // does not depend on the selected shape's attribute.
                    attr = new cgGraphicAttribute(_model);
                    attr.setLineWidth(1);
                    attr.setFillStyle(2);
                    attr.setLineStyle(4);
                    boundingShape = new cgRectangle(boundingBox);
                    boundingShape.setAttribute(attr );
                
                    _controlLayer.addShape( boundingShape );
                }
            }

        }
    }
}
