/*
 * Draws cgPrinter pages into a Letter-sized image so each test can read pixel colours and see
 * where each fit mode puts the view and how many pages it cuts. Single-page, width-fit and
 * cgPrintableContainer output are checked this way. The preview frame and the full print() path
 * are checked next, with both dialogs answered by watcher threads. Windows left open by one test
 * are disposed before the next one looks up its "Print Preview" frame.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.time.Duration;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** cgPrinter pages and fits a view, print() runs the settings dialog then the PrinterJob, preview() shows the pages. */
class cgPrinterTest
{
    @AfterEach
    void closeWindows()
    {
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** A Letter page (612 x 792 pt, 1 inch margins) drawn at 72 dpi, clipped to its imageable area as the PrinterJob does. */
    private static BufferedImage page(cgPrinter p, int index, int[] result)
    {
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setClip(72, 72, 468, 648);
        // The int array carries the Printable result out, because the return value is the rendered
        // image; callers read PAGE_EXISTS or NO_SUCH_PAGE from result[0].
        result[0] = p.print(g, new PageFormat(), index);
        g.dispose();
        return img;
    }

    @Test
    void singlePageFitsTheViewIntoTheImageableArea()
    {
        cgPlotView v = Screen.view(400, 300, Color.red, 100, 100, 300, 200);
        v.setPrintBounds(null);
        cgPrinter p = new cgPrinter(v);
        p.setPageMode(cgPrinter.PRN_SINGLE_PAGE);
        int[] r = new int[1];

        // best fit: one scale, min(468/400, 648/300) = 1.17, so the view covers x 72..540 and y 72..423
        p.setFitMode(cgPrinter.PRN_BESTFIT_MODE);
        // With the red block at view 100..300 by 100..200, the 1.17 scale maps it to 189..423
        // across and 189..306 down, so (306, 247) is red and (80, 80) is the view's white
        // background.
        BufferedImage img = page(p, 0, r);
        assertEquals(Printable.PAGE_EXISTS, r[0]);
        assertTrue(Screen.is(img, 306, 247, Color.red));
        assertTrue(Screen.is(img, 80, 80, Color.white));
        // A TYPE_INT_RGB image starts black, so black below y 423 and in the 72-point margin shows
        // that nothing was painted past the scaled view or outside the clip.
        assertTrue(Screen.is(img, 306, 500, Color.black));
        assertTrue(Screen.is(img, 30, 30, Color.black));
        page(p, 1, r);
        assertEquals(Printable.NO_SUCH_PAGE, r[0]);

        // scale fit: 1.17 across and 2.16 down, so the view fills the whole imageable area
        p.setFitMode(cgPrinter.PRN_SCALEFIT_MODE);
        img = page(p, 0, r);
        // Down the page the red rows 100..200 map to 72 + 2.16 × 100 = 288 through 504, so y 396
        // is red, while y 700 is view row about 291, below the block.
        assertTrue(Screen.is(img, 306, 396, Color.red));
        assertTrue(Screen.is(img, 306, 700, Color.white));
    }

    @Test
    void widthFitSplitsATallViewIntoPages()
    {
        // 400 x 3000 at 468/400 = 1.17 is 3510 pt high: six pages of 648 pt, each showing 553 view rows
        cgPlotView v = Screen.view(400, 3000, Color.red, 100, 560, 300, 600);
        v.setPrintBounds(null);
        cgPrinter p = new cgPrinter(v);
        p.setFitMode(cgPrinter.PRN_WIDTHFIT_MODE);
        PageFormat pf = new PageFormat();
        // 3510 / 648 = 5.42, which rounds up to six pages, so the last zero-based index is 5 and
        // the print area is one column by six rows.
        assertEquals(5, p.getLastPageIndex(pf));
        assertEquals(new Dimension(1, 6), p.getPrintArea(pf));
        int[] r = new int[1];
        // On page 0, y 700 is view row (700 - 72) / 1.17 ≈ 537, still above the red band that
        // starts at 560.
        assertTrue(Screen.is(page(p, 0, r), 306, 700, Color.white));
        BufferedImage second = page(p, 1, r);
        assertEquals(Printable.PAGE_EXISTS, r[0]);
        // Page 1 starts at view row 648 / 1.17 ≈ 554, so its y 100 is row 554 + 28 / 1.17 ≈ 578,
        // inside the red band 560..600.
        assertTrue(Screen.is(second, 306, 100, Color.red));
        page(p, 6, r);
        assertEquals(Printable.NO_SUCH_PAGE, r[0]);
    }

    @Test
    void printableContainerPrintsItsComponentsWhereTheyWerePlaced()
    {
        cgPrintableContainer c = new cgPrintableContainer();
        c.add(Screen.view(400, 300, Color.red, 0, 0, 400, 300), 0, 0);
        c.add(Screen.view(400, 300, Color.blue, 0, 0, 400, 300), 0, 300);
        // The print size covers the children at their placed offsets: 400 wide and 300 + 300 = 600
        // high.
        assertEquals(new Dimension(400, 600), c.getPrintSize());
        c.setPrintBounds(null);
        cgPrinter p = new cgPrinter(c);
        p.setPageMode(cgPrinter.PRN_SINGLE_PAGE);
        p.setFitMode(cgPrinter.PRN_BESTFIT_MODE);
        int[] r = new int[1];
        // best fit min(468/400, 648/600) = 1.08: red on y 72..396, blue on y 396..720
        BufferedImage img = page(p, 0, r);
        // x 200 is view column (200 - 72) / 1.08 ≈ 119, inside both 400-wide children.
        assertTrue(Screen.is(img, 200, 200, Color.red));
        assertTrue(Screen.is(img, 200, 600, Color.blue));
    }

    @Test
    void previewOpensAFrameWithOnePreviewPerPage()
    {
        cgPlotView v = Screen.view(2000, 2000, Color.red, 0, 0, 2000, 2000);
        // At the default cgCarnacPageFormat a 2000 x 2000 view needs several pages, so the
        // per-page count below has something to check.
        int pages = new cgPrinter(v).getLastPageIndex(new cgCarnacPageFormat()) + 1;
        assertTrue(pages > 1);
        Screen.edt(v::preview);
        JFrame f = previewFrame();
        JScrollPane sp = Screen.find(f.getContentPane(), JScrollPane.class, x -> true);
        // The scroll pane's view holds one component per page, so its count must equal the page
        // total computed above.
        assertEquals(pages, ((Container) sp.getViewport().getView()).getComponentCount());
        Component first = ((Container) sp.getViewport().getView()).getComponent(0);
        assertTrue(Screen.is(Screen.shot(first), first.getWidth() / 2, first.getHeight() / 2, Color.red));
    }

    @Test
    void printRunsTheSettingsDialogThenThePrinterJobAndKeepsTheChosenPageMode()
    {
        cgPlot plot = new cgPlot(Screen.view(2000, 2000, Color.red, 0, 0, 2000, 2000));
        Screen.show(plot, 400, 300);
        // The watcher finds the page-mode combo box by its first item, picks Single Page and
        // clicks Print, which lets print() go on to the PrinterJob.
        Thread settings = Screen.answer(w -> Screen.title(w).equals("Print Settings"), w -> {
            JComboBox<?> pages = Screen.find(w, JComboBox.class, c -> "Single Page".equals(c.getItemAt(0)));
            pages.setSelectedItem("Single Page");
            Screen.click(w, "Print");
        });
        // the platform print dialog, or its "no print service" message where there is no printer
        Thread platform = Screen.answer(w -> w instanceof Dialog && !Screen.title(w).equals("Print Settings"),
            w -> Screen.click(w, "Cancel", "OK"));
        try {
            // print() runs in another thread and is aborted after 40 seconds, so an unanswered
            // modal dialog fails the test instead of blocking it.
            assertTimeoutPreemptively(Duration.ofSeconds(40), () -> plot.print());
        } finally {
            // Both watchers are interrupted whether print() returned or timed out, so neither
            // outlives the test.
            settings.interrupt();
            platform.interrupt();
        }
        // the shared printer kept the dialog's page mode, so the preview has one page
        Screen.edt(plot::preview);
        JScrollPane sp = Screen.find(previewFrame().getContentPane(), JScrollPane.class, x -> true);
        // A 2000 x 2000 view needs several pages at the default format, so a single page shows the
        // Single Page choice was kept.
        assertEquals(1, ((Container) sp.getViewport().getView()).getComponentCount());
    }

    private static JFrame previewFrame()
    {
        for (Frame fr : Frame.getFrames())
            if (fr.isShowing() && "Print Preview".equals(fr.getTitle())) return (JFrame) fr;
        throw new AssertionError("no Print Preview frame");
    }
}
