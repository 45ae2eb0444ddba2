package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.event.cgShapeEventListener;
import com.quavilio.jcarnac2d.util.cgRect;

/**
 * <b>cgShapeInvalidater</b>
 *
 * <p>
 * This interface is used by any shapes that need their shape invalidated or
 * must no longer be valid. The invalidater notifies all shape event listeners
 * the new one, which have added with addShapeEventListener() method.
 * </p>
 *
 * @see cgShapeEventListener
 */

public interface cgShapeInvalidater {

    /**
     * The whole shape is invalid and all shape listeners are informed.
     */
    void invalidateShape();

    /**
     * The shape is invalid by a specified rectangular region
     * and the shape event listeners are informed. The region will be
     * regarded as invalid and is a candidate for repainting.
     *
     * @param region The cgRect that described the rectangular region
     *             that is now invalid.
     */
    void invalidateShape(cgRect region);

    /**
     * The shape is invalid by a specified shape
     * and the shape event listeners are informed. The region of the shape
     * will be regarded as invalid and is a candidate for repainting.
     *
     * @param shape The shape that is now invalid.
     */
    void invalidateShape(cgShape shape);

    /**
     * Add a specified shape listener to receive
     * this shape invalid and shape repaint events.
     *
     * @param  listener The shape event listener to be added.
     */
    void addShapeEventListener(cgShapeEventListener listener);

    /**
     * Remove a specified shape listener to no longer receive
     * this shape invalid and shape repaint events.
     *
     * @param  listener The shape event listener to be removed.
     */
    void removeShapeEventListener(cgShapeEventListener listener);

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
