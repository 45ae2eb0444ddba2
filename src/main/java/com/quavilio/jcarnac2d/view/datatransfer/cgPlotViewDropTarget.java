/*
 * Lets a cgPlotView accept dragged lists of cgShape objects and add them to one fixed layer. The
 * constructor registers an active DropTarget on the view with this object as listener. dragEnter
 * checks the flavor and actions once. drop then reads the shape list from the cgTransferable,
 * moves every shape by a common offset so the left-most one starts at the drop point, and adds
 * them to the layer. The controller created in the constructor is shared by all drops.
 */
package com.quavilio.jcarnac2d.view.datatransfer;

import com.quavilio.jcarnac2d.edit.cgEditorController;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.layers.cgShapeQuadLayer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 *
 * This class implements a drop target for {@link cgPlotView} objects.
 *
 */
public class cgPlotViewDropTarget implements DropTargetListener
{
    protected cgPlotView myView;
    protected cgLayer myLayer;
    /**
     * Bound to myView once and reused for every drop to translate shapes.
     */
    private cgEditorController origEditController;
    protected DropTarget dropTarget;

    public cgPlotViewDropTarget(cgPlotView view, cgLayer layer)
    {
        myView = view;
        myLayer = layer;
        origEditController = new cgEditorController(myView);
        // ACTION_COPY_OR_MOVE lets both copy and move drags reach this listener; the last argument
        // makes the target active immediately.
        dropTarget = new DropTarget(myView, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    public void dragEnter(DropTargetDragEvent event)
    {
        // The drag is checked only on entry; dragOver and dropActionChanged do nothing, so a
        // change of action during the drag is not checked again here.
        acceptOrRejectDrag(event);
    }

    public void dragExit(DropTargetEvent event)
    {
    }

    public void dragOver(DropTargetDragEvent event)
    {

    }

    public void dropActionChanged(DropTargetDragEvent event)
    {
    }

    public void drop(DropTargetDropEvent event)
    {
        Rectangle2D.Double rect = null;
        Rectangle2D.Double selectionRect = null;
        cgShape shape = null;
        ArrayList shapeList = null;
        ArrayList shapes = new ArrayList();
        Point dropPoint = null;
        cgRect cgRect = null;
        Transferable transferable;


        // get the dropcord
        dropPoint = event.getLocation();
        // get the transferable
        transferable = event.getTransferable();

        // Any action with the copy or move bit set is accepted; a drop whose action has neither
        // bit, such as a pure link, is rejected.
        if( (event.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
        {
            // The drop is accepted before the data is read, as the AWT drag-and-drop protocol
            // requires, and each later exit path reports dropComplete.
            event.acceptDrop(event.getDropAction());
            try
            {
                // A flavor mismatch or a failed read ends the drop as unsuccessful without
                // touching the layer.
                shapeList = (ArrayList)transferable.getTransferData(cgTransferable.carnacShapeFlavor);
            }
            catch(Exception exep)
            {
                exep.printStackTrace(System.out);
                event.dropComplete(false);
                return;
            }
            // check, whether list is valid
            if(shapeList == null)
            {
                event.dropComplete(false);
                return;
            }
            // find the bounding box of the left-most shape of the list
            for(int i=0; i<shapeList.size(); i++)
            {
                shape = (cgShape)shapeList.get(i);
                // a copy: some shapes (cgLine) hand out their live box, which moves with the shape below
                rect = new cgRect(shape.getBoundingBox(myView.getTransformation()));
                if(selectionRect == null) selectionRect = rect;
                else
                {
                    if(rect.x < selectionRect.x) selectionRect = rect;
                }
            }
            for(int i=0; i<shapeList.size(); i++)
            {
                // Unlike a clipboard paste, the dropped shape objects themselves are translated
                // and added, not clones of them.
                shape = (cgShape)shapeList.get(i);
                rect = shape.getBoundingBox(myView.getTransformation());
                // The drop point becomes a one-pixel rectangle in view pixels, mapped back through
                // the view transformation to get its origin.
                cgRect = new cgRect(dropPoint.x, dropPoint.y, dropPoint.x+1, dropPoint.y+1);
                Rectangle2D.Double boundBox = myView.getTransformation().inverseTransform(cgRect);
                // Example: a reference box starting at (5, 5) and a drop point mapping to (30, 12)
                // give an offset of (25, 7) for every shape, keeping their relative layout.
                double x_offset = boundBox.x - selectionRect.x;
                double y_offset = boundBox.y - selectionRect.y;
                // move the shapes so that the left-most shape starts at the drop position
                shapes.clear();
                shapes.add(shape);
                origEditController.translateShapes(shapes, x_offset, y_offset);
                // Layers other than cgShapeListLayer and cgShapeQuadLayer fail the cast with
                // ClassCastException.
                if(myLayer instanceof cgShapeListLayer) ((cgShapeListLayer)myLayer).addShape(shape);
                else ((cgShapeQuadLayer)myLayer).addShape(shape);
            }
            event.dropComplete(true);
        }
        else
        {
            event.rejectDrop();
        }
    }

    // checks the dropAction and the sourceAction and determines whether
    // the drag can be accepted
    protected boolean acceptOrRejectDrag(DropTargetDragEvent event)
    {
        int dropAction = event.getDropAction();
        int sourceActions = event.getSourceActions();
        boolean acceptedDrag = false;

        // The drag is rejected when the shape flavor is missing or when the source offers neither
        // copy nor move.
        if(!isTransferTypeAcceptable(event) || (sourceActions & (DnDConstants.ACTION_COPY_OR_MOVE)) == 0)
        {
            event.rejectDrag();
        }
        else if( (dropAction & (DnDConstants.ACTION_COPY_OR_MOVE)) == 0)
        {
            // The source offers copy or move at this point, so a user action without those bits,
            // such as ACTION_LINK, is accepted as a move; the method returns true whenever the
            // drag is accepted.
            event.acceptDrag(DnDConstants.ACTION_MOVE);
            acceptedDrag = true;
        }
        else
        {
            event.acceptDrag(dropAction);
            acceptedDrag = true;
        }
        return acceptedDrag;
    }

    // returns whether the shape list flavor is supported by the drag
    protected boolean isTransferTypeAcceptable(DropTargetDragEvent event)
    {
        // Relies on DataFlavor.equals, so any flavor with the same MIME type and java.util.List
        // representation class matches.
        return event.isDataFlavorSupported(cgTransferable.carnacShapeFlavor);
    }
}
