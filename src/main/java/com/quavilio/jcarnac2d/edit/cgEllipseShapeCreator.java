/*
 * Creates ellipses from a dragged bounding box by supplying the three shape-specific parts of
 * cgBoundingBoxShapeCreator: the ellipse used as the rubber band, how that rubber band is reshaped
 * as the cursor moves, and the final ellipse built from two corners.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgEllipse;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.geom.Ellipse2D;

/**
 * This is the Ellipse Shape Creation implementation.
 * Inherits cgBoundingBoxShapeCreator() and implements specific functions
 * defined by the parent class.
 */

public class cgEllipseShapeCreator extends cgBoundingBoxShapeCreator
{

    public cgEllipseShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                  cgCarnacComponent data_view)
    {
        super(data_model, data_layer, data_view);
    }

    public cgEllipseShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                  cgCarnacComponent data_view,
                                  cgContainerModel rband_model,
                                  cgContainerLayer rband_layer,
                                  cgCarnacComponent rband_view)
    {
        super(data_model, data_layer, data_view,
              rband_model, rband_layer, rband_view);

    }

    protected cgShape get_rubberband_shape(cgRect rect)
    {
        return new cgEllipse(rect);
    }

    protected void resize_rubberband_shape(cgShape rband, double x, double y, double xrub, double yrub)
    {
        cgEllipse eli = (cgEllipse) rband;
        // The rubber band is framed by the anchor (x, y) and the current cursor (xrub, yrub); for
        // example x=2, y=3, xrub=12, yrub=9 gives a 10 by 6 frame at (2,3).
        Ellipse2D.Double d = new Ellipse2D.Double(x, y, (xrub-x), (yrub-y));

        eli.setEllipse(d);
    }

    protected cgShape make_shape(double x1,double y1,double x2,double y2)
    {
        // Converts the two corners to a centre and half-axes: corners (0,0) and (10,6) give centre
        // (5,3) with half-width 5 and half-height 3.
        return new cgEllipse(x1+(x2-x1)/2,y1+(y2-y1)/2,(x2-x1)/2,(y2-y1)/2);
    }

}
