package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.event.cgShapeEventListener;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * <b>cgShape</b>
 *
 * <p> shape is a abstract description of geometries inside the JCarnac document.
 * Shape can be anything, from a aggregate, a collection of other shapes, to the
 * geometry itself. A shape is the simplest possible container for geometries.
 * </p>
 *
 */


public interface cgShape extends Cloneable {

    /**
     * Creates a cloned copy of this geometry.
     */
    Object clone();


    /**
     * Get the current boundingbox of the given shape.
     *
     * @return The boundingbox.
     */
    cgRect getBoundingBox(cgTransformation cgTransform);


    /**
     * Get the render data object of this shape. The render data object of the
     * shape are handled by the renderer object. No other user handler can use
     * this handle.
     *
     * @return The user handle of the shape.
     */
    Object getUserHandle();


    /**
     * Set the render data object of this shape. The render data object of the shape
     * are handled by the renderer object. No other user handler can use this
     * handle.
     *
     * @param userHandle A object of the geometry user handle.
     */
    void setUserHandle(Object userHandle);


    /**
     * Returns true if the geometry does not care about the transformations.
     *
     * @return The state of this geometry. If true then the geometry transformation
     *         is fixed else false.
     */
    boolean isFixedSize();


    /**
     * Returns true if the shape is visible. A shape can be aggregated shape
     * list or a only geometry with optional attributes.
     *
     * @return A boolean. True if the geometry remains visible.
     */
    boolean isVisible();


    /**
     * Sets the new visibility state of the geometry. If visible is false, then
     * the geometry is invisible and don't render by viewing system.
     *
     * @param visible True or false.
     */
    void setVisible(boolean visible);

    /**
     * Render this shape with the render delegate.
     *
     * @param cgSR The delegate to use.
     * @param bbox The area to render.
     */
    void render(cgShapeRenderer cgSR, cgRect bbox);

    /**
     * Add a specified shape listener to receive
     * this shape valid and shape invalid events.
     *
     * @param  cgSEListener <strong>cgShapeEventListener</strong> the
     * shape event listener to be added.
     */
    void addShapeEventListener(cgShapeEventListener cgSEListener);

    /**
     * Remove a specified shape listener to no longer receive
     * this shape valid and shape invalid events.
     *
     * @param  cgSEListener <strong>cgShapeEventListener</strong> the shape
     * event listener to be removed.
     */
    void removeShapeEventListener(cgShapeEventListener cgSEListener);



    /**
     * Returns the attribute of the geometry.
     */
    cgAttribute getAttribute();

    /**
     * Get the geometry editor of this shape.
     *
     * @return The underlying cgGeometryEditor object.
     */
    cgGeometryEditor getEditor();


    /**
     * Set the attribute of a geometry
     */
    void setAttribute( cgAttribute CA );

}
