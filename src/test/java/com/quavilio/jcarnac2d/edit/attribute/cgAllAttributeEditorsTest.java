/*
 * Checks that choices made through the attribute editors' Swing widgets reach the registered
 * listeners, then the rectangle's attribute, then the rendered pixels. Any click that opens a
 * modal dialog goes through later, so the dialog's loop runs on the EDT while the test thread
 * finds the dialog by title, works it through edt and waits on the latch. Events collect in
 * _events. closeWindows disposes every window after each test, so a dialog left open by a failed
 * assertion cannot hold the next test.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import static com.quavilio.jcarnac2d.edit.attribute.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The attribute editors' toolbar, menu, combos and dialogs reach the listeners and the shape. */
@Timeout(60)
class cgAllAttributeEditorsTest
{
    /**
     * JUnit makes a new instance for each test method by default, so this list starts empty in
     * every test.
     */
    private final List<cgAttributeEditorEvent> _events = new ArrayList<>();

    @AfterEach
    void closeWindows() throws Exception
    {
        closeAll();
    }

    /** A 60 by 60 square outlined in black, not filled. */
    private static cgRectangle square()
    {
        // Corners (20,20) and (80,80) give the 60 by 60 square, which fits inside the 100 by 100
        // image that draw renders under an identity transformation.
        cgRectangle r = new cgRectangle(20, 20, 80, 80);
        cgGraphicAttribute a = new cgGraphicAttribute();
        // With no fill, pixel counts in these tests measure the outline alone.
        a.setFillStyle(2);
        r.setAttribute(a);
        return r;
    }

    @Test
    void toolbarLineColourDialogRecoloursTheShape() throws Exception
    {
        cgAllAttributeEditors all = new cgAllAttributeEditors();
        JToolBar bar = (JToolBar) all.getGUIAsButton();
        // The toolbar and the menu each hold five entries; the test below relies on toolbar entry
        // 2 opening the colour dialog for the line colour.
        assertEquals(5, bar.getComponentCount());
        assertEquals(5, ((JMenu) all.getGUIAsMenu()).getItemCount());
        all.addAttributeEditorListener(_events::add);

        // doClick blocks inside the modal dialog, so it runs through later, and the test thread
        // stays free to drive the dialog.
        CountDownLatch done = later(((JButton) bar.getComponent(2))::doClick);
        JDialog dg = dialog("Color Dialog");
        // No close step follows, so clicking the swatch whose tooltip is "Red" is expected to
        // close the dialog on its own and let the latch open.
        edt(() -> find(dg, JButton.class, b -> "Red".equals(b.getToolTipText())).doClick());
        await(done);
        assertEquals(1, _events.size());

        cgRectangle r = square();
        // The editor keeps the chosen colour and writes it onto a shape only when setAttribute is
        // called.
        all.setAttribute(r);
        assertEquals(Color.red, attr(r).getLineColor());
        // Four sides of about 60 pixels each come to roughly 240 outline pixels, so more than 200
        // red ones shows the outline was drawn red.
        assertTrue(count(draw(r), Color.red) > 200);
    }

    @Test
    void lineWidthFromComboAndListDialog() throws Exception
    {
        cgLineWidthEditor ed = new cgLineWidthEditor();
        ed.addAttributeEditorListener(_events::add);
        cgRectangle r = square();
        // Black pixel count of the default outline, used as the baseline for the wider line.
        int thin = count(draw(r), Color.black);

        // setSelectedItem runs on the EDT, so the combo's listeners have run by the time
        // invokeAndWait returns.
        edt(() -> ((JComboBox) ed.getGUIAsButton()).setSelectedItem(Integer.valueOf(5)));
        assertTrue(_events.size() > 0);
        ed.setAttribute(r);
        assertEquals(5f, attr(r).getLineWidth());
        // A width-5 line must cover more than four times the pixels of the baseline outline.
        assertTrue(count(draw(r), Color.black) > 4 * thin);

        _events.clear();
        CountDownLatch done = later(((JMenuItem) ed.getGUIAsMenu())::doClick);
        JDialog dg = dialog("Line Width");
        edt(() -> find(dg, JList.class, l -> true).setSelectedValue(Integer.valueOf(3), false));
        // Hiding the dialog ends its modal show, so the menu item's doClick returns and the latch
        // opens.
        edt(() -> dg.setVisible(false));
        await(done);
        assertTrue(_events.size() > 0);
        assertEquals(3f, ed.getLineWidth());
        // The choice made in the list dialog is also expected to show in the toolbar combo.
        assertEquals(3, ((JComboBox) ed.getGUIAsButton()).getSelectedItem());
    }

    @Test
    void lineStyleFromComboAndListDialog() throws Exception
    {
        cgLineStyleEditor ed = new cgLineStyleEditor();
        ed.addAttributeEditorListener(_events::add);
        cgRectangle r = square();
        // Black pixel count of the solid outline, the upper bound for the dashed one below.
        int solid = count(draw(r), Color.black);

        edt(() -> ((JComboBox) ed.getGUIAsButton()).setSelectedItem(Integer.valueOf(2)));
        assertTrue(_events.size() > 0);
        ed.setAttribute(r);
        assertEquals(0, count(draw(r), Color.black), "line style 2 draws no outline");

        _events.clear();
        CountDownLatch done = later(((JMenuItem) ed.getGUIAsMenu())::doClick);
        JDialog dg = dialog("Line Style");
        edt(() -> find(dg, JList.class, l -> true).setSelectedValue(Integer.valueOf(3), false));
        edt(() -> dg.setVisible(false));
        await(done);
        assertTrue(_events.size() > 0);
        ed.setAttribute(r);
        assertEquals(3, attr(r).getLineStyle());
        int dashed = count(draw(r), Color.black);
        // A dashed outline must draw some black pixels but fewer than the solid one.
        assertTrue(dashed > 0 && dashed < solid, "dashed outline: " + dashed + " of " + solid);
    }
}
