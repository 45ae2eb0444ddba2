/*
 * Builds a plot of a 1000 x 300 model with a South and a West axis strip, each stepping ticks by
 * 100, and shows it in a frame. Each strip is then painted into an image, and bands of pixels are
 * checked for ink or for none. This finds the base line, the ticks, the labels and the gaps
 * between them. The plot is then scrolled and zoomed, and the South strip must follow both.
 * Everything runs inside one invokeAndWait on the event thread, and the frame is disposed in
 * finally.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.axis.cgAxis;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.util.ticks.cgHorizontalLinearTickGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgLinearTickLabelGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgVerticalLinearTickGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cgAxisViewTest {

    /**
     * Paints the strip offscreen at its own size instead of capturing the screen; the white checks
     * rely on its background painting white.
     */
    private static BufferedImage shot(cgAxisView axis) {
        BufferedImage img = new BufferedImage(axis.getWidth(), axis.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        axis.paint(g);
        g.dispose();
        return img;
    }

    /**
     * Both ranges are inclusive; returns true at the first non-white pixel.
     */
    private static boolean ink(BufferedImage img, int x0, int x1, int y0, int y1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (img.getRGB(x, y) != Color.white.getRGB()) return true;
        return false;
    }

    @Test
    void southAndWestStripsPaintBaseTicksAndLabelsAndFollowScrollAndZoom() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            cgSimpleModel model = new cgSimpleModel();
            model.setBoundingBox(new cgRect(0, 0, 1000, 300));
            cgPlotView view = new cgPlotView(model, new cgTransformation());
            cgPlot plot = new cgPlot(view);
            cgHorizontalLinearTickGenerator gen = new cgHorizontalLinearTickGenerator();
            gen.setStep(100);
            // The x range 20 to 1020 of this rectangle becomes the generator's start and stop, as
            // the checks below show.
            cgAxisView axis = new cgAxisView(new cgRect(20, 0, 1020, 40), new cgTransformation(),
                    cgAxis.SOUTH, gen, new cgLinearTickLabelGenerator());
            axis.setPreferredSize(new Dimension(400, 40));
            plot.addAnnotation("South", axis, true);
            cgVerticalLinearTickGenerator vgen = new cgVerticalLinearTickGenerator();
            vgen.setStep(100);
            cgAxisView west = new cgAxisView(new cgRect(0, 0, 40, 300), new cgTransformation(),
                    cgAxis.WEST, vgen, new cgLinearTickLabelGenerator());
            west.setPreferredSize(new Dimension(40, 300));
            plot.addAnnotation("West", west, true);
            JFrame f = new JFrame();
            try {
                f.add(plot);
                f.setSize(400, 400);
                f.setVisible(true);
                f.validate();
                // Ticks therefore fall at 20, 120, 220 and so on.
                assertEquals(20, axis.getTickGenerator().getStart());
                assertEquals(1020, axis.getTickGenerator().getStop());

                // the base line on row 0, ticks 5 pixels down at 20, 120, 220 ..., labels below
                BufferedImage img = shot(axis);
                assertTrue(ink(img, 60, 60, 0, 0), "base line");
                // 20 + 100 = 120; the tick covers at least rows 2 to 4.
                assertTrue(ink(img, 120, 120, 2, 4), "tick at 120");
                // The next tick is at 220, so columns 121 to 219 stay blank.
                assertTrue(!ink(img, 121, 219, 2, 4), "nothing between ticks");
                // The label sits in rows 10 to 30 around its tick.
                assertTrue(ink(img, 110, 130, 10, 30), "label under 120");
                assertTrue(!ink(img, 150, 190, 10, 30), "nothing between labels");

                // the west strip: base line on the last column, ticks left of it, labels further left
                img = shot(west);
                // Index of the last column, where the West base line runs.
                int r = west.getWidth() - 1;
                assertTrue(ink(img, r, r, 150, 150), "west base line");
                // The tick at 100 spans the four columns left of the base line.
                assertTrue(ink(img, r - 4, r - 1, 100, 100), "tick at 100");
                assertTrue(!ink(img, r - 4, r - 1, 101, 199));
                // The label lies left of the ticks, at least 10 columns from the edge.
                assertTrue(ink(img, 0, r - 10, 90, 110), "label of 100");

                // scrolling the plot scrolls the strip
                plot.setViewPosition(70, 0);
                // The plot's scroll reaches the axis strip's view position.
                assertEquals(70, axis.getViewPosition().x);
                img = shot(axis);
                // The tick at 120 moves to 120 - 70 = 50 and the next to 220 - 70 = 150.
                assertTrue(ink(img, 50, 50, 2, 4), "tick at 120 - 70");
                assertTrue(!ink(img, 51, 149, 2, 4));
                assertTrue(ink(img, 150, 150, 2, 4));

                // zooming the plot by 2 along x spreads the ticks to 200 pixels
                plot.scaleTo(0, 0, 2.0, 1.0, false);
                // Only x is scaled, so the strip's transformation takes scale 2 along x.
                assertEquals(2.0, axis.getTransformation().getScaleX());
                // After this zoom the strip's view position is back at 0.
                assertEquals(0, axis.getViewPosition().x);
                img = shot(axis);
                // Ticks at 20 and 120 land at 40 and 240.
                assertTrue(ink(img, 40, 40, 2, 4), "tick at 2 * 20");
                assertTrue(ink(img, 240, 240, 2, 4), "tick at 2 * 120");
                assertTrue(!ink(img, 41, 239, 2, 4));
            } finally {
                f.dispose();
            }
        });
    }
}
