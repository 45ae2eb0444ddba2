/*
 * Applies the named geometry operations through each shape's own editor and checks the resulting
 * bounding box or vertices. Each operation's data carries deltas, a box or an angle together with
 * the shared transformation TR, which is also used to read the box back. Boxes are compared as
 * left, bottom, right, top with y growing upward. Unsupported pairings of shape, operation and
 * data class must throw IllegalArgumentException.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.*;
import com.quavilio.jcarnac2d.util.SquareSymbolPainter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

/** shape.getEditor().invokeOp("Translate" | "Scale" | "Rotate" | "Fit to Box", shape, data). */
class cgGeometryEditorTest
{
    /**
     * One shared default transformation, passed both into every operation's data and into the box
     * readout, so deltas and boxes stay in the same units.
     */
    static final cgTransformation TR = new cgTransformation();

    static void op(cgShape s, String name, cgGeometryEditOpData d) { s.getEditor().invokeOp(name, s, d); }

    static cgScaleEditOpData scale(double dx, double dy, int mode, int orient) { return new cgScaleEditOpData(dx, dy, mode, orient, TR); }

    static cgFitToBoxEditOpData fit(double x1, double y1, double x2, double y2) { return new cgFitToBoxEditOpData(new cgRect(x1, y1, x2, y2), TR); }

    /**
     * Bottom is the smaller y and top the larger one, matching TOP meaning max y in the scale
     * orientations.
     */
    static double[] box(cgShape s)
    {
        cgRect b = s.getBoundingBox(TR);
        return new double[] { b.getLeft(), b.getBottom(), b.getRight(), b.getTop() };
    }

    /**
     * The shape's class name is the failure message, so a failing pass through the loops names the
     * shape kind.
     */
    static void assertBox(cgShape s, double... expected) { assertArrayEquals(expected, box(s), 0.01, s.getClass().getSimpleName()); }

    /**
     * A four-vertex polygon spanning x 10 to 50 and y 10 to 30, whose vertex 2 is the corner
     * (50,30).
     */
    static cgPolygon square() { return new cgPolygon(4, new double[] { 10, 50, 50, 10 }, new double[] { 10, 10, 30, 30 }); }

    static cgCompressedPolygon compressedSquare() { return new cgCompressedPolygon(4, new double[] { 10, 50, 50, 10 }, new double[] { 10, 10, 30, 30 }); }

    @Test
    void translateMovesEveryShapeKindThatHasAnEditor()
    {
        cgCompositeShape group = new cgCompositeShape();
        group.addShape(new cgRectangle(0, 0, 10, 10));
        group.addShape(square());
        cgShape[] shapes = { new cgRectangle(10, 10, 50, 30), new cgEllipse(30, 20, 20, 10), square(), compressedSquare(),
            new cgArc(30, 20, 20, 10, 0, 90, Arc2D.PIE), new cgArrow(10, 10, 50, 30),
            new cgText(10, 10, 40, 20, cgAnchoredShape.CG_LEFTBOTTOM, "ab", false, false),
            new cgSymbol(10, 10, 40, 20, cgAnchoredShape.CG_CENTER, new SquareSymbolPainter(), false, false),
            new cgGeneralPath(new Rectangle2D.Double(10, 10, 40, 20)), group };
        for (cgShape s : shapes)
        {
            // Each shape's own box before the move is the reference, so every side must shift by
            // exactly (10,5).
            double[] b = box(s);
            op(s, "Translate", new cgTranslateEditOpData(10, 5, TR));
            assertBox(s, b[0] + 10, b[1] + 5, b[2] + 10, b[3] + 5);
        }
        cgText text = (cgText) shapes[6];
        // The text's anchor moves with its box, from (10,10) to (20,15).
        assertEquals(20, text.getAnchorX(), 1e-9);
        assertEquals(15, text.getAnchorY(), 1e-9);
    }

    @Test
    void scaleMovesTheDraggedEdgeAndKeepsTheOppositeOne()
    {
        // mode 1 = x, 2 = y, 3 = both (4 = whole point set); orientations as BoundingBoxPoint, TOP = max y
        cgShape[] boxes = { new cgRectangle(10, 10, 50, 30), new cgEllipse(30, 20, 20, 10), new cgGeneralPath(new Rectangle2D.Double(10, 10, 40, 20)),
            new cgSymbol(30, 20, 40, 20, cgAnchoredShape.CG_CENTER, new SquareSymbolPainter(), false, false) };
        for (cgShape s : boxes)
        {
            // All four shapes start with the box 10,10 to 50,30. Trace: the right edge goes to 55,
            // the left edge to 15, and the top to 34. TOP_LEFT with (-5,2) then gives left 10 and
            // top 36. BOTTOM_RIGHT with (5,-2) gives right 60 and bottom 8. Each step leaves the
            // opposite edge where it was.
            op(s, "Scale", scale(5, 0, 1, cgGeometryEditOpData.RIGHT_MIDDLE));
            assertBox(s, 10, 10, 55, 30);
            op(s, "Scale", scale(5, 0, 1, cgGeometryEditOpData.LEFT_MIDDLE));
            assertBox(s, 15, 10, 55, 30);
            op(s, "Scale", scale(0, 4, 2, cgGeometryEditOpData.TOP_MIDDLE));
            assertBox(s, 15, 10, 55, 34);
            op(s, "Scale", scale(-5, 2, 3, cgGeometryEditOpData.TOP_LEFT));
            assertBox(s, 10, 10, 55, 36);
            op(s, "Scale", scale(5, -2, 3, cgGeometryEditOpData.BOTTOM_RIGHT));
            assertBox(s, 10, 8, 60, 36);
        }
        for (cgShape s : new cgShape[] { square(), compressedSquare() })
        {
            // Mode 4 stretches the whole point set. The right edge goes 50 to 60, then the top 30
            // to 40, then BOTTOM_LEFT with (-10,-5) moves left to 0 and bottom to 5.
            op(s, "Scale", scale(10, 0, 4, cgGeometryEditOpData.RIGHT_MIDDLE));
            assertBox(s, 10, 10, 60, 30);
            op(s, "Scale", scale(0, 10, 4, cgGeometryEditOpData.TOP_MIDDLE));
            assertBox(s, 10, 10, 60, 40);
            op(s, "Scale", scale(-10, -5, 4, cgGeometryEditOpData.BOTTOM_LEFT));
            assertBox(s, 0, 5, 60, 40);
        }
    }

    @Test
    void vertexScaleMovesOnePoint()
    {
        cgPolygon p = square();
        // This constructor takes a vertex index. Index 2 at (50,30) moves by (5,5) to (55,35), and
        // its neighbour vertex 1 stays at x 50.
        op(p, "Scale", new cgScaleEditOpData(2, 5.0, 5.0, 3, TR));
        assertEquals(55, p.getXAt(2), 1e-9);
        assertEquals(35, p.getYAt(2), 1e-9);
        assertEquals(50, p.getXAt(1), 1e-9);
        cgArrow a = new cgArrow(10, 10, 50, 30);
        // For the arrow, index 1 is the end point: (50,30) moves by (5,-5) to (55,25) while the
        // start keeps x 10.
        op(a, "Scale", new cgScaleEditOpData(1, 5.0, -5.0, 3, TR));
        assertEquals(55, a.getArrowBaseLine().getX2(), 1e-9);
        assertEquals(25, a.getArrowBaseLine().getY2(), 1e-9);
        assertEquals(10, a.getArrowBaseLine().getX1(), 1e-9);
    }

    @Test
    void fitToBoxMapsTheShapeOntoTheBox()
    {
        cgShape[] shapes = { new cgRectangle(10, 10, 50, 30), new cgEllipse(30, 20, 20, 10), square(), compressedSquare(),
            new cgGeneralPath(new Rectangle2D.Double(10, 10, 40, 20)),
            new cgSymbol(30, 20, 40, 20, cgAnchoredShape.CG_LEFTTOP, new SquareSymbolPainter(), false, false) };
        for (cgShape s : shapes)
        {
            // Every kind's box must become exactly the target from (100,200) to (160,210),
            // whatever its starting size.
            op(s, "Fit to Box", fit(100, 200, 160, 210));
            assertBox(s, 100, 200, 160, 210);
        }
        cgPolygon p = (cgPolygon) shapes[2];
        // The polygon is mapped point by point, so its top-right vertex lands on the target's
        // top-right corner.
        assertEquals(160, p.getXAt(2), 1e-9);
        assertEquals(210, p.getYAt(2), 1e-9);
        // the arrow keeps its direction; the arc editor fits a 0..90 degree arc
        cgArrow a = new cgArrow(50, 30, 10, 10);
        op(a, "Fit to Box", fit(100, 200, 160, 210));
        // The arrow ran from top-right to bottom-left, so after the fit it starts at (160,210) and
        // ends at (100,200).
        assertArrayEquals(new double[] { 160, 210, 100, 200 }, new double[] { a.getArrowBaseLine().getX1(), a.getArrowBaseLine().getY1(),
            a.getArrowBaseLine().getX2(), a.getArrowBaseLine().getY2() }, 1e-9);
        cgArc arc = new cgArc(0, 0, 5, 5, 0, 90, Arc2D.OPEN);
        op(arc, "Fit to Box", fit(100, 200, 160, 210));
        assertBox(arc, 100, 200, 160, 210);
    }

    @Test
    void rotateTurnsAndUnsupportedOpsThrow()
    {
        cgRectangle r = new cgRectangle(10, 10, 50, 30);
        op(r, "Rotate", new cgRotateEditOpData((float) (Math.PI / 2)));
        // A quarter turn of the 40 by 20 rectangle about its centre (30,20) gives a 20 by 40 box
        // from (20,0) to (40,40).
        assertBox(r, 20, 0, 40, 40);
        cgShape symbol = new cgSymbol(30, 20, 4, 4, cgAnchoredShape.CG_CENTER, new SquareSymbolPainter(), false, false);
        // A symbol's editor rejects Rotate, a composite's rejects Fit to Box, and Scale given
        // translate data is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> op(symbol, "Rotate", new cgRotateEditOpData(1f)));
        assertThrows(IllegalArgumentException.class, () -> op(new cgCompositeShape(), "Fit to Box", fit(0, 0, 1, 1)));
        assertThrows(IllegalArgumentException.class, () -> op(r, "Scale", new cgTranslateEditOpData(1, 1, TR)));
    }
}
