/*
 * Defines what a color bar's data source offers: an array of colors, text labels for them, whether
 * those labels are fixed, and registration of change listeners.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import java.awt.Color;

import javax.swing.event.ChangeListener;

public interface cgColorBarModel
{
    public void setColorArray( Color[] colorArray );
    public Color[] getColorArray();
    public String[] getLabels();
    public boolean areLabelsStatic();
    public void addChangeListener( ChangeListener listener );
    public void removeChangeListener( ChangeListener listener );
}
