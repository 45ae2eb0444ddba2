/*
 * Runs the modal print settings dialog three times against one page format and one printer. The
 * first run picks paper, orientation, page mode, fit mode and a left margin, then presses OK. The
 * second presses Print without changing anything. The third changes choices and presses Close.
 * Each run blocks the test thread in showPrintDialog while a helper thread finds combo boxes and
 * buttons by their visible text and works them on the event thread. The strings must match the
 * dialog's items and labels exactly. pf and prn carry over between runs, so each later check
 * depends on the runs before it.
 */
package com.quavilio.jcarnac2d.util.gui.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.view.cgCarnacPageFormat;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgPrinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.print.PageFormat;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The choices made in the modal print settings dialog reach the page format and the printer. */
class cgPrintDialogTest
{
    @Test
    void choicesReachFormatAndPrinterSurviveAReopenAndCloseDropsThem()
    {
        cgCarnacPageFormat pf = new cgCarnacPageFormat();
        cgPrinter prn = new cgPrinter(new cgPlotView());
        // The cast selects the Frame-owner constructor, since a bare null would be ambiguous; OK
        // is expected to make showPrintDialog return true.
        assertTrue(run(new cgPrintDialog((Frame) null, prn, pf, false), d -> {
            set(d, "A4");
            set(d, "Landscape");
            set(d, "Single Page");
            set(d, "Scale Fit");
            // Relies on the dialog's text fields coming in component order top, bottom, left,
            // right, with no other text fields among them, so index 2 is the left margin.
            List<JTextField> margins = all(d, JTextField.class, new ArrayList<>()); // top, bottom, left, right
            // Formatted with the default locale so the dialog parses it whatever the decimal
            // separator is.
            margins.get(2).setText(NumberFormat.getNumberInstance().format(0.5));
            click(d, "OK");
        }));
        assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
        // Landscape puts the long edge of the A4 sheet across.
        assertEquals(841.68, pf.getWidth(), 0.01);
        // A 0.5 margin times 72 points per unit gives the 36 checked here.
        assertEquals(36, pf.getImageableX(), 1e-9);
        assertEquals(72, pf.getImageableY(), 1e-9);
        assertEquals(cgPrinter.PRN_SINGLE_PAGE, prn.getPageMode());
        assertEquals(cgPrinter.PRN_SCALEFIT_MODE, prn.getFitMode());

        // reopened and confirmed unchanged, the dialog gives back the same margins
        assertTrue(run(new cgPrintDialog((Frame) null, prn, pf, true), d -> click(d, "Print")));
        // Reopening loads the margins from pf into the fields, and Print writes them back
        // unchanged.
        assertEquals(36, pf.getImageableX(), 1e-9);
        assertEquals(72, pf.getImageableY(), 1e-9);
        // The width left after 36 on the left shows the right margin is also 72.
        assertEquals(841.68 - 36 - 72, pf.getImageableWidth(), 0.01);

        // Close returns false and must leave both pf and prn as they were.
        assertFalse(run(new cgPrintDialog((Frame) null, prn, pf, true), d -> {
            set(d, "Multiple Page");
            set(d, "US Legal");
            click(d, "Close");
        }));
        assertEquals(841.68, pf.getWidth(), 0.01);
        assertEquals(cgPrinter.PRN_SINGLE_PAGE, prn.getPageMode());
    }

    /** Shows the modal dialog on this thread while another thread drives it; returns showPrintDialog(). */
    private static boolean run(cgPrintDialog d, Consumer<cgPrintDialog> drive)
    {
        // showPrintDialog blocks the calling thread until the modal dialog closes, so the dialog
        // is driven from here once it shows, polling every 50 ms.
        Thread t = new Thread(() -> {
            try {
                while (!d.isShowing()) Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> drive.accept(d));
            } catch (Exception e) {
                // On any failure the dialog is disposed so the blocked showPrintDialog returns
                // instead of waiting for the timeout.
                d.dispose();
            }
        });
        t.setDaemon(true);
        t.start();
        // Aborts the call after 20 s if nothing closes the dialog.
        return assertTimeoutPreemptively(Duration.ofSeconds(20), d::showPrintDialog);
    }

    /** Selects the item in whichever combo box offers it. */
    private static void set(Container root, String item)
    {
        // Every combo box offering the item gets it, not just the first.
        for (JComboBox<?> c : all(root, JComboBox.class, new ArrayList<>()))
            for (int i = 0; i < c.getItemCount(); i++)
                if (item.equals(c.getItemAt(i))) c.setSelectedItem(item);
    }

    /**
     * Clicks every button with the text, not only the first.
     */
    private static void click(Container root, String text)
    {
        for (AbstractButton b : all(root, AbstractButton.class, new ArrayList<>()))
            if (text.equals(b.getText())) b.doClick();
    }

    /**
     * Depth-first in component order, adding matches to out, which is returned; matching
     * containers are searched inside as well.
     */
    private static <T> List<T> all(Container root, Class<T> type, List<T> out)
    {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) out.add(type.cast(c));
            if (c instanceof Container) all((Container) c, type, out);
        }
        return out;
    }
}
