package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.event.cgLayerEventListener;
import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgLayerInvalidater</b>
 *
 * <p>
 * This interface is used by any layer that need their layer invalidated or
 * must no longer be valid. The invalidater notifies all layer event listeners 
 * the new one, which have added with addLayerEventListener() method.
 * </p>
 *
 * @see cgLayerEventListener
 */

public interface cgLayerInvalidater {

    /**
     * The whole layer is invalid and all layer listeners are informed.
     */
    void invalidateLayer();

    /**
     * The layer is invalid by a specified rectangular region
     * and the layer event listeners are informed. The region will be
     * regarded as invalid and is a candidate for repainting.
     *
     * @param region The cgRect that described the rectangular region of the layer
     *             that is now invalid.
     */
    void invalidateLayer(cgRect region);

    /**
     * The layer is invalid by a specified shape
     * and the layer event listeners are informed. The region of the shape
     * will be regarded as invalid and is a candidate for repainting.
     *
     * @param shape The shape that is now invalid.
     */
    void invalidateLayer(cgShape shape);

    /**
     * Add a specified layer listener to receive
     * this layer invalid and layer repaint events.
     *
     * @param  listener The layer event listener to be added.
     */
    void addLayerEventListener(cgLayerEventListener listener);

    /**
     * Remove a specified layer listener to no longer receive
     * this layer invalid and layer repaint events.
     *
     * @param  listener The layer event listener to be removed.
     */
    void removeLayerEventListener(cgLayerEventListener listener);
    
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
