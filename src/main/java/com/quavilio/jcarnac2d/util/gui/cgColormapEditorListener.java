package com.quavilio.jcarnac2d.util.gui;

import java.util.EventListener;

/**
 * Simple events sent by the Colormap Editor. Users are 
 * alerted to changes in a colormap file as well as clicking
 * of certain buttons.
 * \ingroup JGraphLib
 * @see cgColormapEditor
 */

public interface cgColormapEditorListener extends EventListener {

    /**
     * This is how notifications about color array changes are handled.
     * Anyone interested in color array changes should recieve this event.
     */
    
    public void colorArrayChanged(cgColormapEditorEvent e);

    /**
     * This is how notifications are handled.
     * Anyone interested in button's pressing should recieve this event.
     */
    
    public void buttonPressed(cgColormapEditorEvent e);
}

// End of cgColormapEditorListener.java
