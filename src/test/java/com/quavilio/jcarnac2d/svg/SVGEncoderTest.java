package com.quavilio.jcarnac2d.svg;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgPolyline;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SVGEncoderTest {

    static void add(cgShapeListLayer l, cgCommonShape s, Color line, Color fill) {
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineColor(line);
        a.setFillColor(fill);
        s.setAttribute(a);
        l.addShape(s);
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

        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            SVGEncoder.printSVG(m, new cgTransformation(2, 2, 0, 0), null);
        } finally {
            System.setOut(old);
        }
        String svg = buf.toString();
        assertTrue(svg.startsWith("<?xml"));
        assertTrue(svg.contains("<svg width=\"200.0px\" height=\"100.0px\">"), svg);
        assertTrue(svg.contains("fill:#c81e28;stroke:#000000"), svg);
        assertTrue(svg.contains("<rect x=\"5.0\" y=\"10.0\" width=\"20.0\" height=\"30.0\" />"), svg);
        assertTrue(svg.contains("fill:#ffff00;stroke:#0000ff"), svg);
        assertTrue(svg.contains("M 10.0 10.0") && svg.contains("L 90.0 10.0") && svg.contains("L 50.0 40.0"), svg);
        assertTrue(svg.contains("fill:#ffffff;stroke:#00ff00"), svg);
        assertTrue(svg.contains("M 0.0 5.0") && svg.contains("L 100.0 45.0"), svg);
        assertTrue(svg.contains("fill:#ffffff;stroke:#ff0000"), svg);
        assertTrue(svg.contains("<text x=") && svg.contains(">a&lt;b</text>"), svg);
        assertTrue(svg.trim().endsWith("</svg>"));
    }
}
