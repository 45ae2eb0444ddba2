/*
 * Tests SVGEncoder.printSVG, which writes to System.out, by capturing what it prints. One test
 * checks the exact text for the basic shapes, one parses the output for every shape kind, and one
 * checks the style of an unfilled shape and of a shape with a pattern fill. print restores the old
 * stream in finally, so a failing encode does not leave output redirected.
 */
package com.quavilio.jcarnac2d.svg;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.*;
import com.quavilio.jcarnac2d.util.StarSymbolPainter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.junit.jupiter.api.Test;

class SVGEncoderTest {

    /**
     * Gives the shape an attribute with the given line and fill colours, then adds it to the
     * layer.
     */
    static void add(cgShapeListLayer l, cgCommonShape s, Color line, Color fill) {
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineColor(line);
        a.setFillColor(fill);
        s.setAttribute(a);
        l.addShape(s);
    }

    static String print(cgContainerModel m) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush lets the buffer hold everything printed before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            // Scale 2 on both axes and no offset.
            SVGEncoder.printSVG(m, new cgTransformation(2, 2, 0, 0), null);
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    void printSVGWritesEachShapeWithCoordinatesAndColours() {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, 100, 50));
        cgShapeListLayer l = new cgShapeListLayer();
        add(l, new cgRectangle(5, 10, 25, 40), Color.black, new Color(200, 30, 40));
        add(l, new cgPolygon(3, new double[] {10, 90, 50}, new double[] {10, 10, 40}), Color.blue, Color.yellow);
        add(l, new cgPolyline(2, new double[] {0, 100}, new double[] {5, 45}), Color.green, Color.white);
        add(l, new cgText(20, 30, 40, 10, "a<b", false, false), Color.red, Color.white);
        m.addLayer(l);

        String svg = print(m);
        assertTrue(svg.startsWith("<?xml"));
        // The 100 by 50 box times scale 2 gives 200 by 100 pixels, while shape coordinates stay in
        // model units, such as width 25 - 5 = 20.
        assertTrue(svg.contains("<svg width=\"200.0px\" height=\"100.0px\">"), svg);
        // (200, 30, 40) written as hex is c8 1e 28; fill comes before stroke.
        assertTrue(svg.contains("fill:#c81e28;stroke:#000000"), svg);
        assertTrue(svg.contains("<rect x=\"5.0\" y=\"10.0\" width=\"20.0\" height=\"30.0\" />"), svg);
        assertTrue(svg.contains("fill:#ffff00;stroke:#0000ff"), svg);
        assertTrue(svg.contains("M 10.0 10.0") && svg.contains("L 90.0 10.0") && svg.contains("L 50.0 40.0"), svg);
        assertTrue(svg.contains("fill:#ffffff;stroke:#00ff00"), svg);
        assertTrue(svg.contains("M 0.0 5.0") && svg.contains("L 100.0 45.0"), svg);
        assertTrue(svg.contains("fill:#ffffff;stroke:#ff0000"), svg);
        // The '<' in the text must be escaped as &lt; for the output to stay XML.
        assertTrue(svg.contains("<text x=") && svg.contains(">a&lt;b</text>"), svg);
        assertTrue(svg.trim().endsWith("</svg>"));
    }

    @Test
    void printSVGWritesEveryShapeKindAsParseableXml() throws Exception {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, 100, 50));
        cgShapeListLayer l = new cgShapeListLayer();
        double[] x = {10, 90, 50}, y = {10, 10, 40};
        // One of each shape kind, the point-based ones sharing x and y.
        cgCommonShape[] kinds = {new cgRectangle(5, 10, 25, 40), new cgPolygon(3, x, y), new cgPolyline(3, x, y),
            new cgText(20, 30, 40, 10, "T", false, false), new cgLine(0, 0, 100, 50), new cgEllipse(50, 25, 20, 10),
            new cgArc(50, 25, 20, 10, 0, 90, Arc2D.PIE), new cgArrow(10, 10, 90, 40),
            new cgSymbol(50, 25, 10, 10, cgAnchoredShape.CG_CENTER, new StarSymbolPainter(), false, false),
            new cgGeneralPath(new Ellipse2D.Double(1, 2, 3, 4)), new cgOutlinedText(50, 25, "O", cgOutlinedText.CG_CENTER),
            new cgDynamicPolygon(3, x, y), new cgDynamicPolyline(3, x, y), new cgCompressedPolygon(3, x, y),
            new cgCompressedPolyline(3, x, y), new cgImage(0, 0, 10, 10, new BufferedImage(2, 2, 1), false, false)};
        for (cgCommonShape s : kinds) add(l, s, Color.black, Color.gray);
        m.addLayer(l);

        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // A Xerces feature, honoured by the JDK parser, that keeps it from loading an external
        // DTD.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(print(m).getBytes("UTF-8")));
        // paths written for each kind that goes through draw/fill, by the class named on its group
        Map<String, Element> groups = new HashMap<>();
        NodeList gs = d.getElementsByTagName("g");
        for (int i = 0; i < gs.getLength(); i++) {
            Element g = (Element) gs.item(i);
            // Keeps only the text after the last dot, so keys match getSimpleName.
            if (g.hasAttribute("class")) groups.put(g.getAttribute("class").replaceAll(".*\\.", ""), g);
        }
        for (cgCommonShape s : kinds) {
            String k = s.getClass().getSimpleName();
            // These five kinds are written as their own elements, with no classed group.
            if (s instanceof cgRectangle || s instanceof cgText || s instanceof cgPolygon || s instanceof cgPolyline || s instanceof cgLine)
                assertFalse(groups.containsKey(k), k);
            else
                assertEquals(!(s instanceof cgImage), groups.get(k).getElementsByTagName("path").getLength() > 0, k);
        }
        // Only cgRectangle yields a rect and only cgText a text element.
        assertEquals(1, d.getElementsByTagName("rect").getLength());
        assertEquals(1, d.getElementsByTagName("text").getLength());
        // the star, painted in device space, is written in model units around its anchor (50, 25)
        String[] mv = ((Element) groups.get("cgSymbol").getElementsByTagName("path").item(0)).getAttribute("d").split(" ");
        // The 5.01 tolerance spans half the symbol's 10 by 10 size around the anchor.
        assertEquals(50, Double.parseDouble(mv[1]), 5.01);
        assertEquals(25, Double.parseDouble(mv[2]), 5.01);
    }

    @Test
    void aShapeWithoutFillIsUnfilledAndAPatternTakesThePlainLineColour() {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, 100, 50));
        cgShapeListLayer l = new cgShapeListLayer();
        add(l, new cgRectangle(5, 10, 25, 40), Color.black, null);
        m.addLayer(l);
        assertTrue(print(m).contains("fill:none;stroke:#000000"));

        cgShapeListLayer p = new cgShapeListLayer();
        cgRectangle r = new cgRectangle(5, 10, 25, 40);
        add(p, r, Color.blue, null);
        ((cgGraphicAttribute) r.getAttribute()).setFillColor(new TexturePaint(new BufferedImage(2, 2, 1), new Rectangle(0, 0, 2, 2)));
        cgContainerModel pm = new cgContainerModel();
        pm.setBoundingBox(new cgRect(0, 0, 100, 50));
        pm.addLayer(p);
        assertTrue(print(pm).contains("fill:#0000ff;stroke:#0000ff"));
    }
}
