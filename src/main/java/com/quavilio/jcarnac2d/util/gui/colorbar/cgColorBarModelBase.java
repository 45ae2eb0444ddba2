/*
 * Keeps the change-listener list shared by color bar models and leaves colors and labels to
 * subclasses. Subclasses call fireStateChanged after they change either, so registered listeners
 * can refresh.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * cgColorBarModelBase abstract implementation of the cgColorBarModel
 * interface
 */

public abstract class cgColorBarModelBase implements cgColorBarModel
{
    /**
     * One event object, with this model as its source, is reused for every notification.
     */
    private ChangeEvent changeEvent = new ChangeEvent( this );
    private ArrayList listenerList  = new ArrayList();

    public void addChangeListener( ChangeListener listener )
    {
        listenerList.add( listener );
    }

    public void removeChangeListener( ChangeListener listener )
    {
        listenerList.remove( listener );
    }

    protected void fireStateChanged()
    {
        // Listeners are called in the order they were added. A listener added twice is called
        // twice, and removeChangeListener drops only its first entry.
        for( int i=0; i < listenerList.size(); i++ )
            ((ChangeListener)listenerList.get( i )).stateChanged( changeEvent );
    }

    abstract public boolean areLabelsStatic();
    abstract public String[] getLabels();
    abstract public Color[] getColorArray();
    abstract public void setColorArray( Color[] colorArray );
}
