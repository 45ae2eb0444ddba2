/*
 * Paints a cgGridShape through a plot view into a 201 by 201 image and samples single pixels to
 * check where grid lines fall and in which colour. paint builds a model holding only the grid,
 * over 0..200 both ways, shown with the identity transformation. Each test passes a horizontal and
 * a vertical tick generator, either of which may be null, and a renderer.
 */
package com.quavilio.jcarnac2d.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavilio.jcarnac2d.axes.renderers.cgGridRenderer;
import com.quavilio.jcarnac2d.axes.renderers.cgMajorMinorGridRenderer;
import com.quavilio.jcarnac2d.axes.renderers.cgRegularGridRenderer;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.util.axes.NumericAdaptiveTickGenerator;
import com.quavilio.util.axes.NumericMajorMinorTickGenerator;
import com.quavilio.util.axes.TickGenerator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class cgGridShapeTest {

    private static BufferedImage paint(TickGenerator h, TickGenerator v, cgGridRenderer gr) {
        cgSimpleModel model = new cgSimpleModel();
        model.addShape(new cgGridShape(new cgRect(0, 0, 200, 200), h, v, gr));
        cgPlotView view = new cgPlotView(model, new cgTransformation());
        // The view is 201 pixels wide, so the lines at 200 still land inside the image.
        view.setBounds(0, 0, 201, 201);
        BufferedImage img = new BufferedImage(201, 201, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setClip(0, 0, 201, 201);
        view.paint(g);
        g.dispose();
        return img;
    }

    private static cgGraphicAttribute line(Color c) {
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineColor(c);
        return a;
    }

    @Test
    void regularGridDrawsALineAtEveryStep() {
        // 50 pixels at 1 pixel per unit: a step of 50 both ways
        BufferedImage img = paint(new NumericAdaptiveTickGenerator(50),
                new NumericAdaptiveTickGenerator(50), new cgRegularGridRenderer());
        // Each sample at 75 lies between lines of the other direction, so any black found there
        // can only come from the line being checked.
        int black = Color.black.getRGB(), white = Color.white.getRGB();
        for (int p : new int[] {0, 50, 100, 150, 200}) {
            assertEquals(black, img.getRGB(p, 75), "vertical line at x=" + p);
            assertEquals(black, img.getRGB(75, p), "horizontal line at y=" + p);
        }
        assertEquals(white, img.getRGB(75, 75));
    }

    @Test
    void majorMinorGridUsesTheMajorAttributeOnMajorTicksOnly() {
        // Only the vertical generator is given. Majors every 50 and minors every 25 put lines at x
        // 75 and 125 in the minor colour and at x 100 in the major colour; x 110 falls between
        // them.
        BufferedImage img = paint(null, new NumericMajorMinorTickGenerator(50, 25),
                new cgMajorMinorGridRenderer(line(Color.red), line(Color.blue)));
        // Red is the first attribute, the one passed for major lines.
        assertEquals(Color.red.getRGB(), img.getRGB(100, 10));
        assertEquals(Color.blue.getRGB(), img.getRGB(75, 10));
        assertEquals(Color.blue.getRGB(), img.getRGB(125, 10));
        assertEquals(Color.white.getRGB(), img.getRGB(110, 10));
        // no horizontal generator, no horizontal lines
        assertEquals(Color.white.getRGB(), img.getRGB(110, 100));
    }
}
