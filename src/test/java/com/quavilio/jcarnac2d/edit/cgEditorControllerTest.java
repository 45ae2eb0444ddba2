/*
 * Checks cgEditorController's geometry operations, called directly with no mouse events: moving
 * shapes, scaling them by an edge or corner handle, moving a single vertex, fitting shapes to a
 * new group box, and building the layer of control handles. The polygon, rectangle, arrow and line
 * all start inside the box (10,10)–(50,30), so a single trace of the numbers covers every shape.
 * JUnit makes a new instance for each test, so every test starts from these positions.
 */
package com.quavilio.jcarnac2d.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditOpData;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgArrow;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

/** cgEditorController's translate, scale and vertex moves over a list of shapes, and its handles. */
class cgEditorControllerTest
{
    final cgContainerModel model = new cgContainerModel();
    /**
     * The transformation maps 1 model unit to 2 device pixels, as the handle sizes in the last
     * test show.
     */
    final cgEditorController ec = new cgEditorController(new cgPlotView(model, new cgTransformation(2, -2, 0, 400)));
    final cgPolygon poly = new cgPolygon(3, new double[] { 10, 50, 50 }, new double[] { 10, 10, 30 });
    final cgRectangle rect = new cgRectangle(10, 10, 50, 30);
    final cgArrow arrow = new cgArrow(10, 10, 50, 30);
    final cgLine line = new cgLine(10, 10, 50, 30);

    static double[] box(cgShape s)
    {
        // No transformation is passed, so the box is read in model coordinates, returned as left,
        // bottom, right, top.
        cgRect b = s.getBoundingBox(null);
        return new double[] { b.getLeft(), b.getBottom(), b.getRight(), b.getTop() };
    }

    @Test
    void translateScaleAndVertexMoves()
    {
        List<cgShape> all = List.of(poly, rect, arrow, line);
        // Moving (10,10)–(50,30) by (10,5) gives (20,15)–(60,35).
        ec.translateShapes(all, 10, 5);
        assertArrayEquals(new double[] { 20, 15, 60, 35 }, box(poly), 1e-9);
        assertArrayEquals(new double[] { 20, 15, 60, 35 }, box(rect), 1e-9);
        assertEquals(20, arrow.getArrowBaseLine().getX1(), 1e-9);
        // The right-middle handle moves only the right edge, 60 → 70; the arrow is left out of
        // this scale, and the line is left out of the next one.
        ec.scaleShapes(List.of(poly, rect, line), 10, 0, cgGeometryEditOpData.RIGHT_MIDDLE);
        // The bottom-middle handle with dy −5 moves only the bottom edge, 15 → 10, giving
        // (20,10)–(70,35).
        ec.scaleShapes(List.of(poly, rect), 0, -5, cgGeometryEditOpData.BOTTOM_MIDDLE);
        assertArrayEquals(new double[] { 20, 10, 70, 35 }, box(poly), 1e-9);
        assertArrayEquals(new double[] { 20, 10, 70, 35 }, box(rect), 1e-9);
        // Vertex 1 of each shape moves by (1,2): for the polygon, (70,10) → (71,12); for the
        // arrow's base, (60,35) → (61,37); for the line, (70,35) → (71,37).
        ec.translateVertex(List.of(poly, arrow, line), 1, 2, 1);
        assertEquals(71, poly.getXAt(1), 1e-9);
        assertEquals(12, poly.getYAt(1), 1e-9);
        assertEquals(20, poly.getXAt(0), 1e-9);
        Line2D base = arrow.getArrowBaseLine();
        assertArrayEquals(new double[] { 20, 15, 61, 37 }, new double[] { base.getX1(), base.getY1(), base.getX2(), base.getY2() }, 1e-9);
        Line2D l = line.getLine();   // moved by 10,5, right end +10, then end 1 by 1,2
        assertArrayEquals(new double[] { 20, 15, 71, 37 }, new double[] { l.getX1(), l.getY1(), l.getX2(), l.getY2() }, 1e-9);
    }

    @Test
    void imagesMoveAndScaleAndBothFitToBoxes()
    {
        // Anchored at its left-top (10,40) with width 40 and height 20, the image spans x 10–50
        // and y 20–40.
        cgImage image = new cgImage(10, 40, 40, 20, new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), false, false);
        cgTransformation tr = new cgTransformation(2, -2, 0, 400);   // y up: the left-top anchor is the box's (left, top)
        ec.translateShapes(List.of(image), 10, 5);
        // After a move of (10,5), the image spans (20,25)–(60,45); the bottom-right handle then
        // moves the right edge by +10 and the bottom by −5, giving (20,20)–(70,45).
        ec.scaleShapes(List.of(image), 10, -5, cgGeometryEditOpData.BOTTOM_RIGHT);
        assertEquals(new cgRect(20, 20, 70, 45), image.getBoundingBox(tr));
        // Mapping the box (0,0)–(100,100) onto (0,0)–(200,200) doubles every coordinate: the image
        // goes to (40,40)–(140,90) and the untouched line (10,10)–(50,30) goes to
        // (20,20)–(100,60).
        ec.groupScalingByBoundingBox(List.of(image, line), List.of(image.getBoundingBox(tr), line.getBoundingBox(tr)),
                                     new cgRect(0, 0, 100, 100), new cgRect(0, 0, 200, 200));
        assertEquals(new cgRect(40, 40, 140, 90), image.getBoundingBox(tr));
        Line2D l = line.getLine();   // each end keeps its corner
        assertArrayEquals(new double[] { 20, 20, 100, 60 }, new double[] { l.getX1(), l.getY1(), l.getX2(), l.getY2() }, 1e-9);
    }

    @Test
    void handlesAreVertexAndBoundingBoxPointsAroundEachShape()
    {
        // The model has no layers before this call, so the new handle layer becomes layer 0.
        cgShapeListLayer handles = ec.createCtlHandlesBBoxes(List.of(poly, arrow, line), model, null);
        assertSame(handles, model.getLayer(0));
        // 3 + 2 + 2 vertex handles, 3 x 8 box handles, a dashed box around the polygon only
        assertEquals(32, handles.getTotalShapes());
        // The polygon takes indices 0–11 (3 vertex handles, 8 box handles, the dashed box), so the
        // arrow's vertex 1 at (50,30) is expected at index 13.
        ShapeSelectionControlPoint v = (ShapeSelectionControlPoint) handles.getShape(13);
        assertEquals(1, v.getID());
        assertSame(arrow, v.getSelectedShape());
        // The handle is 6 pixels wide, which is 3 model units at 2 pixels per unit, so it spans
        // 1.5 units each side of (50,30).
        assertArrayEquals(new double[] { 48.5, 28.5, 51.5, 31.5 }, box(v), 1e-9);   // 6 pixels = 3 model units
        BoundingBoxPoint topRight = (BoundingBoxPoint) handles.getShape(5);
        assertEquals(BoundingBoxPoint.TOP_RIGHT, topRight.getID());
        // The polygon's top-right corner is also (50,30), so its box handle has the same extent.
        assertArrayEquals(new double[] { 48.5, 28.5, 51.5, 31.5 }, box(topRight), 1e-9);
        // A BoundingBoxPoint also counts as a ShapeSelectionControlPoint in the other test, so
        // index 11 must be the dashed box.
        assertFalse(handles.getShape(11) instanceof ShapeSelectionControlPoint);
        assertNotSame(handles, ec.createCtlHandlesBBoxes(List.of(poly), model, handles));
        // Passing the old handle layer makes a new one, and the model still holds one layer, so
        // the old layer is expected to be replaced, not kept beside it.
        assertEquals(1, model.getLayerNumber());
    }
}
