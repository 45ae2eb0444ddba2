package com.quavilio.jcarnac2d.util.ticks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class cgLinearTickGeneratorTest {

    @Test
    void valuesStepFromStartToStopAndPositionsAreScaledOffsets() {
        cgTickGenerator g = new cgHorizontalLinearTickGenerator();
        g.setStart(10);
        g.setStop(110);
        g.setStep(25);
        g.setScale(2);
        List<double[]> ticks = new ArrayList<>();
        for (g.reset(); g.hasNext(); g.next())
            ticks.add(new double[] {g.getValue(), g.getModelTickPosition(), g.getDeviceTickPosition()});
        assertEquals(5, ticks.size());
        assertEquals(110, ticks.get(4)[0]);
        assertEquals(200, ticks.get(4)[1]);
        assertEquals(200, ticks.get(4)[2]);
        // a renderer's transformation gives device positions and a 5 pixel tick
        cgJava2DRenderer r = new cgJava2DRenderer();
        r.setTransformation(new cgTransformation(3, 0.5, 0, 0));
        g.setRenderer(r);
        g.reset();
        g.next();
        assertEquals(150, g.getDeviceTickPosition());
        assertEquals(10, g.getTickSize());
    }

    private static double adaptiveStep(cgTickGenerator g, double scaleX, double scaleY) {
        g.setLabelGenerator(new cgLinearTickLabelGenerator());
        g.setStart(0);
        g.setStop(1000);
        if (scaleX != 0) {
            cgJava2DRenderer r = new cgJava2DRenderer();
            r.setTransformation(new cgTransformation(scaleX, scaleY, 0, 0));
            g.setRenderer(r);
        }
        g.reset();
        g.next();
        return g.getValue();
    }

    @Test
    void adaptiveStepCoversTheGapAndKeepsOnlyAllowedLeadingDigits() {
        // no font: the 40 pixel gap alone, 40 -> leading digit 4, moved up to 5 (modes 1, 2, 5)
        assertEquals(50, adaptiveStep(new cgHorizontalAdaptiveLinearTickGenerator(), 0, 0), 1e-9);
        cgHorizontalAdaptiveLinearTickGenerator h = new cgHorizontalAdaptiveLinearTickGenerator();
        h.setMode(cgHorizontalAdaptiveLinearTickGenerator.BY_1 | cgHorizontalAdaptiveLinearTickGenerator.BY_4);
        assertEquals(40, adaptiveStep(h, 0, 0), 1e-9);
        // 40 pixels at 4 pixels per unit is 10 units
        assertEquals(10, adaptiveStep(new cgHorizontalAdaptiveLinearTickGenerator(), 4, 1), 1e-9);
        // 40 pixels at 1.6 pixels per unit is 25 units: leading digit 2.5 goes up to 3, then to 5
        assertEquals(50, adaptiveStep(new cgHorizontalAdaptiveLinearTickGenerator(), 1.6, 1), 1e-9);
        assertEquals(50, adaptiveStep(new cgVerticalAdaptiveLinearTickGenerator(), 1, 1.6), 1e-9);
        // the vertical generator reads the y scale, whatever its sign: 40 / 2 = 20
        assertEquals(20, adaptiveStep(new cgVerticalAdaptiveLinearTickGenerator(), 1, -2), 1e-9);
        // with a model to value scale of 0.5, 40 model units are 80 values -> 100
        cgHorizontalAdaptiveLinearTickGenerator s = new cgHorizontalAdaptiveLinearTickGenerator();
        s.setScale(0.5);
        assertEquals(100, adaptiveStep(s, 0, 0), 1e-9);
        // with a font the widest of the first, middle and last labels ("1000", about 27 pixels)
        // is added to the gap: about 67 -> 100
        cgHorizontalAdaptiveLinearTickGenerator f = new cgHorizontalAdaptiveLinearTickGenerator();
        f.setAttribute(new cgGraphicAttribute());
        assertEquals(100, adaptiveStep(f, 0, 0), 1e-9);
    }
}
