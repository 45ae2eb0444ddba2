/*
 * Carries a shape, a model and a layer through the system clipboard and reads each one back.
 * roundTrip hands a cgClipboard to the desktop clipboard and returns whatever Transferable the
 * clipboard then gives out, so the test needs a working system clipboard.
 */
package com.quavilio.jcarnac2d.selection;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/** A shape, model or layer carried through the system clipboard; only its own flavour gives it back. */
class cgClipboardTest
{
    private static Transferable roundTrip(cgClipboard c)
    {
        Clipboard sys = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The same cgClipboard is both the contents and the ownership listener.
        sys.setContents(c, c);
        return sys.getContents(null);
    }

    @Test
    void eachKindComesBackUnderItsFlavourOnly() throws Exception
    {
        cgShape shape = new cgRectangle(0, 0, 10, 10);
        cgContainerModel model = new cgContainerModel();
        cgShapeListLayer layer = new cgShapeListLayer();

        Transferable t = roundTrip(new cgClipboard(shape));
        // assertSame requires the very instance that was put in, not a copy.
        assertSame(shape, t.getTransferData(cgClipboard.ShapeFlavor));
        // Asking for another cg flavour throws IOException, while a flavour outside the cg set
        // throws UnsupportedFlavorException.
        assertThrows(IOException.class, () -> t.getTransferData(cgClipboard.LayerFlavor));
        assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));

        assertSame(model, roundTrip(new cgClipboard(model)).getTransferData(cgClipboard.ModelFlavor));
        Transferable l = roundTrip(new cgClipboard(layer));
        assertSame(layer, l.getTransferData(cgClipboard.LayerFlavor));
        assertThrows(IOException.class, () -> l.getTransferData(cgClipboard.ShapeFlavor));
    }
}
