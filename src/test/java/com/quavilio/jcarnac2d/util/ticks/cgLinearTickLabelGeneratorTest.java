/*
 * Tick labels follow a DecimalFormat pattern, both the default one and one set later.
 */
package com.quavilio.jcarnac2d.util.ticks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DecimalFormatSymbols;

import org.junit.jupiter.api.Test;

class cgLinearTickLabelGeneratorTest {

    @Test
    void labelsUseTheDecimalFormatPattern() {
        // The expected strings use the default locale's separator so they hold in any locale.
        char sep = new DecimalFormatSymbols().getDecimalSeparator();
        cgTickLabelGenerator lg = new cgLinearTickLabelGenerator();
        // default "####.###": no padding, at most three decimals, rounded
        assertEquals("250", lg.getLabel(250));
        // Three decimals round 0.56789 up to .568.
        assertEquals("1234" + sep + "568", lg.getLabel(1234.56789));
        assertEquals("-3" + sep + "5", lg.getLabel(-3.5));
        lg.setFormat("0.00");
        assertEquals("0" + sep + "50", lg.getLabel(0.5));
    }
}
