/*
 * The first test runs the same checks in each of three cache modes. A 400 x 300 view with a red
 * rectangle (100,100)-(300,200) is shown and its pixels are sampled after a half-scale
 * transformation, a scroll and a 2x zoom. The change listener must get the view exactly once for
 * the scroll. The second test checks a shape visibility change with notification off and on. With
 * it off, listeners get nothing yet the view still repaints. With it on, the change goes to the
 * view event listeners, as does a transformation change.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** A cgPlotView in a frame shows its model, scrolls, zooms and reports changes, in every cache mode. */
class cgPlotViewTest
{
    @Test
    void framedViewShowsScrollsAndScalesTheModelInEveryCacheMode()
    {
        int[] modes = {cgPlotView.CG_FULL_SIZE_CACHE, cgPlotView.CG_VIEW_SIZE_CACHE, cgPlotView.CG_NO_CACHE};
        for (int mode : modes) {
            cgPlotView v = Screen.view(400, 300, Color.red, 100, 100, 300, 200);
            v.setCacheMode(mode);
            List<Object> changes = new ArrayList<>();
            // Records each event's source for comparison.
            v.addChangeListener(e -> changes.add(e.getSource()));
            JFrame f = Screen.show(v, 400, 300);
            try {
                BufferedImage s = Screen.shot(v);
                assertTrue(Screen.is(s, 200, 150, Color.red), "mode " + mode);
                assertTrue(Screen.is(s, 10, 10, Color.white), "mode " + mode);

                Screen.edt(() -> v.setTransformation(new cgTransformation(0.5, 0.5, 0, 0)));
                s = Screen.shot(v);
                // At half scale the rectangle covers (50,50)-(150,100), so (100,75) is inside and
                // (200,150) outside.
                assertTrue(Screen.is(s, 100, 75, Color.red), "mode " + mode);
                assertTrue(Screen.is(s, 200, 150, Color.white), "mode " + mode);
                Screen.edt(() -> v.setTransformation(new cgTransformation()));

                // Cleared so only events from the scroll are counted.
                changes.clear();
                Screen.edt(() -> v.setViewPosition(150, 0));
                // Exactly one event, with the view as its source.
                assertEquals(List.of(v), changes, "mode " + mode);
                s = Screen.shot(v);
                // Scrolled by 150, pixel 100 shows model 250, inside, and pixel 200 shows model
                // 350, outside.
                assertTrue(Screen.is(s, 100, 150, Color.red), "mode " + mode);
                assertTrue(Screen.is(s, 200, 150, Color.white), "mode " + mode);

                Screen.edt(() -> v.scaleTo(2.0, 2.0));
                assertEquals(2.0, v.getTransformation().getScaleX(), 1e-9);
                // At scale 2 the 400-wide model is 800 wide.
                assertEquals(800, v.getLimits().width);
                s = Screen.shot(v);
                assertTrue(Screen.is(s, 250, 250, Color.red), "mode " + mode);
                // Scaled by 2 the rectangle starts at row 200, so row 150 stays white.
                assertTrue(Screen.is(s, 150, 150, Color.white), "mode " + mode);
            } finally {
                f.dispose();
            }
        }
    }

    @Test
    void shapeChangeGoesToViewListenersOrRepaintsTheView()
    {
        cgContainerModel m = Screen.model(400, 300, Color.red, 100, 100, 300, 200);
        // The rectangle made by Screen.model is the only shape in the first layer.
        cgCommonShape r = (cgCommonShape) ((cgShapeListLayer) m.getLayer(0)).getShape(0);
        cgPlotView v = new cgPlotView(m, new cgTransformation());
        List<Object> events = new ArrayList<>();
        v.addViewEventListener(e -> events.add(e));
        v.setNotify(false);
        JFrame f = Screen.show(v, 400, 300);
        try {
            Screen.edt(() -> r.setVisible(false));
            assertEquals(0, events.size());
            // No event reached the listeners, yet the view repainted the hidden rectangle away.
            assertTrue(Screen.is(Screen.shot(v), 200, 150, Color.white));
            v.setNotify(true);
            Screen.edt(() -> r.setVisible(true));
            assertEquals(1, events.size());
            Screen.edt(() -> v.setTransformation(new cgTransformation()));
            // Setting a transformation sends an event even when it equals the current one.
            assertEquals(2, events.size());
        } finally {
            f.dispose();
        }
    }
}
