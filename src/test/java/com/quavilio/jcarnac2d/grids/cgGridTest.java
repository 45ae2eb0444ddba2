/*
 * Renders a cgGrid through a plot view into an offscreen image and checks that red pixels lie on
 * each expected grid line and white ones between them.
 */
package com.quavilio.jcarnac2d.grids;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.util.ticks.cgHorizontalLinearTickGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgVerticalLinearTickGenerator;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class cgGridTest {

    @Test
    void gridDrawsOneLinePerGeneratorStep() {
        cgHorizontalLinearTickGenerator x = new cgHorizontalLinearTickGenerator();
        cgVerticalLinearTickGenerator y = new cgVerticalLinearTickGenerator();
        // The x ticks are 0, 50, ... 200 and the y ticks are 0, 25, ... 100, five values each.
        x.setStart(0); x.setStop(200); x.setStep(50);
        y.setStart(0); y.setStop(100); y.setStep(25);
        // y values 0..100 spread over a 200 high box: a line every 50 pixels
        cgGrid grid = new cgGrid(new cgRect(0, 0, 200, 200), x, y);
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineColor(Color.red);
        grid.setAttribute(a);
        cgSimpleModel model = new cgSimpleModel();
        model.addShape(grid);
        cgPlotView view = new cgPlotView(model, new cgTransformation());
        // A 201-pixel view and image keep the line at 200 inside the drawable range 0 to 200.
        view.setBounds(0, 0, 201, 201);
        BufferedImage img = new BufferedImage(201, 201, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setClip(0, 0, 201, 201);
        view.paint(g);
        g.dispose();

        int red = Color.red.getRGB(), white = Color.white.getRGB();
        // Coordinate 75 lies between grid lines on both axes, so it is a probe point that hits
        // only the line being checked.
        for (int v : new int[] {0, 50, 100, 150, 200}) {
            assertEquals(red, img.getRGB(v, 75), "vertical line at x=" + v);
            assertEquals(red, img.getRGB(75, v), "horizontal line at y=" + v);
        }
        // (75,75) and (125,30) fall inside grid cells, away from every line.
        assertEquals(white, img.getRGB(75, 75));
        assertEquals(white, img.getRGB(125, 30));
    }
}
