/*
 * Exports components to binary CGM and reads the bytes back with a small reader to check which
 * elements were written. view builds a 100 by 50 world at scale 2 with y up, and export runs
 * exportToCGM into a buffer and parses the result. all and last pick elements by class and id;
 * last finds the attribute in force at a primitive by searching back from it. The tests cover the
 * metafile frame, coordinate mapping, attributes, long-form elements, plot and stacked layouts,
 * symbols, cell arrays split into bands and a box container.
 */
package com.quavilio.jcarnac2d.cgm;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgPolyline;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.StarSymbolPainter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgLabelView;
import com.quavilio.jcarnac2d.view.cgPlot;
import com.quavilio.jcarnac2d.view.cgPlotBoxContainer;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class cgCGMEncoderTest {

    /** One element as read back: class, id and its parameter bytes (partitions joined). */
    static final class El {
        int cls, id;
        byte[] p;
        /**
         * Reads the k-th parameter as a signed 16-bit big-endian integer; the short cast restores
         * negatives such as the -10 in the stacked test.
         */
        int i16(int k) { return (short) ((p[2 * k] << 8) | (p[2 * k + 1] & 255)); }
        /**
         * Reads three 8-bit direct colour components and packs them as 0xRRGGBB.
         */
        int rgb() { return ((p[0] & 255) << 16) | ((p[1] & 255) << 8) | (p[2] & 255); }
        boolean is(int c, int i) { return cls == c && id == i; }
    }

    /** A small binary CGM reader: short and long form headers, partitions, pad bytes. */
    static List<El> read(byte[] b) {
        List<El> l = new ArrayList<>();
        int i = 0;
        while (i < b.length) {
            // The 16-bit header holds the class in its top 4 bits, the id in the next 7 and the
            // parameter length in the low 5.
            int h = ((b[i] & 255) << 8) | (b[i + 1] & 255);
            i += 2;
            El e = new El();
            e.cls = h >> 12;
            e.id = (h >> 5) & 127;
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            int len = h & 31;
            boolean more = false;
            do {
                // A length of 31 marks the long form. The next word gives a partition length in 15
                // bits, and its top bit is set when another partition follows, each with its own
                // length word.
                if ((h & 31) == 31) {
                    int w = ((b[i] & 255) << 8) | (b[i + 1] & 255);
                    i += 2;
                    more = (w & 0x8000) != 0;
                    len = w & 0x7fff;
                }
                p.write(b, i, len);
                // A partition of odd length is followed by one pad byte, so 5 bytes advance the
                // index by 6.
                i += len + (len & 1);
            } while (more);
            e.p = p.toByteArray();
            l.add(e);
        }
        // Ending exactly at the end of the file shows that each length, pad byte and partition was
        // counted right.
        assertEquals(b.length, i, "elements end exactly at the end of the file");
        return l;
    }

    static cgGraphicAttribute attr(Color line, Color fill) {
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineColor(line);
        a.setFillColor(fill);
        return a;
    }

    static cgShape with(cgCommonShape s, cgGraphicAttribute a) {
        s.setAttribute(a);
        return s;
    }

    /** A 100x50 world holding a filled triangle, a 9-point polyline (long-form element) and a text; scale 2, y up. */
    static cgPlotView view(String text) {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, 100, 50));
        cgShapeListLayer l = new cgShapeListLayer();
        l.addShape(with(new cgPolygon(3, new double[] {10, 90, 50}, new double[] {10, 10, 40}),
                        attr(Color.blue, new Color(200, 30, 40))));
        // Nine points at 4 bytes each make 36 parameter bytes, more than the 30 a short-form
        // header can state, so the polyline has to be written in long form.
        double[] x = new double[9], y = new double[9];
        for (int i = 0; i < 9; i++) { x[i] = 12.5 * i; y[i] = 5; }
        l.addShape(with(new cgPolyline(9, x, y), attr(Color.green, null)));
        l.addShape(with(new cgText(20, 30, 40, 10, text, false, false), attr(Color.red, Color.white)));
        m.addLayer(l);
        // Device x is 2x and device y is 100 - 2y, so the world fills 200 by 100 device units.
        return new cgPlotView(m, new cgTransformation(2, -2, 0, 100));
    }

    static List<El> export(com.quavilio.jcarnac2d.view.cgCarnacComponent c) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        c.exportToCGM(new cgCGMEncoder(out));
        return read(out.toByteArray());
    }

    static List<El> all(List<El> l, int cls, int id) {
        List<El> r = new ArrayList<>();
        for (El e : l) if (e.is(cls, id)) r.add(e);
        return r;
    }

    /**
     * Searches back from index upTo, inclusive, for the nearest element with that class and id,
     * and returns null when there is none.
     */
    static El last(List<El> l, int upTo, int cls, int id) {
        for (int k = upTo; k >= 0; k--) if (l.get(k).is(cls, id)) return l.get(k);
        return null;
    }

    static String text(El t) {
        // A text's parameters are the point (4 bytes) and a 2-byte flag, then the string's length
        // byte at 6 and its characters from 7. ISO-8859-1 maps each byte to one char.
        return new String(t.p, 7, t.p[6] & 255, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Test
    void plotViewExportsModelThroughItsTransformation() {
        List<El> l = export(view("Hello"));
        // delimiters and descriptors, in order
        int[][] head = {{0, 1}, {1, 1}, {0, 3}, {2, 2}, {2, 6}, {2, 7}, {0, 4}};
        // In order, these are begin metafile, metafile version, begin picture, colour selection
        // mode, VDC extent, background colour and begin picture body; the file ends with end
        // picture and end metafile.
        for (int k = 0; k < head.length; k++) assertTrue(l.get(k).is(head[k][0], head[k][1]), "element " + k);
        assertTrue(l.get(l.size() - 2).is(0, 5));
        assertTrue(l.get(l.size() - 1).is(0, 2));
        assertEquals(1, l.get(3).i16(0), "direct colour");
        El ext = l.get(4);
        // The extent is the 200 by 100 device area.
        assertArrayEquals(new int[] {0, 0, 200, 100}, new int[] {ext.i16(0), ext.i16(1), ext.i16(2), ext.i16(3)});

        // world (x, y) -> device (2x, 100 - 2y) -> VDC (2x, 2y)
        List<El> polys = all(l, 4, 7);
        assertEquals(1, polys.size());
        El poly = polys.get(0);
        // The points (10,10), (90,10) and (50,40) become device (20,80), (180,80), (100,20) and
        // then VDC (20,20), (180,20), (100,80).
        assertArrayEquals(new int[] {20, 20, 180, 20, 100, 80}, new int[] {poly.i16(0), poly.i16(1), poly.i16(2),
                poly.i16(3), poly.i16(4), poly.i16(5)});
        int pk = l.indexOf(poly);
        // (200, 30, 40) packs to 0xC81E28. last searches back from the polygon, so this is the
        // fill colour in force when the polygon is drawn.
        assertEquals(0xC81E28, last(l, pk, 5, 23).rgb(), "fill colour");
        assertEquals(1, last(l, pk, 5, 22).i16(0), "solid interior");

        // the triangle's outline (closed) and the polyline
        List<El> lines = all(l, 4, 1);
        assertEquals(2, lines.size());
        // Three vertices plus the repeated first make 4 points, which is 8 integers.
        assertEquals(8, lines.get(0).p.length / 2, "closed outline repeats the first vertex");
        assertEquals(0x0000FF, last(l, l.indexOf(lines.get(0)), 5, 4).rgb());
        El pl = lines.get(1);
        assertEquals(36, pl.p.length);
        // Point i lies at world x 12.5i, which is VDC 25i, and y 5 maps to VDC 10; the ninth
        // point's x, 200, is integer 16.
        assertArrayEquals(new int[] {0, 10, 25, 10, 200, 10}, new int[] {pl.i16(0), pl.i16(1), pl.i16(2), pl.i16(3),
                pl.i16(16), pl.i16(17)});
        assertEquals(0x00FF00, last(l, l.indexOf(pl), 5, 4).rgb());

        List<El> texts = all(l, 4, 4);
        assertEquals(1, texts.size());
        assertEquals("Hello", text(texts.get(0)));
        // Class 5 id 14 is the text colour; it matches the line colour red, not the white fill.
        assertEquals(0xFF0000, last(l, l.indexOf(texts.get(0)), 5, 14).rgb());
    }

    static cgLabelView label(String s, String side, int w, int h) {
        cgLabelView v = new cgLabelView(s, side);
        v.setBounds(0, 0, w, h);
        return v;
    }

    @Test
    void plotPlacesViewAndAnnotationStrips() {
        cgPlotView v = view("Hello");
        cgPlot plot = new cgPlot(v);
        cgLabelView n = label("North", cgLabelView.NORTH, 200, 20), s = label("South", cgLabelView.SOUTH, 200, 10);
        cgLabelView w = label("West", cgLabelView.WEST, 30, 100), e = label("East", cgLabelView.EAST, 15, 100);
        plot.addAnnotation("North", n);
        plot.addAnnotation("South", s);
        plot.addAnnotation("West", w);
        plot.addAnnotation("East", e);
        List<El> l = export(plot);

        // West 30 + view 200 + east 15 make 245 wide, and north 20 + view 100 + south 10 make 130
        // high. These extents are in top-down component pixels.
        assertEquals(new Rectangle(0, 0, 245, 130), plot.getVDCExtent());
        assertEquals(new Rectangle(30, 20, 200, 100), v.getVDCExtent());
        assertEquals(new Rectangle(30, 0, 200, 20), n.getVDCExtent());
        assertEquals(new Rectangle(30, 120, 200, 10), s.getVDCExtent());
        assertEquals(new Rectangle(0, 20, 30, 100), w.getVDCExtent());
        assertEquals(new Rectangle(230, 20, 15, 100), e.getVDCExtent());

        // the view is shifted right by the west strip and sits above the south strip
        El poly = all(l, 4, 7).get(0);
        // The triangle's (20,20) moves 30 right past the west strip and 10 up past the south
        // strip.
        assertArrayEquals(new int[] {50, 30, 210, 30}, new int[] {poly.i16(0), poly.i16(1), poly.i16(2), poly.i16(3)});
        // each label's text lies in its strip (VDC y grows upwards from the bottom of the 130-high picture)
        for (El t : all(l, 4, 4)) {
            int x = t.i16(0), y = t.i16(1);
            switch (text(t)) {
                case "Hello": break;
                // North's strip is the top 20 pixels, which in upward VDC is y 110..130.
                case "North": assertTrue(x >= 30 && x < 230 && y >= 110 && y <= 130, x + "," + y); break;
                case "South": assertTrue(x >= 30 && x < 230 && y >= 0 && y <= 10, x + "," + y); break;
                case "West": assertTrue(x >= 0 && x <= 30 && y >= 10 && y <= 110, x + "," + y); break;
                case "East": assertTrue(x >= 230 && x <= 245 && y >= 10 && y <= 110, x + "," + y); break;
                default: fail(text(t));
            }
        }
        // The five texts are Hello plus the four labels.
        assertEquals(5, all(l, 4, 4).size());
    }

    @Test
    void stackedViewExportsEachViewAtItsOffset() {
        cgStackedPlotView st = new cgStackedPlotView();
        cgPlotView a = view("A"), b = view("B");
        st.add(a);
        st.add(b);
        st.setBounds(0, 0, 200, 100);
        b.setLocation(40, 30);
        List<El> l = export(st);

        El ext = l.get(4);
        assertArrayEquals(new int[] {0, 0, 200, 100}, new int[] {ext.i16(0), ext.i16(1), ext.i16(2), ext.i16(3)});
        List<El> polys = all(l, 4, 7);
        assertEquals(2, polys.size());
        assertArrayEquals(new int[] {20, 20}, new int[] {polys.get(0).i16(0), polys.get(0).i16(1)});
        // b sits 40 right and 30 down, so x is 20 + 40 = 60 and VDC y is 20 - 30 = -10, below the
        // bottom of the picture.
        assertArrayEquals(new int[] {60, -10}, new int[] {polys.get(1).i16(0), polys.get(1).i16(1)});
        assertEquals("A", text(all(l, 4, 4).get(0)));
        // The views are written in the order they were added.
        assertEquals("B", text(all(l, 4, 4).get(1)));
    }

    /** The elements of a 100x50 world holding only the shape, at scale 2, y up. */
    static List<El> exportOne(cgCommonShape s) {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, 100, 50));
        cgShapeListLayer l = new cgShapeListLayer();
        l.addShape(with(s, attr(Color.black, null)));
        m.addLayer(l);
        return export(new cgPlotView(m, new cgTransformation(2, -2, 0, 100)));
    }

    @Test
    void symbolSizedInModelUnitsIsMappedOnce() {
        // a star of size 10 at (50, 25) covers device x 90..110, y 40..60 (VDC y 40..60)
        List<El> lines = all(exportOne(new cgSymbol(50, 25, 10, 10, cgAnchoredShape.CG_CENTER, new StarSymbolPainter(),
                                                    false, false)), 4, 1);
        assertFalse(lines.isEmpty());
        // Each point pair is checked: k steps over the x indexes and k + 1 is the matching y.
        for (El e : lines)
            for (int k = 0; k < e.p.length / 2; k += 2)
                assertTrue(e.i16(k) >= 90 && e.i16(k) <= 110 && e.i16(k + 1) >= 40 && e.i16(k + 1) <= 60,
                           e.i16(k) + "," + e.i16(k + 1));
    }

    @Test
    void imageIsWrittenAsCellArrayAtItsPlace() {
        BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xFF0000);
        img.setRGB(2, 0, 0x00FF00);
        img.setRGB(0, 1, 0x0000FF);
        // Class 4 id 9 is the cell array.
        List<El> cells = all(exportOne(new cgImage(10, 40, 30, 20, img, false, false)), 4, 9);
        assertEquals(1, cells.size());
        El c = cells.get(0);
        // P at the lower left, Q, R; nx, ny, local colour precision (bits a cell, as LibreOffice reads it), packed mode
        int[] head = new int[10];
        for (int k = 0; k < 10; k++) head[k] = c.i16(k);
        // The corners P (20,40), Q (80,80) and R (80,40) place the image over VDC x 20..80 and y
        // 40..80, with 3 by 2 cells at 24 bits in mode 1.
        assertArrayEquals(new int[] {20, 40, 80, 80, 80, 40, 3, 2, 24, 1}, head);
        // two rows of three RGB cells, the last row first, each padded to 10 bytes
        assertEquals(40, c.p.length);
        // The bottom image row comes first, at bytes 20-29, with blue at 20. The top row follows
        // from byte 30, with red at 30 and green at 36, since cell 2 starts at 30 + 2 * 3.
        int[] at = {30, 36, 20};
        int[] rgb = {0xFF0000, 0x00FF00, 0x0000FF};
        for (int k = 0; k < 3; k++)
            assertEquals(rgb[k], ((c.p[at[k]] & 255) << 16) | ((c.p[at[k] + 1] & 255) << 8) | (c.p[at[k] + 2] & 255));
        // a large image goes in bands of rows from the bottom up, one partition each, the second starting where the first ends
        List<El> bands = all(exportOne(new cgImage(10, 40, 30, 20, new BufferedImage(200, 100, 1), false, false)), 4, 9);
        assertEquals(2, bands.size());
        // i16(7) is each band's row count, ny.
        assertEquals(100, bands.get(0).i16(7) + bands.get(1).i16(7));
        assertTrue(bands.get(0).p.length <= 32766 && bands.get(1).p.length <= 32766);
        // The first band's top y, from Q, is the second band's bottom y, from P.
        assertEquals(bands.get(0).i16(3), bands.get(1).i16(1));
        assertTrue(bands.get(0).i16(1) < bands.get(1).i16(1), "the lower band comes first");
    }

    @Test
    void boxContainerPlotLinesUpWithItsEastStrip() {
        cgPlotView wide = view("A"), v = view("B");
        wide.setLimits(260, 100);
        cgPlot p = new cgPlot(v);
        cgLabelView e = label("East", cgLabelView.EAST, 15, 100);
        p.addAnnotation("East", e);
        cgPlotBoxContainer c = new cgPlotBoxContainer(cgPlotBoxContainer.Y_AXIS);
        c.add(new cgPlot(wide));
        c.add(p);
        List<El> l = export(c);
        // the east strip follows the view's own 200 pixels, so the view's triangle starts at x 20, as on screen
        assertEquals(new Rectangle(0, 100, 245, 100), v.getVDCExtent());
        assertEquals(new Rectangle(200, 100, 15, 100), e.getVDCExtent());
        // Index 1 is the second polygon, which comes from v, since v's plot was added after the
        // plot of wide.
        assertEquals(20, all(l, 4, 7).get(1).i16(0));
    }
}
