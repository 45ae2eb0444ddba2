package com.quavilio.jcarnac2d.util.gui;

import java.awt.AWTEvent;
import java.awt.Color;

/**
 * Simple events sent by the Colormap Editor. Users are 
 * alerted to changes in a colormap file as well as clicking
 * of certain buttons.
 * \ingroup JGraphLib
 * @see cgColormapEditor
 */

public class cgColormapEditorEvent extends AWTEvent {

    public static final int COLORARRAY_CHANGED = 100;
    public static final int COLORARRAY_SIZE = 101;
    public static final int OK_BUTTON_PRESSED = 102;
    public static final int APPLY_BUTTON_PRESSED = 103;
    public static final int CANCEL_BUTTON_PRESSED = 104;

    private Color[] _colorArray;
    private String _colorArrayName;
    
    /** Creates new cgColormapEditorEvent */
    
    public cgColormapEditorEvent(Object target, Color[] colorArray, String colorArrayName, int id) {
	
	super(target, id); 
	
	_colorArray=colorArray;
	_colorArrayName=colorArrayName;

    }

    public String getColorArrayName(){
	return _colorArrayName;
    } 

    public Color[] getColorArray(){
	return _colorArray;
    }  

}

// End of cgColormapEditorEvent.java
