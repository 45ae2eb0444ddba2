/*
 * Creates axis-aligned rectangles for the bounding-box creation flow. cgBoundingBoxShapeCreator
 * drives the mouse interaction, and this subclass only decides which shape the dragged box
 * becomes. Both constructors pass their arguments straight to the superclass; the three-argument
 * form uses one model, layer and view for both data and control.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

public class 
cgRectShapeCreator
    extends cgBoundingBoxShapeCreator
{

    public
    cgRectShapeCreator( cgContainerModel dmodel,
                        cgContainerLayer dlayer,
                        cgCarnacComponent dview )
    {
        super( dmodel, dlayer, dview );
    }

    public
    cgRectShapeCreator( cgContainerModel dmodel,
                        cgContainerLayer dlayer,
                        cgCarnacComponent dview,
                        cgContainerModel cmodel,
                        cgContainerLayer clayer,
                        cgCarnacComponent cview )
    {
        super( dmodel, dlayer, dview, cmodel, clayer, cview );
    }


//---------------------------------------------------------------------------
//------------------- cgBoundingBoxShapeCreator overrides -------------------
//---------------------------------------------------------------------------
    protected cgShape
    make_shape( double x, double y, double width, double height )
    {
        // The four values go to cgRectangle unchanged, so a box at 10,20 with size 30 by 40
        // becomes a rectangle with those same numbers.
        return new cgRectangle( x, y, width, height );
    }
}
