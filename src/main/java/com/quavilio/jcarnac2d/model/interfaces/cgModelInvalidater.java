package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.event.cgModelEventListener;
import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgModelInvalidater</b>
 *
 * <p>
 * This interface is used by any model that need their model invalidated or
 * must no longer be valid. The invalidater notifies all model event listeners
 * the new one, which added with addModelEventListener() method.
 * </p>
 *
 * @see cgModelEventListener
 */

public interface cgModelInvalidater {

    /**
     * The whole model is invalid and all model listeners are informed.
     */
    void invalidateModel();

    /**
     * The model is invalid by a specified rectangular region
     * and the model event listeners are informed. The region will be
     * regarded as invalid and is a candidate for repainting.
     *
     * @param region The cgRect that described the rectangular region of the model
     *             that is now invalid.
     */
    void invalidateModel(cgRect region);

    /**
     * The model is invalid by a specified shape
     * and the model event listeners are informed. The region of the shape
     * will be regarded as invalid and is a candidate for repainting.
     *
     * @param shape The shape that is now invalid.
     */
    void invalidateModel(cgShape shape);


    /**
     * Add a specified model listener to receive
     * this model invalid and model repaint events.
     *
     * @param  listener The model event listener to be added.
     */
    void addModelEventListener(cgModelEventListener listener);

    /**
     * Remove a specified model listener to no longer receive
     * this model invalid and model repaint events.
     *
     * @param  listener The model event listener to be removed.
     */
    void removeModelEventListener(cgModelEventListener listener);
    
    /**
     * Check the notification state of this invalidater.
     * 
     * @return true or false.
     */
    boolean isNotificationEnabled();
    
    /**
     * Set the notification of this invalidater on or off.
     * 
     * @param enable To turn notification on or off
     */
    void setNotification( boolean enable );
        
}
