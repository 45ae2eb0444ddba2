/*
 * Moves lists of cgShape objects through the system clipboard. copyShapesToClipboard wraps clones
 * of the given shapes in a cgTransferable. copyShapesFromClipboard reads that list back, clones
 * each shape again and shifts it so the left-most bounding box starts at the paste point, then
 * adds it to the given layer. Creating an instance replaces the clipboard contents with an empty
 * list owned by this object.
 */
package com.quavilio.jcarnac2d.view.datatransfer;

import com.quavilio.jcarnac2d.edit.cgEditorController;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.layers.cgShapeQuadLayer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the clipboard for copying / pasting {@link cgShape} objects.
 */
public class cgClipBoard implements ClipboardOwner
{
    private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    /**
     * Placing an empty cgTransferable makes this instance the clipboard owner and discards
     * whatever the clipboard held before.
     */
    public cgClipBoard()
    {
        ArrayList shapeList = new ArrayList();
        cgTransferable trans = new cgTransferable(shapeList);
        clipboard.setContents(trans, this);
    }

    /**
     * Called by AWT when another owner replaces the contents; it only logs to standard output.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        System.out.println("Clipboard contents replaced");
    }

    /**
     * Each shape is cloned before storing, so the caller's list and its elements are not the
     * objects placed on the clipboard.
     */
    public void copyShapesToClipboard(List shapeList)
    {
        ArrayList shapes = new ArrayList();
        for(int i=0; i < shapeList.size(); i++)
        {
            cgShape shape = (cgShape)((cgShape)shapeList.get(i)).clone();
            shapes.add(shape);
        }
        cgTransferable trans = new cgTransferable(shapes);
        clipboard.setContents(trans, this);
    }

    public void copyShapesFromClipboard(cgPlotView currentView, cgLayer currentLayer, int x, int y)
    {
        Rectangle2D.Double rect = null;
        Rectangle2D.Double selectionRect = null;
        cgShape shape = null;
        ArrayList shapeList = null;
        ArrayList shapes = new ArrayList();
        cgRect cgRect = null;

        // Controller bound to the target view; it performs the translation of each pasted shape.
        cgEditorController editController = new cgEditorController(currentView);

        // get the current contents of the clipboard
        Transferable contents = clipboard.getContents(this);
        if(contents == null) return;

        // get the shapes form the transferrable object
        try
        {
            // If the contents do not offer the shape flavor, the exception is printed and
            // shapeList stays null, so the method returns below without pasting.
            shapeList = (ArrayList)contents.getTransferData(cgTransferable.carnacShapeFlavor);
        }
        catch(Exception exep)
        {
            exep.printStackTrace(System.out);
        }
        // check, whether there exist valid shapes
        if(shapeList == null) return;

        // find the bounding box of the left-most shape of the selection
        for(int i=0; i<shapeList.size(); i++)
        {
            // The box with the smallest x is kept, and ties keep the first; its x and y together
            // form the reference corner. An empty list leaves it null, but the second loop then
            // does not run either.
            shape = (cgShape)shapeList.get(i);
            rect = shape.getBoundingBox(currentView.getTransformation());
            if(selectionRect == null) selectionRect = rect;
            else
            {
                if(rect.x < selectionRect.x) selectionRect = rect;
            }
        }
        // copy all shapes from the clipboard to the current layer
        for(int i=0; i<shapeList.size(); i++)
        {
            shape = (cgShape)((cgShape)shapeList.get(i)).clone();
            rect = shape.getBoundingBox(currentView.getTransformation());
            // The paste point becomes a one-pixel rectangle in view coordinates so the view
            // transformation can map it back with inverseTransform.
            cgRect = new cgRect(x, y, x+1, y+1);
            Rectangle2D.Double boundBox = currentView.getTransformation().inverseTransform(cgRect);
            // Example: a reference corner at (10, 20) and a paste point mapping to (50, 65) give
            // an offset of (40, 45), applied to every shape so their relative layout is kept.
            double x_offset = boundBox.x - selectionRect.x;
            double y_offset = boundBox.y - selectionRect.y;
            // move the shapes so that the left-most shape starts at the paste position
            shapes.clear();
            shapes.add(shape);
            editController.translateShapes(shapes, x_offset, y_offset);
            rect = shape.getBoundingBox(currentView.getTransformation());
            // Only cgShapeListLayer and cgShapeQuadLayer are handled; any other cgLayer fails the
            // cast with ClassCastException.
            if(currentLayer instanceof cgShapeListLayer) ((cgShapeListLayer)currentLayer).addShape(shape);
            else ((cgShapeQuadLayer)currentLayer).addShape(shape);
        }
    }
}
