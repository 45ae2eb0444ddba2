/*
 * Stacks a red and a blue plot, each over a 400 x 300 model, in a vertical box. Checks that a
 * non-plot child is refused, that the box's limits add the heights, and that the plots tile on
 * screen. Also checks that a view position set on the box reaches both views.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** A vertical cgPlotBoxContainer tiles two plots and passes scrolling to both. */
class cgPlotBoxContainerTest
{
    @Test
    void tilesTwoPlotsAndScrollsBoth()
    {
        cgPlotView red = Screen.view(400, 300, Color.red, 0, 0, 400, 300);
        cgPlotView blue = Screen.view(400, 300, Color.blue, 0, 0, 400, 300);
        cgPlot a = new cgPlot(red), b = new cgPlot(blue);
        cgPlotBoxContainer box = new cgPlotBoxContainer(cgPlotBoxContainer.Y_AXIS);
        box.add(a);
        box.add(b);
        // Only plots are accepted as children.
        assertThrows(IllegalArgumentException.class, () -> box.add(new JPanel()));
        // Widths stay 400 while heights add: 300 + 300 = 600.
        assertEquals(new Dimension(400, 600), box.getLimits());

        JFrame f = Screen.show(box, 400, 600);
        try {
            assertEquals(new Rectangle(0, 0, 400, 300), a.getBounds());
            assertEquals(new Rectangle(0, 300, 400, 300), b.getBounds());
            BufferedImage s = Screen.shot(box);
            // Row 150 is the middle of the top plot and row 450 = 300 + 150 the middle of the
            // lower one.
            assertTrue(Screen.is(s, 200, 150, Color.red));
            assertTrue(Screen.is(s, 200, 450, Color.blue));

            Screen.edt(() -> box.setViewPosition(10, 20));
            assertEquals(new Point(10, 20), red.getViewPosition());
            assertEquals(new Point(10, 20), blue.getViewPosition());
        } finally {
            f.dispose();
        }
    }
}
