package com.quavilio.jcarnac2d.util.gui;

/**
 * Colormap Editor Adapter which is defined to provide 
 * adapter class. 
 * \ingroup JGraphLib
 */

public abstract class cgColormapEditorAdapter implements cgColormapEditorListener {

    /*
     * When color array is changed, call this and pass event.
     */
    public void colorArrayChanged(cgColormapEditorEvent e) {

	;
    }


    /*
     * When a button is pressed, call this and pass event.
     */
    public void buttonPressed(cgColormapEditorEvent e) {

	;
    }

}

// End of cgColormapEditorAdapter.java
