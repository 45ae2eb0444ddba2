/*
 * Drives a shown cgColormapEditor on the Swing event thread and records its listener events. The
 * tests read and set colour arrays, move the Rotate slider, and click OK, Apply and Cancel. They
 * also save and load files through the File menu, approving the file chooser from the test thread.
 * Cancel returns to the arrays as last confirmed, and setColorArray and Load update that saved
 * state too.
 */
package com.quavilio.jcarnac2d.util.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class cgColormapEditorTest {
    /**
     * Owner frame for the dialog; closeAll disposes it with every other window.
     */
    final JFrame owner = new JFrame();
    final List<cgColormapEditorEvent> events = new ArrayList<>();
    final cgColormapEditorListener recorder = new cgColormapEditorListener() {
        public void colorArrayChanged(cgColormapEditorEvent e) { events.add(e); }
        public void buttonPressed(cgColormapEditorEvent e) { events.add(e); }
    };

    @AfterEach
    void closeAll() throws Exception {
        // Disposing all windows after each test keeps dialogs from carrying over into the next
        // one.
        SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    cgColormapEditor shownEditor() throws Exception {
        cgColormapEditor ed = new cgColormapEditor(owner, "Maps", false);
        // g holds 8 colours from black to white, rg the two given ones.
        ed.addColorArray("g", Color.black, Color.white, 8);
        ed.addColorArray("rg", new Color[] {Color.red, Color.green});
        ed.addColormapEditorListener(recorder);
        // The dialog is shown through invokeAndWait, so it is up before the test goes on.
        SwingUtilities.invokeAndWait(ed::showColormapEditorDialog);
        return ed;
    }

    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            // Depth-first. A text match casts to AbstractButton, so text lookups only work for
            // buttons; a null text returns the first component of the type.
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
            T t = k instanceof Container ? find((Container) k, type, text) : null;
            if (t != null) return t;
        }
        return null;
    }

    void click(cgColormapEditor ed, String button) throws Exception {
        // invokeAndWait means the listeners have run when click returns.
        SwingUtilities.invokeAndWait(() -> find(ed.getContentPane(), AbstractButton.class, button).doClick());
    }

    void rotate(cgColormapEditor ed, int value) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(ed.getContentPane(), JSlider.class, null).setValue(value));
    }

    @Test
    void panelEditsAndButtonsReachListenersWithTheArray() throws Exception {
        cgColormapEditor ed = shownEditor();
        Color[] g = ed.getColorArray("g");
        assertEquals(Color.black, g[0]);
        assertEquals(Color.white, g[7]);

        ed.setColorArray("rg", new Color[] {Color.blue, Color.red, Color.green});
        // Setting rg to three colours reports COLORARRAY_SIZE with the new array.
        assertEquals(cgColormapEditorEvent.COLORARRAY_SIZE, events.get(0).getID());
        assertArrayEquals(new Color[] {Color.blue, Color.red, Color.green}, events.get(0).getColorArray());

        rotate(ed, 1);                                    // the first tab's Rotate slider
        cgColormapEditorEvent edit = events.get(1);
        assertEquals(cgColormapEditorEvent.COLORARRAY_CHANGED, edit.getID());
        assertEquals("g", edit.getColorArrayName());
        // Rotating by one moves g's last colour, white, to the front.
        assertEquals(Color.white, edit.getColorArray()[0]);

        click(ed, "OK");
        assertEquals(cgColormapEditorEvent.OK_BUTTON_PRESSED, events.get(events.size() - 1).getID());
        // The event after the slider edit carries the rotated array.
        assertEquals(Color.white, events.get(2).getColorArray()[0]);
        assertFalse(ed.isVisible());

        SwingUtilities.invokeAndWait(ed::showColormapEditorDialog);
        click(ed, "Apply");
        assertEquals(cgColormapEditorEvent.APPLY_BUTTON_PRESSED, events.get(events.size() - 1).getID());
        rotate(ed, 1);                                    // an edit after OK, then Cancel
        // A second rotation moves white to index 1.
        assertNotEquals(Color.white, ed.getColorArray("g")[0]);
        click(ed, "Cancel");
        assertEquals(cgColormapEditorEvent.CANCEL_BUTTON_PRESSED, events.get(events.size() - 1).getID());
        // Cancel brings back the array from the OK: white first, then black.
        assertEquals(Color.white, ed.getColorArray("g")[0]);
        assertEquals(Color.black, ed.getColorArray("g")[1]);
    }

    /** Clicks a File menu item and approves the file chooser it opens, from this thread. */
    static void fileMenu(cgColormapEditor ed, int item, File file) throws Exception {
        // invokeLater lets the menu click open the chooser without blocking this thread, which
        // then polls for it.
        SwingUtilities.invokeLater(() -> ed.getJMenuBar().getMenu(0).getItem(item).doClick());
        JFileChooser chooser = null;
        // Polls every 50 ms for up to 20 s for a showing dialog that holds a JFileChooser.
        for (long end = System.currentTimeMillis() + 20000; chooser == null; Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end, "no file chooser");
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) chooser = find(((JDialog) w).getContentPane(), JFileChooser.class, null);
        }
        JFileChooser c = chooser;
        SwingUtilities.invokeAndWait(() -> { c.setSelectedFile(file); c.approveSelection(); });
        // The empty task waits until events queued by the save or load have run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void savedColormapLoadsBackEqual(@TempDir Path dir) throws Exception {
        cgColormapEditor ed = shownEditor();
        // A clone, so the later setColorArray cannot change the reference copy.
        Color[] g = ed.getColorArray("g").clone();
        File file = dir.resolve("maps.cmp").toFile();
        fileMenu(ed, 1, file);                            // Save...
        assertTrue(file.length() > 0);

        ed.setColorArray("g", new Color[] {Color.red});
        events.clear();
        fileMenu(ed, 0, file);                            // Load...
        assertArrayEquals(g, ed.getColorArray("g"));
        assertArrayEquals(new Color[] {Color.red, Color.green}, ed.getColorArray("rg"));
        // Loading the two saved arrays fires two events, and the first carries g.
        assertEquals(2, events.size());
        assertArrayEquals(g, events.get(0).getColorArray());
    }

    @Test
    void loadingMoreArraysKeepsTheSavedCopiesInStep(@TempDir Path dir) throws Exception {
        cgColormapEditor ed = shownEditor();
        File file = dir.resolve("three.cmp").toFile();
        // Each array is a "name = count" line followed by count lines of four integers per colour.
        java.nio.file.Files.writeString(file.toPath(),
                "a = 1\n255 0 0 255\nb = 1\n0 255 0 255\nc = 1\n0 0 255 255\n");
        fileMenu(ed, 0, file);                            // Load...
        ed.setColorArray("c", new Color[] {Color.white});
        click(ed, "Cancel");                              // back to the loaded arrays with c as set
        assertArrayEquals(new Color[] {Color.red}, ed.getColorArray("a"));
        assertArrayEquals(new Color[] {Color.white}, ed.getColorArray("c"));
    }
}
