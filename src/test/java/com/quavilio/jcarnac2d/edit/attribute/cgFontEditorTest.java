/*
 * Checks that a font picked in cgFontEditor's dialog reaches the listener, the cgText's attribute
 * and its rendered pixels, and which font OK gives when nothing is picked. choose opens the dialog
 * through later. In a single EDT task it selects each pick in whichever list holds it and presses
 * OK, then waits for the modal call to return.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import static com.quavilio.jcarnac2d.edit.attribute.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.shapes.cgText;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Font: the cgFontDialog choice reaches the listener, the text's attribute and its pixels. */
@Timeout(60)
class cgFontEditorTest
{
    private final List<cgAttributeEditorEvent> _events = new ArrayList<>();

    @AfterEach
    void closeWindows() throws Exception
    {
        closeAll();
    }

    /** Opens the font dialog from the editor's button, selects each of picks in its lists, then presses OK. */
    private void choose(cgFontEditor ed, String... picks) throws Exception
    {
        CountDownLatch done = later(((JButton) ed.getGUIAsButton())::doClick);
        JDialog dg = dialog("Font Dialog");
        edt(() -> {
            for (String p : picks)
            {
                // The first list whose model holds the value is used, so a pick such as "Bold" or
                // "20" does not need to say which list it belongs to.
                JList<?> l = find(dg, JList.class, k -> indexOf(k, p) >= 0);
                // Selecting and pressing OK in one EDT task means no other queued event can run
                // between them.
                l.setSelectedIndex(indexOf(l, p));
            }
            find(dg, JButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        await(done);
    }

    private static int indexOf(JList<?> l, String v)
    {
        for (int i = 0; i < l.getModel().getSize(); i++)
            if (v.equals(l.getModel().getElementAt(i))) return i;
        return -1;
    }

    private static int[] pixels(cgText t)
    {
        BufferedImage img = draw(t);
        // draw returns a TYPE_INT_RGB image, so the raster is backed by a DataBufferInt holding
        // one int per pixel; the copy is compared with Arrays.equals.
        return ((DataBufferInt) img.getRaster().getDataBuffer()).getData().clone();
    }

    @Test
    void fontDialogChoiceRestylesTheText() throws Exception
    {
        cgFontEditor ed = new cgFontEditor();
        ed.addAttributeEditorListener(_events::add);
        cgText text = new cgText(10, 10, 80, 40, "Hg", false, false);
        text.setAttribute(new cgGraphicAttribute());
        int[] before = pixels(text);

        choose(ed, "Bold", "20");
        assertEquals(1, _events.size());
        ed.setAttribute(text);
        Font f = attr(text).getFont();
        assertEquals(Font.BOLD, f.getStyle());
        assertEquals(20, f.getSize());
        // A bold 20-point rendering of "Hg" must differ from the default rendering in at least one
        // pixel.
        assertFalse(Arrays.equals(before, pixels(text)));
    }

    @Test
    void okWithoutAChoiceGivesTheFontTheDialogShows() throws Exception
    {
        cgFontEditor ed = new cgFontEditor();
        choose(ed);
        // Pressing OK untouched returns the font the dialog starts with, expected to be Serif,
        // plain, size 10.
        assertEquals(new Font("Serif", Font.PLAIN, 10), ed.getFont());
    }
}
