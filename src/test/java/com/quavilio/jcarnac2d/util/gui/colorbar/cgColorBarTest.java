/*
 * Builds a cgColorBar in each orientation, paints it into an image and checks its three child
 * views: a cgLabelView for the name, a view of cgRectangle cells whose colours appear in order,
 * and a view of cgText labels. After the model's colour array changes, the same checks confirm the
 * bar was rebuilt. Two more tests cover cgInterpolatedColorBarModel's labels over a range and
 * under a format pattern. The default locale is set to US for the class and restored after it.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.view.cgLabelView;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

@Timeout(60)
class cgColorBarTest {
    static final Color[] FOUR = {Color.red, Color.green, Color.blue, Color.yellow};
    static final Color[] THREE = {Color.cyan, Color.magenta, Color.orange};
    static Locale saved;

    /**
     * The locale decides separators, as in "0.00" and "2,500".
     */
    @BeforeAll static void usLabels() { saved = Locale.getDefault(); Locale.setDefault(Locale.US); }
    @AfterAll static void restore() { Locale.setDefault(saved); }

    /** TOP and BOTTOM bars use the interpolated model, LEFT and RIGHT the static one. */
    @ParameterizedTest
    @ValueSource(ints = {cgColorBar.TOP, cgColorBar.BOTTOM, cgColorBar.LEFT, cgColorBar.RIGHT})
    void paintsCellsLabelsAndNameAndRebuildsOnModelChange(int orient) throws Exception {
        boolean horizontal = orient == cgColorBar.TOP || orient == cgColorBar.BOTTOM;
        // Four colours over 0..100 give labels at the five colour edges, 25 apart.
        cgColorBarModel model = horizontal ? new cgInterpolatedColorBarModel(FOUR, 0, 100)
            : new cgStaticColorBarModel(FOUR, new cgColorBarLabelInfo[] {
                new cgColorBarLabelInfo("low", 0), new cgColorBarLabelInfo("high", 4)});
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.getContentPane().add(new cgColorBar(model, orient, "Temp"));
                frame.setSize(300, 300);
                frame.setVisible(true);
            });
            // Read after invokeAndWait, once the frame is showing.
            cgColorBar bar = (cgColorBar) frame.getContentPane().getComponent(0);
            check(bar, horizontal, FOUR, horizontal
                ? new String[] {"0.00", "25.00", "50.00", "75.00", "100.00"} : new String[] {"low", "high"});
            SwingUtilities.invokeAndWait(() -> model.setColorArray(THREE));
            check(bar, horizontal, THREE, horizontal
                ? new String[] {"0.00", "33.333", "66.667", "100.00"} : new String[] {"low"});
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** Paints the bar and checks the cells' colours in order, the label texts, and that labels and name show ink. */
    static void check(cgColorBar bar, boolean horizontal, Color[] cells, String[] labels) throws Exception {
        BufferedImage img = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = img.createGraphics();
            g.setClip(0, 0, img.getWidth(), img.getHeight());
            bar.paint(g);
            g.dispose();
        });
        int views = 0;
        for (Component c : bar.getComponents()) {
            Rectangle r = c.getBounds();
            // Every child is cast to cgPlotView, cgLabelView included.
            List<Object> shapes = shapes((cgPlotView) c);
            if (c instanceof cgLabelView) {
                assertTrue(ink(img, r) > 10, "name painted");
            } else if (shapes.get(0) instanceof cgRectangle) {
                List<Integer> runs = new ArrayList<>();
                // Walks the centre line along the bar's length.
                int n = horizontal ? r.width : r.height, last = 0, len = 0;
                for (int i = 0; i < n; i++) {
                    int rgb = img.getRGB(horizontal ? r.x + i : r.x + r.width / 2, horizontal ? r.y + r.height / 2 : r.y + i) & 0xffffff;
                    len = rgb == last ? len + 1 : 1;
                    last = rgb;
                    // A colour is recorded once, when its run reaches 3 pixels; black and white
                    // are skipped, so borders and thin edges add nothing.
                    if (len == 3 && rgb != 0 && rgb != 0xffffff) runs.add(rgb);
                }
                assertEquals(Arrays.stream(cells).map(k -> k.getRGB() & 0xffffff).toList(), runs);
            } else {
                List<String> texts = new ArrayList<>();
                for (Object s : shapes) texts.add(((cgText) s).getText());
                assertEquals(Arrays.asList(labels), texts);
                assertTrue(ink(img, r) > 10, "labels painted");
            }
            views++;
        }
        // Exactly three child views.
        assertEquals(3, views);
    }

    static List<Object> shapes(cgPlotView v) {
        List<Object> out = new ArrayList<>();
        for (Iterator l = ((cgContainerModel) v.getModel()).getLayers(); l.hasNext(); )
            for (Iterator s = ((cgContainerLayer) l.next()).getShapes(); s.hasNext(); ) out.add(s.next());
        return out;
    }

    static int ink(BufferedImage img, Rectangle r) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++)
                if ((img.getRGB(x, y) & 0xff) < 100) n++;
        return n;
    }

    @Test
    void interpolatedModelLabelsTheColourEdgesOverItsRange() {
        // 16 colours give 17 edge labels; indexes 0, 8 and 16 are 0, 50 and 100.
        cgInterpolatedColorBarModel m = new cgInterpolatedColorBarModel(new Color[16], 0, 100);
        assertEquals(17, m.getLabels().length);
        assertEquals(Arrays.asList("0.00", "50.00", "100.00"),
            Arrays.asList(m.getLabels()[0], m.getLabels()[8], m.getLabels()[16]));
        int[] fired = {0};
        m.addChangeListener(e -> fired[0]++);
        m.setLabels(-1, 1);
        assertEquals("-1.00", m.getLabels()[0]);
        Color[] four = new Color[4];
        // With 4 colours over -1..1 the edges are 0.5 apart; setLabels and setColorArray each fire
        // once, for 2 events.
        m.setColorArray(four);
        assertSame(four, m.getColorArray());
        assertArrayEquals(new String[] {"-1.00", "-0.50", "0.00", "0.50", "1.00"}, m.getLabels());
        assertEquals(2, fired[0]);
        // Over 0..5000 the expected labels group thousands and have no decimals.
        assertArrayEquals(new String[] {"0", "2,500", "5,000"},
            new cgInterpolatedColorBarModel(new Color[2], 0, 5000).getLabels());
    }

    @Test
    void labelFormatPatternShapesTheLabels() {
        cgInterpolatedColorBarModel m = new cgInterpolatedColorBarModel(new Color[4], 0, 100);
        // The pattern "0.0" gives one decimal place.
        m.setLabelFormat("0.0");
        assertArrayEquals(new String[] {"0.0", "25.0", "50.0", "75.0", "100.0"}, m.getLabels());
    }
}
