package com.quavilio.jcarnac2d.view.datatransfer;

import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.util.List;

/**
 *
 * This class implements a drag source for {@link cgPlotView} objects.
 *
 */
public class cgPlotViewDragSource implements DragGestureListener, DragSourceListener
{
    protected cgPlotView myView;
    protected cgTransferable shapeList;

    public cgPlotViewDragSource(cgPlotView view)
    {
        myView = view;

        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(myView, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void dragGestureRecognized(DragGestureEvent event)
    {
        if(shapeList == null) return;
        try
        {
            event.startDrag(null,shapeList,this);
            shapeList = null;
        }
        catch(InvalidDnDOperationException idoe)
        {
            // the drag could not be started; the shapes stay pending
        }
    }
    public void dragEnter(DragSourceDragEvent event)
    {
    }
    public void dragOver(DragSourceDragEvent event)
    {

    }
    public void dragExit(DragSourceEvent event)
    {
    }
    public void dropActionChanged(DragSourceDragEvent event)
    {
    }
    public void dragDropEnd(DragSourceDropEvent event)
    {
    }

    /**
    * Associate the outgoing dragged objects with this drag source instance.
    * The dragged objects are stored in a {@link cgTransferable} instance.
    **/
    public void setSourceDragObjects(List sourceObjects)
    {
        shapeList = new cgTransferable(sourceObjects);
    }
}
