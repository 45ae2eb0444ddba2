/*
 * Puts a North and a West title strip around a white plot and captures each strip from the screen.
 * The bounding box of each strip's dark pixels is measured. A box much wider than tall shows text
 * running across, and a box much taller than wide shows text turned along the strip.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** Label strips paint their title across a North strip and rotated along a West strip. */
class cgLabelViewTest
{
    @Test
    void northTitleRunsAcrossAndWestTitleRunsUpTheStrip()
    {
        cgLabelView north = new cgLabelView("Title", cgLabelView.NORTH);
        // Only the thickness is given; the plot's layout sets the length.
        north.setPreferredSize(new Dimension(0, 24));
        cgLabelView west = new cgLabelView(new String[] {"Title"}, cgLabelView.WEST);
        west.setPreferredSize(new Dimension(24, 0));
        // The white one-unit rectangle leaves the plot area light, so dark pixels come only from
        // the titles.
        cgPlot plot = new cgPlot(Screen.view(400, 300, Color.white, 0, 0, 1, 1));
        plot.addAnnotation("North", north);
        plot.addAnnotation("West", west);
        JFrame f = Screen.show(plot, 400, 300);
        try {
            Rectangle n = ink(Screen.shot(north)), w = ink(Screen.shot(west));
            // Wider than twice its height means the text runs horizontally.
            assertTrue(n != null && n.width > 2 * n.height, "north ink " + n);
            assertTrue(w != null && w.height > 2 * w.width, "west ink " + w);
        } finally {
            f.dispose();
        }
    }

    /** The bounds of the dark pixels, or null if there are none. */
    private static Rectangle ink(BufferedImage img)
    {
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (new Color(img.getRGB(x, y)).getRed() < 100) {
                    if (r == null) r = new Rectangle(x, y, 1, 1);
                    else r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }
}
