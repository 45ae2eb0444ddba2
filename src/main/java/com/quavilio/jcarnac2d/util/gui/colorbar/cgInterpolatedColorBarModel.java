/*
 * Builds numeric labels spread evenly from a minimum to a maximum value, one label per boundary
 * between colors, so n colors get n+1 labels. The constructor and each setter (range, colors or
 * format) rebuild the labels through setProperties, and the setters then notify listeners. The
 * range is kept in fields so that a new color array or format can be relabelled over the same
 * span.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class cgInterpolatedColorBarModel extends cgColorBarModelBase
{
    private Color[] _colors;
    private String[] _labels;
    private double _min_value;
    private double _max_value;
    private NumberFormat _format;

    public cgInterpolatedColorBarModel( Color[] colors,
            double min_value, double max_value )
    {
        _colors = colors;
        _labels = new String[colors.length+1];
        _min_value = min_value;
        _max_value = max_value;

        setProperties( min_value, max_value );
    }

    private void setProperties( double min_value, double max_value )
    {
        // The range is split into labels.length-1 equal steps. For example, 4 colors over 0 to 10
        // give 5 labels with step 2.5: 0, 2.5, 5, 7.5 and 10. With a single label, the loop below
        // uses only max_value.
        double step = (max_value-min_value)/(_labels.length-1);
        double m = Math.max( Math.abs( min_value ), Math.abs( max_value ) );

        // A default format is picked only when none is set, based on the larger magnitude of the
        // two ends. At 1000 or above it shows no decimals; otherwise it shows at least two. A
        // format given through setLabelFormat is kept across later range or color changes.
        if( _format == null )
        {
            _format = NumberFormat.getNumberInstance();
            if( m >= 1000.0 )
                _format.setMaximumFractionDigits( 0 );
            else
                _format.setMinimumFractionDigits( 2 );
        }

        for( int i=0; i < _labels.length; i++ )
        {
            double value;
            // The top label takes max_value exactly instead of min+i*step, so rounding in the step
            // cannot shift the last label.
            if( i == (_labels.length-1) )
                value = max_value;
            else
                value = min_value+i*step;

            _labels[i] = _format.format( value );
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
        return false;
    }

    public void setLabels( double min_value, double max_value )
    {
        _min_value = min_value;
        _max_value = max_value;

        setProperties( min_value, max_value );
        fireStateChanged();
    }

    public void setColorArray( Color[] colorArray )
    {
        _colors = colorArray;
        // The label array is resized to the new color count plus one and refilled over the stored
        // range.
        _labels = new String[colorArray.length+1];

        setProperties( _min_value, _max_value );
        fireStateChanged();
    }

    public NumberFormat getLabelFormat()
    {
        return _format;
    }

    public void setLabelFormat( NumberFormat format )
    {
        // Passing null here makes setProperties choose a default format again from the current
        // range.
        _format = format;

        setProperties( _min_value, _max_value );
        fireStateChanged();
    }

    public void setLabelFormat( String format )
    {
        setLabelFormat( new DecimalFormat( format ) );
    }
}
