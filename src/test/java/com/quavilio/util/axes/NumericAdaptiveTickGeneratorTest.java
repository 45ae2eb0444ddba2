package com.quavilio.util.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NumericAdaptiveTickGeneratorTest {

    /** Positions of all ticks of one reset over the whole range 0..1000. */
    private static List<Double> positions(NumericAdaptiveTickGenerator g, double extent) {
        g.reset(0, 1000, 0, 1000, extent);
        List<Double> out = new ArrayList<>();
        while (g.hasNext()) {
            g.next();
            out.add(g.getTickPosition());
        }
        return out;
    }

    private static double step(NumericAdaptiveTickGenerator g, double extent) {
        List<Double> p = positions(g, extent);
        return p.get(1) - p.get(0);
    }

    @Test
    void stepIsTheMinSpanInModelUnitsWithItsLeadingDigitMovedToAnAllowedOne() {
        // default precision 9 = BY_2 | BY_5: the leading digit is rounded up, digits 1, 2 and 5
        // are kept, 3 and 4 move up to 5, 6..9 move up to the next power of ten
        assertEquals(50, step(new NumericAdaptiveTickGenerator(50), 1), 1e-9);
        assertEquals(50, step(new NumericAdaptiveTickGenerator(25), 1), 1e-9);
        assertEquals(50, step(new NumericAdaptiveTickGenerator(30), 1), 1e-9);
        assertEquals(100, step(new NumericAdaptiveTickGenerator(90), 1), 1e-9);
        // 50 pixels at 0.1 pixel per unit (the sign of the extent does not count)
        assertEquals(500, step(new NumericAdaptiveTickGenerator(50), -0.1), 1e-9);
        // the precision mask allows other digits
        assertEquals(30, step(new NumericAdaptiveTickGenerator(30, 0,
                NumericAdaptiveTickGenerator.BY_3), 1), 1e-9);
    }

    @Test
    void ticksRunFromOriginMultiplesAndAreTypedFirstMiddleLast() {
        NumericAdaptiveTickGenerator g = new NumericAdaptiveTickGenerator(50, 5);
        g.reset(0, 1000, 0, 1000, 1);
        List<Integer> types = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        while (g.hasNext()) {
            values.add((Double) g.next());
            types.add(g.getTickType());
            assertEquals(0, g.getTickGrade());
        }
        assertEquals(20, values.size());
        assertEquals(5.0, values.get(0));
        assertEquals(955.0, values.get(19));
        assertEquals(TickGenerator.TICK_FIRST, (int) types.get(0));
        assertEquals(TickGenerator.TICK_MIDDLE, (int) types.get(1));
        assertEquals(TickGenerator.TICK_LAST, (int) types.get(19));
    }

    @Test
    void visibleRangeKeepsOneTickOnEitherSide() {
        NumericAdaptiveTickGenerator g = new NumericAdaptiveTickGenerator(50);
        g.reset(0, 1000, 120, 380, 1);
        List<Double> values = new ArrayList<>();
        while (g.hasNext()) values.add((Double) g.next());
        assertEquals(List.of(100.0, 150.0, 200.0, 250.0, 300.0, 350.0, 400.0), values);
        assertEquals(TickGenerator.TICK_MIDDLE, g.getTickType());
        assertFalse(g.hasNext());
    }
}
