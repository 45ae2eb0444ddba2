/*
 * Shows two undecorated plot views side by side and makes one the drag source and the other a drop
 * target for a layer. java.awt.Robot then drives a real press, move and release between them. The
 * dragged shapes end up in the target layer as the same objects: the line lands on the drop point
 * and the rectangle keeps its offset from the line.
 */
package com.quavilio.jcarnac2d.view.datatransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A real mouse drag (java.awt.Robot) from one plot view drops the shapes into another view's layer. */
@Timeout(60)
class cgPlotViewDropTargetTest
{
    private final List<JFrame> _frames = new ArrayList<>();

    @AfterEach
    void dispose() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> _frames.forEach(JFrame::dispose));
    }

    private cgPlotView show(cgShapeListLayer layer, int x) throws Exception
    {
        cgContainerModel model = new cgContainerModel();
        model.addLayer(layer);
        cgPlotView view = new cgPlotView(model, new cgTransformation());
        // invokeAndWait returns only once the frame is visible, so the caller can then read the
        // view's screen location.
        SwingUtilities.invokeAndWait(() -> {
            JFrame f = new JFrame("drag and drop");
            f.setUndecorated(true);
            f.getContentPane().add(view);
            f.setBounds(x, 0, 200, 200);
            f.setVisible(true);
            _frames.add(f);
        });
        return view;
    }

    @Test
    void robotDragDropsTheShapeAtTheDropPoint() throws Exception
    {
        cgShapeListLayer source = new cgShapeListLayer(), target = new cgShapeListLayer();
        cgRectangle rect = new cgRectangle(10, 10, 40, 30);
        rect.setAttribute(new cgGraphicAttribute());
        source.addShape(rect);
        cgLine line = new cgLine(5, 50, 25, 60);   // the left-most shape: it lands at the drop point, the rest keeps its place to it
        line.setAttribute(new cgGraphicAttribute());
        cgPlotView from = show(source, 0), to = show(target, 300);
        cgPlotViewDragSource drag = new cgPlotViewDragSource(from);
        new cgPlotViewDropTarget(to, target);
        drag.setSourceDragObjects(new ArrayList<>(List.of(line, rect)));
        // The source layer is emptied; what gets dropped is the list handed to the drag source.
        source.removeAllShapes();

        Robot robot = new Robot();
        robot.setAutoDelay(10);
        robot.waitForIdle();
        Point a = from.getLocationOnScreen(), b = to.getLocationOnScreen();
        robot.mouseMove(a.x + 20, a.y + 20);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Forty small steps along a straight path give the platform a run of moves it can treat as
        // a drag gesture over the target.
        for (int i = 1; i <= 40; i++)
            robot.mouseMove(a.x + 20 + (b.x + 70 - a.x - 20) * i / 40, a.y + 20 + (b.y + 80 - a.y - 20) * i / 40);
        robot.delay(200);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The drop arrives asynchronously, so the layer is polled for up to 100 × 50 ms = 5
        // seconds before asserting.
        for (int i = 0; i < 100 && target.getTotalShapes() == 0; i++)
            robot.delay(50);
        robot.waitForIdle();

        assertEquals(2, target.getTotalShapes());
        assertSame(rect, target.getShape(1));
        // The drop point is (70, 80) in the target view, so the line's box 5..25 by 50..60 moves
        // by (65, 30) to 70..90 by 80..90.
        assertEquals(new cgRect(70, 80, 90, 90), line.getBoundingBox(null));
        // The rectangle moves by the same (65, 30): 10..40 by 10..30 becomes 75..105 by 40..60.
        assertEquals(new cgRect(75, 40, 105, 60), rect.getBoundingBox(null));
    }
}
