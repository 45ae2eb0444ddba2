package com.quavilio.jcarnac2d.model.layers;

import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgLayerEventListener;
import com.quavilio.jcarnac2d.event.cgShapeEvent;
import com.quavilio.jcarnac2d.event.cgShapeEventAdapter;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgLayerInvalidater;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.cgRect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * extends cgLayer to add events notification capabilities
 *    1.  invalidated when there is changes to itself (i.e. shape added, removed, shape invalidated, etc.)
 *    2.  provide cgShapeEvent interface hook (extends cgShapeEventAdapter) so event can be forwarded onto the cgLayerEventListener
 */

public abstract class cgContainerLayer extends cgShapeEventAdapter implements cgLayer, cgLayerInvalidater
{
    protected List      _listeners = new ArrayList(); //layer event listener (LayerEventListener)
    protected boolean   _visible = true; //layer is visible
    protected boolean   _notify = true; // control layer event notification
    protected boolean   _selectable = true; // layer is selectable
    protected cgRect    _bbox;
    protected boolean     _calcbbox = false;

    public cgRect getBoundingBox(){ return _bbox; }

    public void setBoundingBox(cgRect bbox){_bbox = bbox;}

    //control is shape added, removed, etc affects cgLayer bounding box. Default = false
    public void setBoundingBoxCalculation( boolean mode )
    {
        _calcbbox = mode;
    }

    public boolean isBoundingBoxCalculationEnabled()
    {
        return _calcbbox;
    }

    public void addShape( cgShape shape )
    {
        if( _calcbbox )
        {
            if( _bbox == null ) _bbox = cgRect.copyOf( shape.getBoundingBox( null ) );
            else
            {
                _bbox.union( shape.getBoundingBox( null ) );
            }
        }

        // if notification is turned off , then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerShapeAddedEvent( this, _bbox ));
        }
    }

    public void removeShape( cgShape shape )
    {
        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerShapeRemovedEvent( this, _bbox ));
        }
    }

    public abstract   void         removeAllShapes();

    public abstract   boolean      containsShape( cgShape shape );

    public abstract   Iterator     getShapes();

    //register interest in layer changes
    public void   addLayerEventListener(cgLayerEventListener listener){ _listeners.add( listener ); }

    //un-register interest in layer changes
    public void   removeLayerEventListener( cgLayerEventListener listener ) { _listeners.remove( listener );  }

    public void invalidateLayer()
    {
        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerInvalidatedEvent( this, (cgShape) null ));
        }
    }

    public void invalidateLayer( cgShape shape)
    {
        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerInvalidatedEvent( this, shape ));
        }
    }

    public void invalidateLayer( cgRect rect )
    {
        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerInvalidatedEvent( this, rect ));
        }
    }


    public boolean isNotificationEnabled(){ return _notify; }

    public void setNotification( boolean  mode) {_notify = mode;}


    /**
     * Control layer visibility
     *
     * @see com.quavilio.jcarnac2d.model.interfaces.cgLayer#isVisible()
     */
    public boolean isVisible() {return _visible;}

    public void setVisible( boolean mode ) 
    {
        _visible = mode;

        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        if( mode )
        {
            for( int i=0; i < _listeners.size(); i++ )
            {
                ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                        cgEventCreator.createLayerVisibleEvent( this, (cgShape) null));
            }
        }
        else
        {
            for( int i=0; i < _listeners.size(); i++ )
            {
                ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                        cgEventCreator.createLayerInvisibleEvent( this, (cgShape) null));
            }
        }
    }
    
    /**
     * Control layer selectable
     * 
     * @see com.quavilio.jcarnac2d.model.interfaces.cgLayer#isSelectable()
     */
    public boolean isSelectable()
    {
        return _selectable;
    }

    public void setSelectable( boolean mode ){ _selectable = mode; }

    /**
     * Forward a shape change to the layer listeners as a layer invalidation.
     */
    public void shapeChanged(cgShapeEvent shape_event)
    {
        // if notification is turned off, then do nothing
        if( _notify == false ){ JCarnac.db("Layer Invalidate: notification is off "); return;}

        JCarnac.db("Layer Invalidate: notify listeners ");

        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerInvalidatedEvent( this, shape_event ));
        }
    }


    public abstract    void    render( cgModelRenderer renderer, cgRect clip, boolean reverse )   ;

    public abstract    void    render( cgModelRenderer renderer, cgRect clip );
    
    
}
