package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.event.cgAttributeEventListener;

/**
 * <b>JCarnac Attribute</b>
 *
 * <p>
 * The attribute of any geometries in the JCarnac environment.
 * The attribute is set for any geometry at a time to share
 * this attribute to all shapes which have the same attribute.
 * </p>
 *
 */

public interface cgAttribute extends cgAttributeProperty, 
                                     cgAttributeEventListener {

    /**
     * Adds a specified attribute listener to the attribute listeners.
     *
     * @param CAListener The given attribute listener.
     */
    void addAttributeEventListener(cgAttributeEventListener CAListener);

    /**
     * Removes a specified attribute listener from the attribute listeners.
     *
     * @param CAListener The given attribute listener.
     */
    void removeAttributeEventListener(cgAttributeEventListener CAListener);

    /**
     * Checks if passed attribute is equal to this attribute.
     *
     * @return True if all attributes are set to eqal true, otherwise false.
     */
    boolean equals( cgAttribute other );


    /**
     * Set the notification of a attribute true or false. This is set for 
     * the whole attribute and all shapes containing this attribute.
     * 
     * @param notif this is true or false
     */
     void setNotify( boolean notif );
     
    
    /**
     * Check the state notification attribute.
     *
     * @return true or false
     */
    boolean isNotify();
    
}
