/*
 * Wraps a List of shapes for clipboard and drag-and-drop transfer under one custom flavor, and
 * getTransferData hands out the held list itself.
 */
package com.quavilio.jcarnac2d.view.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

/**
 *
 * This class implements a transferable for {@link cgShape}-Objects
 */
public class cgTransferable implements Transferable
{
    protected List carnacShapeList;
    public static DataFlavor carnacShapeFlavor;
    static
    {
        try
        {
            // The two-argument constructor yields a serialized-object MIME type with
            // java.util.List as the representation class.
            carnacShapeFlavor = new DataFlavor(Class.forName("java.util.List"),"java.util.List of J/CarnacPro objects");

        }
        catch (ClassNotFoundException e)
        {
        }
    }

    public cgTransferable(List shapeList)
    {
        carnacShapeList = shapeList;
    }

    public boolean isTransferableEmpty()
    {
        // True for a list of size zero, such as the one the clipboard places in its constructor.
        return carnacShapeList.size() == 0;
    }

    private List getCarnacShapeList()
    {
        return carnacShapeList;
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException
    {
        // The list is returned by reference, so the receiver sees any later change to it.
        if(isDataFlavorSupported(flavor))
            return carnacShapeList;
        else
            throw new UnsupportedFlavorException(flavor);
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {carnacShapeFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return flavor.equals(carnacShapeFlavor);
    }
}
