/*
 * Checks that fill choices made in cgFillEditor's paint dialog and in its nested pattern dialog
 * reach the listener, the square's attribute and the pixels. setUp turns off the square's outline
 * (line style 2), so pixel counts see only the fill. It also adds a listener that records each
 * event and writes the editor's value onto the square, so the tests never call setAttribute
 * themselves. The pattern tests open two nested modal dialogs, each through later, and keep both
 * latches in a two-element array. pressOk presses OK and waits for the inner call, then the outer
 * one.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import static com.quavilio.jcarnac2d.edit.attribute.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Fill: FillColorDialog and FillPatternDialog values reach the listener, the attribute and the pixels. */
@Timeout(60)
class cgFillEditorTest
{
    private final List<cgAttributeEditorEvent> _events = new ArrayList<>();
    /**
     * A field, so each test instance gets a fresh square that setUp then sets up.
     */
    private final cgRectangle _square = new cgRectangle(20, 20, 80, 80);
    private cgFillEditor _editor;

    @BeforeEach
    void setUp()
    {
        cgGraphicAttribute a = new cgGraphicAttribute();
        a.setLineStyle(2);
        _square.setAttribute(a);
        _editor = new cgFillEditor();
        // a listener that applies the editor's value to the shape, as a program would
        _editor.addAttributeEditorListener(e -> { _events.add(e); _editor.setAttribute(_square); });
    }

    @AfterEach
    void closeWindows() throws Exception
    {
        closeAll();
    }

    private static void click(JDialog dg, String text) throws Exception
    {
        // The button is matched by its text or by its tooltip, so one helper reaches both labelled
        // buttons such as "OK" and tooltip-only colour swatches; the call fails with a
        // NullPointerException if neither matches.
        edt(() -> find(dg, AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText())).doClick());
    }

    /** Opens the paint dialog from the editor's button, then the pattern dialog from it. */
    private JDialog openPatternDialog(CountDownLatch[] done) throws Exception
    {
        // done[0] opens when the paint dialog's show returns; done[1] opens when the "Fill
        // Patterns..." click, which blocks in the nested dialog, returns.
        done[0] = later(((JButton) _editor.getGUIAsButton())::doClick);
        JDialog paint = dialog("Paint Dialog");
        done[1] = later(() -> find(paint, JButton.class, b -> "Fill Patterns...".equals(b.getText())).doClick());
        return dialog("Fill Patter Dialog");
    }

    private void pressOk(JDialog dg, CountDownLatch[] done) throws Exception
    {
        // Only OK is pressed, so closing the pattern dialog is expected to close the paint dialog
        // too; the inner latch is awaited first because the outer call can only return after it.
        click(dg, "OK");
        await(done[1]);
        await(done[0]);
        // One pass through both dialogs yields a single event.
        assertEquals(1, _events.size());
    }

    @Test
    void colourDialogFillsAndNoFillClears() throws Exception
    {
        CountDownLatch done = later(((JButton) _editor.getGUIAsButton())::doClick);
        click(dialog("Paint Dialog"), "Red");
        await(done);
        assertEquals(1, _events.size());
        assertEquals(Color.red, attr(_square).getFillColor());
        // Filling the 60 by 60 square covers at least 60 × 60 = 3600 pixels.
        assertTrue(count(draw(_square), Color.red) >= 3600);

        done = later(((JButton) _editor.getGUIAsButton())::doClick);
        click(dialog("Paint Dialog"), "No Fill");
        await(done);
        assertEquals(2, _events.size());
        // With no fill and no outline, all 100 × 100 = 10000 pixels stay white.
        assertEquals(100 * 100, count(draw(_square), Color.white));
    }

    @Test
    void gradientTabFillsFromColour1ToColour2() throws Exception
    {
        CountDownLatch[] done = new CountDownLatch[2];
        JDialog dg = openPatternDialog(done);
        edt(() -> find(dg, GradientPaintButton.class, b -> b.getType() == FillPatternGenerator.HORIZONTAL_LEFT_RIGHT).doClick());
        pressOk(dg, done);

        BufferedImage img = draw(_square);
        // Columns 21 and 78 lie just inside the square's left and right edges (20 and 80) on its
        // middle row; the test expects the gradient to run from red at the left to green at the
        // right.
        Color left = new Color(img.getRGB(21, 50)), right = new Color(img.getRGB(78, 50));
        assertTrue(left.getRed() > 200 && left.getGreen() < 50, "left " + left);
        assertTrue(right.getGreen() > 200 && right.getRed() < 50, "right " + right);
    }

    @Test
    void patternTabFillsWithTheChosenTexture() throws Exception
    {
        CountDownLatch[] done = new CountDownLatch[2];
        JDialog dg = openPatternDialog(done);
        // Tab index 1 holds the texture buttons.
        edt(() -> find(dg, JTabbedPane.class, t -> true).setSelectedIndex(1));
        edt(() -> find(dg, TexturePaintButton.class, b -> b.getType() == FillPatternGenerator.CHEKER_BOARD).doClick());
        pressOk(dg, done);

        BufferedImage img = draw(_square);
        int red = count(img, Color.red);
        // A checkerboard should colour about half of the 3600 fill pixels red; the 1000–2600 range
        // leaves a wide margin.
        assertTrue(red > 1000 && red < 2600, "about half of 3600 pixels red: " + red);
    }

    @Test
    void morePatternTabFillsWithTheChosenImage(@TempDir Path dir) throws Exception
    {
        // A solid blue 4 by 4 tile, saved as a GIF in the JUnit temporary directory, so any part
        // of it that is painted is blue.
        BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        Graphics g = tile.getGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, 4, 4);
        File gif = dir.resolve("tile.gif").toFile();
        ImageIO.write(tile, "gif", gif);

        CountDownLatch[] done = new CountDownLatch[2];
        JDialog dg = openPatternDialog(done);
        edt(() -> find(dg, JTabbedPane.class, t -> true).setSelectedIndex(2));
        // "Select Image..." opens a modal file chooser, so it gets its own latch, which is awaited
        // before OK.
        CountDownLatch chosen = later(() -> find(dg, JButton.class, b -> "Select Image...".equals(b.getText())).doClick());
        // The chooser dialog is found by the JFileChooser it contains, not by its title.
        JDialog fcd = dialog(d -> find(d, JFileChooser.class, f -> true) != null);
        // Setting the file and approving the selection closes the chooser as if the user had
        // picked that file.
        edt(() -> { JFileChooser fc = find(fcd, JFileChooser.class, f -> true); fc.setSelectedFile(gif); fc.approveSelection(); });
        await(chosen);
        pressOk(dg, done);

        // A tile that repeats over the whole fill turns all 3600 square pixels blue.
        assertTrue(count(draw(_square), Color.blue) >= 3600);
    }
}
