/*
 * Drives cgSelectionController with synthetic mouse and key events over one layer that holds a
 * square and a small triangle. It checks selection and its handle layer, dragging shapes, handles
 * and vertices, deletion, rubber-band selection by rectangle, ellipse and polygon, in-place text
 * editing, and the overlay used on a stacked view. Every mouse event is built as MOUSE_PRESSED,
 * and the action is chosen only by the id passed next to it. Handles are read from the model's
 * last layer; once nothing is selected, that layer is expected to be gone again, leaving the model
 * with one layer.
 */
package com.quavilio.jcarnac2d.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** cgSelectionController driven by mouse ids 1 (b1 press), 3 (b3 press), 5 (drag), 6 (release) and keys. */
class cgSelectionControllerTest
{
    /** model (x,y) shows at device (2x, 400-2y): 1 pixel is half a model unit */
    static final cgTransformation TR = new cgTransformation(2, -2, 0, 400);

    /**
     * Field initializers run in order, so layer exists before square and small call poly, which
     * adds them to it; the constructor then adds the layer to the model.
     */
    final cgContainerModel model = new cgContainerModel();
    final cgShapeListLayer layer = new cgShapeListLayer();
    final cgPolygon square = poly(50, 50, 100, 50, 100, 100, 50, 100);   // device (100,200)-(200,300)
    final cgPolygon small = poly(150, 50, 180, 50, 180, 80);               // device (300,240)-(360,300)
    cgCarnacComponent view;
    cgSelectionController sc;

    cgSelectionControllerTest() { model.addLayer(layer); }

    cgPolygon poly(double... xy)
    {
        int n = xy.length / 2;
        double[] x = new double[n], y = new double[n];
        for (int i = 0; i < n; i++) { x[i] = xy[2 * i]; y[i] = xy[2 * i + 1]; }
        cgPolygon p = new cgPolygon(n, x, y);
        p.setAttribute(new cgGraphicAttribute(model));
        layer.addShape(p);
        return p;
    }

    /**
     * view is assigned inside the argument, so mouse and key events use the same component the
     * controller was built for.
     */
    void onPlotView() { sc = new cgSelectionController(model, view = new cgPlotView(model, TR), layer); }

    void mouse(int id, int x, int y, int clicks, boolean ctrl)
    {
        // Button 1 is always held; ctrl is added for tests of the selection key, and clicks
        // carries the click count that double-click needs.
        int mods = InputEvent.BUTTON1_MASK | (ctrl ? InputEvent.CTRL_MASK : 0);
        sc.processMouseEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, mods, x, y, clicks, false, MouseEvent.BUTTON1), id);
    }

    void click(int x, int y) { mouse(1, x, y, 1, false); mouse(6, x, y, 1, false); }

    /**
     * A drag is a press, one drag step straight to the end point, and a release there.
     */
    void drag(int x0, int y0, int x1, int y1) { mouse(1, x0, y0, 1, false); mouse(5, x1, y1, 1, false); mouse(6, x1, y1, 1, false); }

    void key(int code, char c) { sc.processKeyEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, code, c)); }

    /**
     * While a selection exists this is the handle layer; with none it is the shape layer itself.
     */
    static cgShapeListLayer controls(cgContainerModel m) { return (cgShapeListLayer) m.getLayer(m.getLayerNumber() - 1); }

    static int count(cgShapeListLayer l, Class<?> c)
    {
        int n = 0;
        for (int i = 0; i < l.getTotalShapes(); i++)
            n += c.isInstance(l.getShape(i)) ? 1 : 0;
        return n;
    }

    static double[] box(cgShape s)
    {
        cgRect b = s.getBoundingBox(TR);
        return new double[] { b.getLeft(), b.getBottom(), b.getRight(), b.getTop() };
    }

    @Test
    void clickSelectsDragMovesHandlesScaleAndMoveVerticesDeleteRemoves()
    {
        onPlotView();
        // Device (150,250) is model (75,75), inside the square.
        click(150, 250);
        assertEquals(List.of(square), sc.getSelectedShapes());
        cgShapeListLayer handles = controls(model);
        assertNotSame(layer, handles);
        assertEquals(8, count(handles, BoundingBoxPoint.class));
        // BoundingBoxPoints count as ShapeSelectionControlPoints, so the 12 are the 8 box handles
        // plus one handle for each of the 4 vertices.
        assertEquals(12, count(handles, ShapeSelectionControlPoint.class));   // + 4 vertex handles
        // 20 pixels right and 20 down is +10 in x and −10 in y, so the square moves from
        // (50,50)–(100,100) to (60,40)–(110,90).
        drag(150, 250, 170, 270);   // 20 pixels = 10 model units, device y down = model y down
        assertArrayEquals(new double[] { 60, 40, 110, 90 }, box(square), 1e-9);
        // Device (220,270) is model (110,65), the right-middle handle; 20 pixels right moves the
        // right edge to 120.
        drag(220, 270, 240, 270);   // right-middle handle at model (110, 65)
        assertArrayEquals(new double[] { 60, 40, 120, 90 }, box(square), 1e-9);
        // Device (120,220) is model (60,90), vertex 3; the drag to (100,200) moves it by −10 in x
        // and +10 in y, to (50,100).
        drag(120, 220, 100, 200);   // vertex 3 at model (60, 90)
        assertArrayEquals(new double[] { 50, 100, 120, 90, 120, 40, 60, 40 }, new double[] { square.getXAt(3), square.getYAt(3),
            square.getXAt(2), square.getYAt(2), square.getXAt(1), square.getYAt(1), square.getXAt(0), square.getYAt(0) }, 1e-9);
        key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(layer.containsShape(square));
        assertTrue(sc.getSelectedShapes().isEmpty());
        // Deleting the only selected shape also removes the handle layer.
        assertEquals(1, model.getLayerNumber());
    }

    @Test
    void aVertexHandleMovesOnlyItsOwnShape()
    {
        onPlotView();
        click(150, 250);
        // Device (330,290) is model (165,55), inside the triangle, so a ctrl press adds it to the
        // selection.
        mouse(1, 330, 290, 1, true);
        // Device (300,300) is the triangle's vertex 0; its drag must leave the square's vertex 0
        // where it is.
        drag(300, 300, 280, 300);   // the small triangle's vertex 0 at model (150, 50), 10 units left
        assertEquals(140, small.getXAt(0), 1e-9);
        assertEquals(50, square.getXAt(0), 1e-9);
    }

    @Test
    void aLineEndHandleMovesThatEnd()
    {
        cgLine line = new cgLine(20, 150, 60, 170);   // device (40,100)-(120,60)
        line.setAttribute(new cgGraphicAttribute(model));
        layer.addShape(line);
        onPlotView();
        // Device (80,80) is model (40,160), the middle of the line.
        click(80, 80);
        assertEquals(List.of(line), sc.getSelectedShapes());
        // The 100-pixel drag is −50 units, so end 1 goes from x 60 to 10, to the left of end 0 at
        // 20.
        drag(120, 60, 20, 60);   // end 1, 50 units left, past the other end (a box handle would stop there)
        assertEquals(10, line.getLine().getX2(), 1e-9);
        assertEquals(20, line.getLine().getX1(), 1e-9);
    }

    @Test
    void selectionKeyAddsAndRemovesAndAClickOnNothingClears()
    {
        onPlotView();
        click(150, 250);
        // A ctrl press on the triangle adds it, so there are two sets of 8 box handles.
        mouse(1, 330, 290, 1, true);
        assertEquals(List.of(square, small), sc.getSelectedShapes());
        assertEquals(16, count(controls(model), BoundingBoxPoint.class));
        // A ctrl press on a selected shape removes it from the selection.
        mouse(1, 150, 250, 1, true);
        assertEquals(List.of(small), sc.getSelectedShapes());
        sc.setShapeSelectionKey(cgSelectionController.SHIFT);
        mouse(1, 150, 250, 1, true);   // ctrl is no longer the selection key
        // With shift as the selection key, the ctrl press acts as a plain press and replaces the
        // selection with the square.
        assertEquals(List.of(square), sc.getSelectedShapes());
        // Device (20,20) is model (10,190), where there is no shape.
        click(20, 20);
        assertTrue(sc.getSelectedShapes().isEmpty());
        assertEquals(1, model.getLayerNumber());
    }

    @Test
    void rubberBandSelectsByRectangleEllipseAndPolygon()
    {
        onPlotView();
        sc.setSelectionByRectangle();
        // The band is model (45,45)–(105,105), which holds the square (50–100) but not the
        // triangle (150–180).
        drag(90, 190, 210, 310);   // screen top-left to bottom-right on this y-up view: model (45,45)-(105,105) holds the square only
        assertEquals(List.of(square), sc.getSelectedShapes());
        assertEquals(8, count(controls(model), BoundingBoxPoint.class));
        // A click on empty space clears the selection before the next mode is tried.
        click(20, 20);
        sc.setSelectionByEllipse();
        drag(290, 310, 370, 230);   // bounds of the ellipse cross the small triangle only
        assertEquals(List.of(small), sc.getSelectedShapes());
        click(20, 20);
        sc.setSelectionByPolygon();
        // Button-1 presses add the corners; the button-3 press at the first corner closes the
        // polygon, which spans model (45,45)–(190,110) and holds both shapes.
        for (int[] p : new int[][] { { 90, 310 }, { 380, 310 }, { 380, 180 }, { 90, 180 } })
            mouse(1, p[0], p[1], 1, false);
        mouse(3, 90, 180, 1, false);
        assertEquals(List.of(square, small), sc.getSelectedShapes());
        assertEquals(16, count(controls(model), BoundingBoxPoint.class));
    }

    @Test
    void doubleClickOnATextEditsItInPlaceUntilEscape()
    {
        // The text's box spans model (20,150)–(60,160), device x 40–120 and y 80–100; device
        // (60,90) is inside it.
        cgText text = new cgText(20, 150, 40, 10, cgAnchoredShape.CG_LEFTBOTTOM, "ab", false, false);
        text.setAttribute(new cgGraphicAttribute(model));
        layer.addShape(text);
        onPlotView();
        // A single click first selects the text; the press with a click count of 2 then starts
        // editing it.
        mouse(1, 60, 90, 1, false);
        mouse(6, 60, 90, 1, false);
        mouse(1, 60, 90, 2, false);
        // The caret starts at the front, so the typed 'x' goes before "ab".
        key(KeyEvent.VK_UNDEFINED, 'x');
        key(KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);   // at the end: nothing to delete
        assertEquals("xab", text.getText());
        // Escape ends editing but keeps the text selected, so the next Delete removes the shape
        // itself.
        key(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(layer.containsShape(text));
    }

    @Test
    void onAStackedViewTheSelectionMovesToAnOverlayView()
    {
        // The stack starts with one plot view; building the controller on it is expected to add an
        // overlay view, giving two.
        cgStackedPlotView stack = new cgStackedPlotView();
        stack.add(new cgPlotView(model));
        stack.setTransformation(TR);
        sc = new cgSelectionController(model, view = stack, layer);
        assertEquals(2, stack.getNumberOfViews());
        cgContainerModel overlay = (cgContainerModel) ((cgPlotView) stack.getView(1)).getModel();
        click(150, 250);
        assertEquals(List.of(square), sc.getSelectedShapes());
        // The selected square is moved out of the shape layer into the overlay's model, whose last
        // layer holds its handles.
        assertFalse(layer.containsShape(square));
        assertEquals(8, count(controls(overlay), BoundingBoxPoint.class));
        // 20 pixels left is −10 units in x, so the square moves to (40,50)–(90,100).
        drag(150, 250, 130, 250);
        assertArrayEquals(new double[] { 40, 50, 90, 100 }, box(square), 1e-9);
        click(20, 20);
        // Clearing the selection puts the square back ahead of the triangle, in its original
        // place.
        assertEquals(Arrays.asList(square, small), List.of(layer.getShape(0), layer.getShape(1)));
        click(150, 250);
        key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        assertEquals(List.of(small), List.of(layer.getShape(0)));
        assertEquals(1, layer.getTotalShapes());
        // Removing the manipulation objects drops the overlay view; the next selection adds it
        // again.
        sc.removeManipulationObjects();
        assertEquals(1, stack.getNumberOfViews());
        // Device (350,290) is model (175,55), inside the triangle.
        click(350, 290);
        assertEquals(2, stack.getNumberOfViews());
        assertFalse(layer.containsShape(small));
        assertEquals(8, count(controls(overlay), BoundingBoxPoint.class));
    }
}
