/*
 * Checks cgTextEditor's key handling by sending synthetic KEY_PRESSED events and reading back the
 * text and lines of the cgText it edits.
 */
package com.quavilio.jcarnac2d.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.shapes.cgText;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** cgTextEditor turns key events into edits of a cgText at its caret. */
class cgTextEditorTest
{
    /**
     * Integer arguments become key codes with an undefined character. Character arguments become
     * typed characters with VK_UNDEFINED. A throwaway Canvas serves as the event source.
     */
    static void keys(cgTextEditor ed, Object... keys)
    {
        for (Object k : keys)
        {
            int code = k instanceof Integer ? (Integer) k : KeyEvent.VK_UNDEFINED;
            char c = k instanceof Character ? (Character) k : KeyEvent.CHAR_UNDEFINED;
            ed.processKeyEvent(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, code, c));
        }
    }

    @Test
    void typedKeysEditTheTextAtTheCaret()
    {
        cgText t = new cgText(0, 0, 40, 10, "ab", false, false);
        cgTextEditor ed = new cgTextEditor(t);
        // The caret starts at 0, so 'x' goes in front of "ab".
        keys(ed, 'x');
        assertEquals("xab", t.getText());
        // End and 'y' give "xaby". Left moves the caret before 'y', and Backspace removes 'b'.
        keys(ed, KeyEvent.VK_END, 'y', KeyEvent.VK_LEFT, KeyEvent.VK_BACK_SPACE);
        assertEquals("xay", t.getText());
        // Delete at 0 removes 'x' and the following Backspace at 0 does nothing. Insert switches
        // to overwrite, so 'z' replaces 'y', giving "az" rather than "azy".
        keys(ed, KeyEvent.VK_HOME, KeyEvent.VK_DELETE, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_RIGHT, KeyEvent.VK_INSERT, 'z');
        assertEquals("az", t.getText());
        keys(ed, KeyEvent.VK_HOME, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
        // Enter after 'a' splits the text into two lines, and getText then returns null.
        assertNull(t.getText());
        assertArrayEquals(new String[] { "a", "z" }, t.getTexts());
        // Insert restores inserting and 'q' makes the second line "qz". Up and End put 'p' after
        // 'a'. Backspace at the start of the second line joins the lines into "apqz".
        keys(ed, KeyEvent.VK_INSERT, 'q', KeyEvent.VK_UP, KeyEvent.VK_END, 'p', KeyEvent.VK_DOWN, KeyEvent.VK_HOME, KeyEvent.VK_BACK_SPACE);
        assertEquals("apqz", t.getText());
        ed.finishEditing();
    }
}
