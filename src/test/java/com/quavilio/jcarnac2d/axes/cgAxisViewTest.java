/*
 * Paints a cgAxisView into an image and checks both its pixels and the ticks it asks for. Counting
 * wraps a fixed-size renderer and records the value position of each tick requested. shot clears
 * that list, paints the axis and returns the image, and ink looks for any non-white pixel in an
 * inclusive rectangle. The first test places a west axis beside a plot view in a shown frame and
 * follows it through scrolling and zooming; the second paints a bare axis on each side.
 */
package com.quavilio.jcarnac2d.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.axes.renderers.cgAxisRenderer;
import com.quavilio.jcarnac2d.axes.renderers.cgFixedSizeAxisRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlot;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.util.axes.NumericMajorMinorTickGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cgAxisViewTest {

    /** Passes every call to a fixed-size renderer and records the tick positions. */
    static class Counting implements cgAxisRenderer {
        final cgAxisRenderer _r = new cgFixedSizeAxisRenderer(5, 12, 2, new DecimalFormat("0"));
        final List<Double> _ticks = new ArrayList<>();
        public cgShape getBaseLine(int side, cgRect vp, cgTransformation t) { return _r.getBaseLine(side, vp, t); }
        public cgShape getTick(int side, cgRect vp, cgTransformation t, Object v, double where, int type, int grade) {
            // The position is recorded before delegating, so the list holds the ticks in the order
            // the axis asks for them.
            _ticks.add(where);
            return _r.getTick(side, vp, t, v, where, type, grade);
        }
        public cgShape getLabel(int side, cgRect vp, cgTransformation t, Object v, double where, int type, int grade) {
            return _r.getLabel(side, vp, t, v, where, type, grade);
        }
        public Format getLabelFormat(int side) { return _r.getLabelFormat(side); }
    }

    private static BufferedImage shot(cgAxisView axis, Counting r) {
        r._ticks.clear();
        BufferedImage img = new BufferedImage(axis.getWidth(), axis.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // paint is called directly, so the clip is set here to the full image.
        g.setClip(0, 0, img.getWidth(), img.getHeight());
        axis.paint(g);
        g.dispose();
        return img;
    }

    private static boolean ink(BufferedImage img, int x0, int x1, int y0, int y1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (img.getRGB(x, y) != Color.white.getRGB()) return true;
        return false;
    }

    @Test
    void westStripPaintsTheVisibleTicksAndFollowsScrollAndZoom() throws Exception {
        // The components are built, shown and painted on the event dispatch thread. An assertion
        // failure inside comes back wrapped in an InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(() -> {
            cgSimpleModel model = new cgSimpleModel();
            model.setBoundingBox(new cgRect(0, 0, 100, 100));
            // Scale 3 both ways means the values 0..100 take 300 pixels, so the 301-pixel strip
            // shows the whole range.
            cgTransformation tr = new cgTransformation(3, 3, 0, 0);
            cgPlotView view = new cgPlotView(model, tr);
            cgPlot plot = new cgPlot(view);
            Counting r = new Counting();
            cgAxisView axis = new cgAxisView(cgAxisShape.WEST, 0, 100, tr,
                    new NumericMajorMinorTickGenerator(10, 2), r);
            axis.setPreferredSize(new Dimension(40, 301));
            plot.addAnnotation("West", axis, true);
            JFrame f = new JFrame();
            try {
                f.add(plot);
                f.setSize(300, 301);
                f.getContentPane().setPreferredSize(new Dimension(300, 301));
                f.pack();
                f.setVisible(true);
                f.validate();
                // The west strip lies against the view on its right, so the base line and the
                // ticks end in the last column.
                int right = axis.getWidth() - 1;

                // the whole range 0..100 is visible: 11 major and 40 minor ticks
                BufferedImage img = shot(axis, r);
                // Majors fall every 10 and minors every 2: 0..100 in steps of 2 gives 51
                // positions, 11 of them major.
                assertEquals(51, r._ticks.size());
                // The tick at 30 is at row 90 and the tick at 32 at row 96, so only the base line
                // can ink row 93.
                assertTrue(ink(img, right, right, 93, 93), "base line between the ticks at 30 and 32");
                assertTrue(ink(img, right - 4, right - 1, 90, 90), "tick at 30");
                // Rows 91-95 stay empty, which shows the tick at 30 is one pixel thick.
                assertTrue(!ink(img, right - 4, right - 1, 91, 95));
                // The label lies left of the tick, at least 7 pixels from the right edge, around
                // the tick's row.
                assertTrue(ink(img, 0, right - 7, 84, 96), "label of 30");

                // scrolling the plot down by 160 pixels puts 53.3 at the top; the ticks start
                // one major (50) and one minor (52) step before it
                plot.setViewPosition(0, 160);
                // At 3 pixels per unit, 160 / 3 = 53.3 is the value at the top edge.
                img = shot(axis, r);
                assertEquals(List.of(50.0, 52.0, 54.0), r._ticks.subList(0, 3));
                // From 50 to the end of the range at 100 in steps of 2 gives 26 ticks.
                assertEquals(26, r._ticks.size());
                assertTrue(ink(img, right - 4, right - 1, 20, 20), "tick at 3 * 60 - 160");
                assertTrue(!ink(img, right - 4, right - 1, 21, 25));

                // zooming by 2 along y doubles the pixels per unit
                plot.scaleTo(0, 0, 1.0, 2.0, false);
                // Along its own direction, y, the axis follows the doubled scale, while its x
                // scale reads 1.
                assertEquals(6.0, axis.getTransformation().getScaleY());
                assertEquals(1.0, axis.getTransformation().getScaleX());
                img = shot(axis, r);
                // After the zoom, the first tick requested is 0 again.
                assertEquals(0.0, r._ticks.get(0));
                assertTrue(ink(img, right - 4, right - 1, 60, 60), "tick at 6 * 10");
                assertTrue(!ink(img, right - 4, right - 1, 61, 71));
                // The ticks at 10 and 12 now lie at rows 60 and 72, 12 pixels apart, with nothing
                // inked between them.
                assertTrue(ink(img, right - 4, right - 1, 72, 72), "tick at 6 * 12");
            } finally {
                f.dispose();
            }
        });
    }

    @Test
    void baseLineShowsOnEverySideBetweenTicks() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The loop runs over the side constants from NORTH to EAST. Sides up to SOUTH are
            // horizontal strips 301 wide and 40 high; the others are vertical, 40 wide and 301
            // high.
            for (int side = cgAxisShape.NORTH; side <= cgAxisShape.EAST; side++) {
                cgAxisView axis = new cgAxisView(side, 0, 100, new cgTransformation(3, 3, 0, 0),
                        new NumericMajorMinorTickGenerator(10, 2), new Counting());
                boolean across = side <= cgAxisShape.SOUTH;
                axis.setBounds(0, 0, across ? 301 : 40, across ? 40 : 301);
                BufferedImage img = shot(axis, new Counting());
                // North and West lie against the view on their far edge; 93 is between the ticks at 30 and 32
                int edge = side % 2 == 1 ? 39 : 0;
                assertTrue(across ? ink(img, 93, 93, edge, edge) : ink(img, edge, edge, 93, 93), "side " + side);
            }
        });
    }
}
