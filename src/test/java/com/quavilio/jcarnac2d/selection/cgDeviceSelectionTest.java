/*
 * Drives point, intersect-point, rectangle and polygon picks through cgDeviceSelection, which
 * takes device pixels, and cgModelSelection, which takes model units. The picks run on two
 * overlapping rectangles in one layer of a model, and some tests add more shapes or layers. A Hits
 * recorder keeps every cgShape reported, in order, and each assertion compares that list,
 * including its closing null. Device points below are model points passed through TR.
 */
package com.quavilio.jcarnac2d.selection;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCompositeShape;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Picking through cgPickingRenderer calls back each hit shape, then null. */
class cgDeviceSelectionTest
{
    /** model (x,y) shows at device (2x, 400-2y) */
    static final cgTransformation TR = new cgTransformation(2, -2, 0, 400);

    /**
     * JUnit makes a new instance per test, so each test starts with fresh shapes.
     */
    final cgShapeListLayer layer = new cgShapeListLayer();
    final cgContainerModel model = new cgContainerModel();
    /**
     * These initialisers call rect, which adds to layer, so layer must be declared first; a is
     * added before b. In model units a spans 10..30 and b 20..40 on both axes, overlapping on
     * 20..30.
     */
    final cgRectangle a = rect(10, 10, 30, 30), b = rect(20, 20, 40, 40);   // device x 20..60 and 40..80

    /**
     * The constructor body runs after the field initialisers, so the layer already holds a and b
     * when it joins the model.
     */
    cgDeviceSelectionTest() { model.addLayer(layer); }

    cgRectangle rect(double x1, double y1, double x2, double y2)
    {
        cgRectangle r = new cgRectangle(x1, y1, x2, y2);
        r.setAttribute(new cgGraphicAttribute());
        layer.addShape(r);
        return r;
    }

    /** Records the shape callbacks; returns false once max shapes were seen. */
    static class Hits implements cgSelectorCallback
    {
        final List<cgShape> hits = new ArrayList<>();
        /**
         * 99 acts as no limit in these tests; lowering it makes shapeSelected return false and
         * stop the pick.
         */
        int max = 99;
        /**
         * Only cgShape callbacks are recorded; the other two overloads accept and keep nothing.
         */
        public boolean shapeSelected(Shape s) { return true; }
        public boolean shapeSelected(cgLayer l) { return true; }
        /**
         * The closing null also arrives here and is stored as an entry.
         */
        public boolean shapeSelected(cgShape s) { hits.add(s); return hits.size() < max; }
    }

    Hits hits() { return new Hits(); }

    void assertHits(Hits h, cgShape... expected) { assertEquals(Arrays.asList(expected), h.hits); }

    /**
     * Takes three x, y pairs in order.
     */
    static cgPolygon triangle(double... xy) { return new cgPolygon(3, new double[] { xy[0], xy[2], xy[4] }, new double[] { xy[1], xy[3], xy[5] }); }

    @Test
    void pointSelectionCallsBackEachHitThenNull()
    {
        Hits h = hits();
        // Device (50, 350) is model (25, 25), inside both rectangles; bottom-up order gives a then
        // b.
        cgDeviceSelection.selectByPoint(layer, TR, 50, 350, 2, 2, h, null);
        assertHits(h, a, b, null);
        // The h = hits() in the argument swaps in a fresh recorder before the call.
        cgDeviceSelection.selectByPointTopToBottom(model, TR, 50, 350, 2, 2, h = hits(), null);
        assertHits(h, b, a, null);
        // Device (200, 200) is model (100, 100), outside both shapes.
        cgDeviceSelection.selectByPoint(model, TR, 200, 200, 2, 2, h = hits(), null);
        assertHits(h, (cgShape) null);
        h = hits();
        // With max 1 the callback returns false after a, and the pick still ends with null.
        h.max = 1;
        cgDeviceSelection.selectByPoint(layer, TR, 50, 350, 2, 2, h, null);
        assertHits(h, a, null);
    }

    @Test
    void topToBottomCallsPickTheTopShapeOfTheTopLayerFirst()
    {
        Hits h = hits();
        cgDeviceSelection.selectByPointTopToBottom(layer, TR, 50, 350, 2, 2, h, null);
        assertHits(h, b, a, null);
        // Model (30, 20) is where a's right edge x = 30 crosses b's bottom edge y = 20.
        cgModelSelection.selectByIntersectPointTopToBottom(layer, TR, 30, 20, 1, 1, h = hits(), null);   // where both outlines cross
        assertHits(h, b, a, null);
        cgShapeListLayer top = new cgShapeListLayer();
        model.addLayer(top);
        cgRectangle u = new cgRectangle(0, 0, 50, 50);
        u.setAttribute(new cgGraphicAttribute());
        top.addShape(u);
        // u, on the layer added last, covers model 0..50 and comes before both shapes of the lower
        // layer.
        cgDeviceSelection.selectByPointTopToBottom(model, TR, 50, 350, 2, 2, h = hits(), null);
        assertHits(h, u, b, a, null);
        cgModelSelection.selectByPointTopToBottom(model, TR, 25, 25, 1, 1, h = hits(), null);
        assertHits(h, u, b, a, null);
    }

    @Test
    void aShapeThatIsOnlyFilledIsHitInside()
    {
        // Model points (60, 60), (100, 60) and (60, 100); the pick at (70, 70) is inside, away
        // from the outline.
        cgPolygon p = triangle(60, 60, 100, 60, 60, 100);
        cgGraphicAttribute fillOnly = new cgGraphicAttribute();
        fillOnly.setLineStyle(2);
        p.setAttribute(fillOnly);
        layer.addShape(p);
        Hits h = hits();
        cgModelSelection.selectByPoint(model, TR, 70, 70, 1, 1, h, null);
        assertHits(h, p, null);
    }

    @Test
    void pickModes()
    {
        // intersect-point: only shapes whose outline crosses the pick area
        Hits h = hits();
        // Device (50, 350) lies inside both rectangles but on neither outline.
        cgDeviceSelection.selectByIntersectPoint(layer, TR, 50, 350, 2, 2, h, null);
        assertHits(h, (cgShape) null);
        // Device (20, 360) is model (10, 20), on a's left edge only.
        cgDeviceSelection.selectByIntersectPointTopToBottom(layer, TR, 20, 360, 2, 2, h = hits(), null);
        assertHits(h, a, null);
        // Device 15..65 by 335..385 is model 7.5..32.5 on both axes: all of a, part of b.
        cgRect r = new cgRect(15, 335, 65, 385);
        cgDeviceSelection.selectByRect(layer, TR, r, h = hits(), null, cgPickingRenderer.INCLUDES_PICKING);
        assertHits(h, a, null);
        // Flags combine with OR; the intersects flag adds b, which crosses the rectangle.
        cgDeviceSelection.selectByRect(model, TR, r, h = hits(), null, cgPickingRenderer.INTERSECTS_PICKING | cgPickingRenderer.CONTAINS_PICKING);
        assertHits(h, a, b, null);
        // A 2-pixel box near model (25, 25) lies inside both shapes.
        cgDeviceSelection.selectByRect(layer, TR, new cgRect(50, 350, 52, 352), h = hits(), null, cgPickingRenderer.CONTAINS_PICKING);
        assertHits(h, a, b, null);
        // Model (5, 5), (60, 5), (5, 60): its long side is x + y = 65, so a's far corner at 30 +
        // 30 is inside and b's at 40 + 40 is not.
        cgDeviceSelection.selectByPolygon(layer, TR, triangle(10, 390, 120, 390, 10, 280), h = hits(), null, cgPickingRenderer.INCLUDES_PICKING);
        assertHits(h, a, null);
    }

    @Test
    void aCompositeIsPickedWhereItsOffsetPutsItsChildren()
    {
        cgCompositeShape group = new cgCompositeShape();
        cgRectangle child = new cgRectangle(0, 0, 10, 10);
        child.setAttribute(new cgGraphicAttribute());
        group.addShape(child);
        // Moving the box puts the child's 0..10 at model 100..110; device (210, 190) is model
        // (105, 105).
        group.setBoundingBox(new cgRect(100, 100, 110, 110));
        layer.addShape(group);
        Hits h = hits();
        cgDeviceSelection.selectByPoint(layer, TR, 210, 190, 2, 2, h, null);
        assertHits(h, child, group, null);
        cgModelSelection.selectByPoint(layer, TR, 105, 105, 1, 1, h = hits(), null);
        assertHits(h, child, group, null);
    }

    @Test
    void modelSelectionTakesModelUnits()
    {
        Hits h = hits();
        cgModelSelection.selectByPoint(layer, TR, 25, 25, 1, 1, h, null);
        assertHits(h, a, b, null);
        cgModelSelection.selectByPointTopToBottom(model, TR, 25, 25, 1, 1, h = hits(), null);
        assertHits(h, b, a, null);
        // Model (10, 15) is on a's left edge.
        cgModelSelection.selectByIntersectPoint(model, TR, 10, 15, 1, 1, h = hits(), null);
        assertHits(h, a, null);
        // 5..35 holds all of a (10..30) but not b (20..40).
        cgModelSelection.selectByRect(layer, TR, new cgRect(5, 5, 35, 35), h = hits(), null, cgPickingRenderer.INCLUDES_PICKING);
        assertHits(h, a, null);
        cgModelSelection.selectByPolygon(model, TR, triangle(15, 15, 60, 15, 15, 60), h = hits(), null, cgPickingRenderer.INTERSECTS_PICKING);
        assertHits(h, a, b, null);
        cgModelSelection.selectByPoint(layer, TR, 100, 100, 1, 1, h = hits(), null);
        assertHits(h, (cgShape) null);
    }
}
