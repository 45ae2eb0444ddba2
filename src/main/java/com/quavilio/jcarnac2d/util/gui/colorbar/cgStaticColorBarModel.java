/*
 * Places fixed text labels at given positions among the n+1 label slots of an n-color bar, leaving
 * every other slot as an empty string. The label info array is kept so that replacing the colors
 * can lay the same labels out again on the new slot count. setLabels and setColorArray notify
 * listeners after rebuilding.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import java.awt.Color;
import java.util.Arrays;

public class cgStaticColorBarModel extends cgColorBarModelBase
{
    private Color[] _colors;
    private String[] _labels;
    private cgColorBarLabelInfo[] _label_info;

    public cgStaticColorBarModel( Color[] colors, cgColorBarLabelInfo[] infos )
    {
        _colors     = colors;
        _labels     = new String[colors.length+1];
        _label_info = infos;
        // Slots start empty so that positions without a label read as "" rather than null.
        Arrays.fill( _labels, "" );

        for( int i=0; i < infos.length; i++ )
        {
            int position = infos[i].getPosition();
            // Positions outside 0..colors.length are skipped without error. If two infos share a
            // position, the later one wins.
            if( position >= 0 && position < _labels.length )
                _labels[position] = infos[i].getLabel();
        }
    }

    public Color[] getColorArray()
    {
        return _colors;
    }

    public String[] getLabels()
    {
        return _labels;
    }

    public boolean areLabelsStatic()
    {
        return true;
    }

    public void setLabels( cgColorBarLabelInfo[] infos )
    {
        _label_info = infos;
        // The label array keeps its length here, since the color count has not changed.
        Arrays.fill( _labels, "" );

        for( int i=0; i < infos.length; i++ )
        {
            int position = infos[i].getPosition();
            if( position >= 0 && position < _labels.length )
                _labels[position] = infos[i].getLabel();
        }

        fireStateChanged();
    }

    public void setColorArray( Color[] colorArray )
    {
        _colors = colorArray;
        // With fewer colors, labels whose positions no longer fit are dropped. They come back if
        // the array grows again, because _label_info is kept unchanged.
        _labels = new String[colorArray.length+1];
        Arrays.fill( _labels, "" );

        for( int i=0; i < _label_info.length; i++ )
        {
            int position = _label_info[i].getPosition();
            if( position >= 0 && position < _labels.length )
                _labels[position] = _label_info[i].getLabel();
        }

        fireStateChanged();
    }
}
