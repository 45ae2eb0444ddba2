package com.quavilio.jcarnac2d.selection;

import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.Shape;

/**
 * Callback used by the <tt>Picking</tt> renderer.
 * 
 */
public interface cgSelectorCallback
{
    /**
     * Called if a shape was selected.
     *
     * @param shape  The shape to gather.
     * @return true if more shape can be intersected.
     * false if we are done and the picking can be stopped
     */
    public boolean shapeSelected (Shape shape);

    /**
     * Called if a shape was selected.
     *
     * @param shape The shape to gather.
     * @return true if more shape can be intersected.
     * false if we are done and the picking can be stopped
     */
    public boolean shapeSelected (cgShape shape);

    /**
     * Called if a shape in a layer was selected.
     * 
     * @param layer The layer that contains the selected (hit) shape.
     * @return true if more shape can be intersected.
     * false if we are done and the picking can be stopped
     */
    public boolean shapeSelected( cgLayer layer );
}
