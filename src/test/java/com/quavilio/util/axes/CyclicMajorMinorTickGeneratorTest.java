/*
 * Drives CyclicMajorMinorTickGenerator over 0..120 and checks the values, grades, positions and
 * first, middle or last types of its ticks. With a cyclic minor range the minor values start over
 * after every major tick; without one they step on from the major values.
 */
package com.quavilio.util.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CyclicMajorMinorTickGeneratorTest {

    private static List<Object> values(TickGenerator g, List<Integer> grades) {
        g.reset(0, 120, 0, 120, 1);
        List<Object> out = new ArrayList<>();
        while (g.hasNext()) {
            out.add(g.next());
            grades.add(g.getTickGrade());
            // Ticks must fall every 15 units, so the range 0..120 gives nine of them.
            assertEquals(15 * (out.size() - 1), g.getTickPosition(), 1e-9);
            assertEquals(out.size() == 1 ? TickGenerator.TICK_FIRST
                         : g.hasNext() ? TickGenerator.TICK_MIDDLE : TickGenerator.TICK_LAST,
                         g.getTickType());
        }
        return out;
    }

    @Test
    void minorValuesRestartAtEveryMajorTick() {
        // hours on a minute axis: a major tick every 60 units worth 1, three minor ticks worth 15..45
        List<Integer> grades = new ArrayList<>();
        List<Object> v = values(new CyclicMajorMinorTickGenerator(0, 60, 0, 1, 3, 0, 60), grades);
        assertEquals(List.<Object>of(0.0, 15.0, 30.0, 45.0, 1.0, 15.0, 30.0, 45.0, 2.0), v);
        // Grade 1 marks a major tick and -1 a minor one.
        assertEquals(List.of(1, -1, -1, -1, 1, -1, -1, -1, 1), grades);
        // the minor values start at valueMinorStart
        v = values(new CyclicMajorMinorTickGenerator(0, 60, 0, 1, 3, 100, 160), new ArrayList<>());
        assertEquals(List.<Object>of(0.0, 115.0, 130.0, 145.0, 1.0, 115.0, 130.0, 145.0, 2.0), v);
    }

    @Test
    void withoutCyclicRangeMinorValuesContinueTheMajorScale() {
        List<Object> v = values(new CyclicMajorMinorTickGenerator(0, 60, 10, 4, 3), new ArrayList<>());
        // The majors rise by 4 every 60 units, giving 10, 14 and 18, and the three minors split
        // each step into steps of 1.
        assertEquals(List.<Object>of(10.0, 11.0, 12.0, 13.0, 14.0, 15.0, 16.0, 17.0, 18.0), v);
    }
}
