/*
 * Copies shapes with cgClipBoard and pastes them into a layer of a plot view with an identity
 * transformation, so the device point given to the paste is also the model point. Each paste
 * creates new shape and attribute objects. The top-left corner of their bounding box lands on the
 * point, and the size stays the one captured at copy time.
 */
package com.quavilio.jcarnac2d.view.datatransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Copy to the system clipboard, paste clones at a device point into a layer. */
class cgClipBoardTest
{
    @Test
    void pastePutsAFreshCloneAtThePointAndLeavesTheOriginal()
    {
        cgContainerModel model = new cgContainerModel();
        cgShapeListLayer layer1 = new cgShapeListLayer(), layer2 = new cgShapeListLayer();
        model.addLayer(layer1);
        model.addLayer(layer2);
        cgRectangle rect = new cgRectangle(10, 10, 40, 30);
        rect.setAttribute(new cgGraphicAttribute(model));
        layer1.addShape(rect);
        cgPlotView view = new cgPlotView(model, new cgTransformation());

        cgClipBoard clipboard = new cgClipBoard();
        clipboard.copyShapesToClipboard(List.of(rect));
        rect.setRectangle(new cgRect(10, 10, 15, 15)); // the clipboard holds a copy taken at copy time
        clipboard.copyShapesFromClipboard(view, layer2, 100, 100);
        // A second paste at another point must add another clone, not move the first one.
        clipboard.copyShapesFromClipboard(view, layer2, 200, 150);

        assertEquals(1, layer1.getTotalShapes());
        assertEquals(new cgRect(10, 10, 15, 15), rect.getBoundingBox(null));
        assertEquals(2, layer2.getTotalShapes());
        cgShape first = layer2.getShape(0), second = layer2.getShape(1);
        assertNotSame(rect, first);
        assertNotSame(first, second);
        assertNotSame(rect.getAttribute(), first.getAttribute());
        // cgRect holds corners, so the 30 x 20 rectangle 10..40 by 10..30 moves to 100..130 by
        // 100..120, and to 200..230 by 150..170.
        assertEquals(new cgRect(100, 100, 130, 120), first.getBoundingBox(null));
        assertEquals(new cgRect(200, 150, 230, 170), second.getBoundingBox(null));
    }

    @Test
    void pastedLinesAndImagesMoveToThePointToo()
    {
        cgContainerModel model = new cgContainerModel();
        cgShapeListLayer layer = new cgShapeListLayer();
        model.addLayer(layer);
        cgPlotView view = new cgPlotView(model, new cgTransformation());
        cgClipBoard clipboard = new cgClipBoard();
        clipboard.copyShapesToClipboard(List.of(new cgLine(10, 10, 40, 30),
            new cgImage(20, 15, 10, 10, new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), false, false)));
        // The line and the image move together by the offset from their joint top-left (10, 10) to
        // (100, 100), which is 90 in each direction.
        clipboard.copyShapesFromClipboard(view, layer, 100, 100);
        assertEquals(new cgRect(100, 100, 130, 120), layer.getShape(0).getBoundingBox(null));
        // The image at (20, 15), 10 by 10, therefore ends at 110..120 by 105..115; its box is
        // asked for with the view's transformation rather than null.
        assertEquals(new cgRect(110, 105, 120, 115), layer.getShape(1).getBoundingBox(view.getTransformation()));
    }
}
