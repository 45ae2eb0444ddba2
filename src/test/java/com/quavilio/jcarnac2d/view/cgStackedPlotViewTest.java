/*
 * Checks cgStackedPlotView and its subclass cgLayeredPlotView through screenshots and a recorded
 * list of mouse presses. The child list order is the painting order, with index 0 at the bottom,
 * and moveViewToBottom and moveViewToTop rewrite that order. The stack's limits cover every child,
 * and a press reaches the children from the top of the list down until one consumes it.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** Stacked and layered views composite their children in list order, reorder them and hand mouse events down. */
class cgStackedPlotViewTest
{
    @Test
    void stackPaintsChildrenBottomUpAndMovesThem()
    {
        // Both classes run the same checks, and kind labels each failure with the class that
        // produced it.
        for (cgStackedPlotView stack : new cgStackedPlotView[] {new cgStackedPlotView(), new cgLayeredPlotView()}) {
            String kind = stack.getClass().getSimpleName();
            cgPlotView blue = Screen.view(400, 300, Color.blue, 50, 50, 250, 200);
            cgPlotView red = Screen.view(400, 300, Color.red, 150, 100, 350, 250);
            stack.add(blue);
            stack.add(red);
            stack.setTransformation(new cgTransformation());
            JFrame f = Screen.show(stack, 400, 300);
            try {
                // (200, 150) lies inside both blocks, blue 50..250 by 50..200 and red 150..350 by
                // 100..250, so its colour shows which child was painted last; red was added last
                // and starts on top.
                assertTrue(Screen.is(Screen.shot(stack), 200, 150, Color.red), kind);

                // As after any Swing add/remove, the caller repaints.
                Screen.edt(() -> { stack.moveViewToBottom(red); stack.repaint(); });
                assertSame(red, stack.getView(0), kind);
                assertSame(blue, stack.getView(1), kind);
                assertTrue(Screen.is(Screen.shot(stack), 200, 150, Color.blue), kind);

                Screen.edt(() -> { stack.moveViewToTop(red); stack.repaint(); });
                assertSame(red, stack.getView(1), kind);
                assertTrue(Screen.is(Screen.shot(stack), 200, 150, Color.red), kind);
            } finally {
                f.dispose();
            }
        }
    }

    @Test
    void stackLimitsCoverEveryChildAndUpperChildrenAreSeeThrough()
    {
        cgStackedPlotView stack = new cgStackedPlotView();
        stack.add(Screen.view(400, 300, Color.blue, 50, 50, 250, 200));
        stack.add(Screen.view(600, 300, Color.red, 150, 100, 350, 250));
        // The limits take the widest and the tallest child, 600 x 300, not the first child's 400 x
        // 300.
        assertEquals(new Dimension(600, 300), stack.getLimits());
        JFrame f = Screen.show(stack, 400, 300);
        try {
            BufferedImage s = Screen.shot(stack);
            // (100, 100) is inside the blue block only, yet the red child lies over it; blue
            // showing through means the upper child paints no background there.
            assertTrue(Screen.is(s, 100, 100, Color.blue));
            assertTrue(Screen.is(s, 300, 230, Color.red));
            assertTrue(Screen.is(s, 10, 10, Color.white));
        } finally {
            f.dispose();
        }
        // Laid out in a smaller frame, a tall child keeps the stack tall enough to scroll to its bottom.
        cgStackedPlotView tall = new cgStackedPlotView();
        tall.add(Screen.view(300, 2000, Color.blue, 0, 0, 10, 10));
        f = Screen.show(tall, 400, 300);
        try {
            // The width 400 comes from the frame, which is wider than the 300-pixel child, while
            // the height 2000 comes from the child.
            assertEquals(new Dimension(400, 2000), tall.getLimits());
        } finally {
            f.dispose();
        }
    }

    @Test
    void stackHandsMouseEventsTopDownUntilAChildConsumesThem()
    {
        List<String> calls = new ArrayList<>();
        cgStackedPlotView stack = new cgStackedPlotView();
        stack.add(probe("bottom", false, calls));
        stack.add(probe("middle", true, calls));
        stack.add(probe("top", false, calls));
        // Registered as its own listener, the stack receives the dispatched press and passes it on
        // to its children.
        stack.addMouseListener(stack);
        JFrame f = Screen.show(stack, 400, 300);
        try {
            Screen.edt(() -> stack.dispatchEvent(new MouseEvent(stack, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 20, 30, 1, false, MouseEvent.BUTTON1)));
            // top is asked first and middle consumes the press, so bottom is never called; each
            // child sees the same 20,30 as the stack.
            assertEquals(List.of("top 20,30", "middle 20,30"), calls);
        } finally {
            f.dispose();
        }
    }

    /** A child view that records the presses it gets and, if asked to, handles (consumes) them. */
    private static cgPlotView probe(String name, boolean handles, List<String> calls)
    {
        return new cgPlotView(Screen.model(400, 300, Color.black, 0, 0, 1, 1), new cgTransformation()) {
            public void mousePressed(MouseEvent e)
            {
                calls.add(name + " " + e.getX() + "," + e.getY());
                // Consuming the event is what stops the stack from passing the press further down.
                if (handles) e.consume();
            }
        };
    }
}
