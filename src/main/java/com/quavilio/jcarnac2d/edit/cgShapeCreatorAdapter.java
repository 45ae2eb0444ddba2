/*
 * Default cgShapeCreator that keeps the enable flag, the attribute and the last created shape, and
 * turns integer mouse codes into calls on protected hooks that do nothing here. Subclasses
 * override those hooks and reach the data and control model, layer and view through protected
 * getters, so finished shapes can go to the data layer while temporary feedback lives on the
 * control layer. A creator starts disabled, and ProcessMouseEvent ignores every event until
 * SetEnabled(true) is called. calcTransformation gives subclasses the device-to-model mapping of
 * whichever view they work on.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;

import java.awt.Point;

/**
 * 
 * The cgShapeCreatorAdapter class implements a cgShapeCreator interface, and
 * acts as a reasonable default.
 */

public class
cgShapeCreatorAdapter
    implements cgShapeCreator
{

    private cgContainerModel    _data_model;
    private cgContainerLayer    _data_layer;
    private cgCarnacComponent   _data_view;

    private cgContainerModel    _control_model;
    private cgContainerLayer    _control_layer;
    private cgCarnacComponent   _control_view;

    /**
     * Starts false in both constructors; ProcessMouseEvent returns at once while it is false.
     */
    private boolean             _is_shape_enabled;

    /**
     * Left null here; subclasses assign the shape they add, and getLastShape returns whatever was
     * stored last, or null before any creation.
     */
    protected cgShape           _shape;
    /**
     * Null means no attribute was chosen, and subclasses decide the default look in that case, as
     * cgSymbolShapeCreator does.
     */
    protected cgGraphicAttribute
                                _attribute = null;

    public
    cgShapeCreatorAdapter( cgContainerModel     model,
                           cgContainerLayer     layer,
                           cgCarnacComponent    view )
    {
        _data_model    = model;
        _data_layer    = layer;
        _data_view     = view;

        // With this constructor data and control share one model, layer and view, so feedback
        // shapes and finished shapes land in the same layer.
        _control_model = model;
        _control_layer = layer;
        _control_view  = view;

        _is_shape_enabled = false;
    }


    public
    cgShapeCreatorAdapter(
        cgContainerModel    dmodel,
        cgContainerLayer    dlayer,
        cgCarnacComponent   dview,
        cgContainerModel    cmodel,
        cgContainerLayer    clayer,
        cgCarnacComponent   cview )
    {
        _data_model    = dmodel;
        _data_layer    = dlayer;
        _data_view     = dview;

        _control_model = cmodel;
        _control_layer = clayer;
        _control_view  = cview;

        _is_shape_enabled = false;
    }


    public boolean
    GetEnabled ()
    {
        return _is_shape_enabled;
    }


    public void
    SetEnabled ( boolean enable )
    {
        _is_shape_enabled = enable;
    }


    public void
    setAttribute( cgGraphicAttribute attr )
    {
        _attribute = attr;
    }


    public void
    ProcessMouseEvent( Point p, int what )
    {
        // don't do anything unless we're enabled
        if ( ! _is_shape_enabled )
        {
            return;
        }


        // Codes 1 and 3 are button presses, 4 a move, 5 a drag and 6 a release; any other value
        // only prints a message and is otherwise ignored.
        switch ( what )
        {
        case 5: // dragged
            handle_mouse_dragged( p );
            break;

        case 1: // button 1 pressed
            handle_mouse1_down( p );
            break;

        case 6: // released
            handle_mouse_release( p );
            break;

        case 4: // moved
            handle_mouse_move( p );
            break;

        case 3: // button 3 pressed
            handle_mouse3_down( p );
            break;

        default:
            System.out.println("cgShapeCreatorAdapter: Bogus mouse event" );
            break;
        }
    }


    public cgShape
    getLastShape()
    {
        return _shape;
    }


    protected cgTransformation
    calcTransformation( cgCarnacComponent view )
    {
        cgTransformation tr;
        // Only cgPlotView and cgStackedPlotView carry their own transformation; any other
        // component gets a new default cgTransformation on each call.
        if (view instanceof cgPlotView)
        {
            cgPlotView pv = (cgPlotView)view;
            tr = pv.getTransformation();
        }
        else if (view instanceof cgStackedPlotView)
        {
            cgStackedPlotView spv = (cgStackedPlotView)view;
            tr = spv.getTransformation();
        }
        else
        {
            tr = new cgTransformation();
        }
        return tr;
    }


    protected cgContainerModel
    get_data_model()
    {
        return _data_model;
    }


    protected cgContainerLayer
    get_data_layer()
    {
        return _data_layer;
    }


    protected cgCarnacComponent
    get_data_view()
    {
        return _data_view;
    }


    protected cgContainerModel
    get_control_model()
    {
        return _control_model;
    }


    protected cgContainerLayer
    get_control_layer()
    {
        return _control_layer;
    }


    protected cgCarnacComponent
    get_control_view()
    {
        return _control_view;
    }


    /**
     * Empty hook for subclasses; the adapter itself never changes state on mouse input.
     */
    protected void
    handle_mouse1_down( Point p )
    {
        /* noop */
    }


    protected void
    handle_mouse3_down( Point p )
    {
        /* noop */
    }


    protected void
    handle_mouse_move( Point p )
    {
        /* noop */
    }


    protected void
    handle_mouse_dragged( Point p )
    {
        /* noop */
    }


    protected void
    handle_mouse_release( Point p )
    {
        /* noop */
    }

}
