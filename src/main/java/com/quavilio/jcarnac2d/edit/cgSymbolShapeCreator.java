/*
 * Creates cgSymbol shapes with the mouse. The release handler overrides the superclass one and
 * turns the rubber-band box from get_rband into a symbol drawn by the supplied cgSymbolPainter. On
 * release the creator disables itself, removes the band from the control layer, builds the symbol
 * from the band's bounding box, gives it the chosen or a default attribute, adds it to the data
 * layer, records it as the last shape and repaints the affected area. Each enable therefore yields
 * at most one symbol.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * 
 * The cgSymbolShapeCreator class responds to MOUSE events creating
 * cgSymbol instances in the data layer.
 */

public class 
cgSymbolShapeCreator
    extends cgBoundingBoxShapeCreator
{
    /**
     * Passed unchanged to every cgSymbol this creator builds, so all of them share one painter.
     */
    private cgSymbolPainter     _painter;

    public
    cgSymbolShapeCreator( cgContainerModel     dmodel,
                          cgContainerLayer     dlayer,
                          cgCarnacComponent    dview,
                          cgSymbolPainter      painter )
    {
        super( dmodel, dlayer, dview );
        _painter = painter;
    }


    public
    cgSymbolShapeCreator( cgContainerModel     dmodel,
                          cgContainerLayer     dlayer,
                          cgCarnacComponent    dview,
                          cgContainerModel     cmodel,
                          cgContainerLayer     clayer,
                          cgCarnacComponent    cview,
                          cgSymbolPainter      painter )
    {
        super( dmodel, dlayer, dview, cmodel, clayer, cview );

        _painter = painter;
    }


//---------------------------------------------------------------------------
//------------------- cgBoundingBoxShapeCreator overrides -------------------
//---------------------------------------------------------------------------
    protected cgShape
    make_shape( double x, double y, double width, double height )
    {
        // Returns a plain rectangle; the shape added to the data layer on release is a cgSymbol
        // built separately, not this result.
        return new cgRectangle( x, y, width, height );
    }


    protected void
    handle_mouse_release( Point p )
    {
        cgTransformation    tr;
        cgRect              rect;
        Rectangle2D.Double  trData;
        Rectangle2D.Double  bbox;
        cgCommonShape       sym;

        rect  = new cgRect( p.x, p.y, p.x + 1, p.y + 1);
        tr = calcTransformation( get_data_view() );
        trData = tr.inverseTransform( rect );

        // Disabling makes ProcessMouseEvent ignore further events, so one drag yields one symbol
        // until SetEnabled(true) is called again.
        SetEnabled( false );

        get_rband().setVisible( false );
        get_control_layer().removeShape( get_rband() );

        // The band's box is read with the control view's transformation because the band lived on
        // the control layer, while trData above comes from the data view.
        bbox  = get_rband().getBoundingBox( calcTransformation( get_control_view() ) );
        sym =    new cgSymbol( bbox.x, bbox.y,
                               bbox.width, bbox.height,
                               1, _painter, false, false );

        // With no attribute set, each symbol gets a fresh attribute with yellow fill and blue
        // lines; otherwise every symbol shares the one attribute object given to setAttribute.
        if (_attribute == null)
        {
            cgGraphicAttribute attr = new cgGraphicAttribute( get_data_model() );
            attr.setFillColor(Color.yellow);
            attr.setLineColor(Color.blue);
            sym.setAttribute( attr );
        }
        else
        {
            sym.setAttribute( _attribute );
        }
        get_data_layer().addShape( sym );

        _shape = sym;

        get_data_view().repaint( (int)( bbox.x - trData.x ),
                                 (int)( bbox.y - trData.y ),
                                 (int)bbox.width, (int)bbox.height );
    }

}
