/*
 * Before each test, builds a 2000 x 2000 view holding a red rectangle (300,100)-(500,200). Around
 * it go a blue South strip, a North title strip, and scrollbars on South and East, all shown in a
 * 400 x 300 frame. The frame is disposed after each test. The tests check the layout arithmetic,
 * keep the scrollbars, view and South strip in step, and zoom about a pixel with clamping to the
 * limits.
 */
package com.quavilio.jcarnac2d.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JScrollBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A cgPlot frames a 2000 x 2000 view with scrollbars and annotation strips in a 400 x 300 frame. */
class cgPlotTest
{
    private cgPlotView _view;
    private cgPlotView _south;
    private cgLabelView _north;
    private cgPlot _plot;
    private JFrame _frame;

    @BeforeEach
    void showPlot()
    {
        _view = Screen.view(2000, 2000, Color.red, 300, 100, 500, 200);
        _south = Screen.view(2000, 20, Color.blue, 0, 0, 2000, 20);
        // Only the height is fixed; the layout gives the width.
        _south.setPreferredSize(new Dimension(0, 20));
        _north = new cgLabelView("Title", cgLabelView.NORTH);
        _north.setPreferredSize(new Dimension(0, 20));
        _plot = new cgPlot(_view);
        _plot.addScrollbar("South");
        _plot.addScrollbar("East");
        // The checks below show this strip's x position follows the view's.
        _plot.addAnnotation("South", _south, true);
        _plot.addAnnotation("North", _north);
        _frame = Screen.show(_plot, 400, 300);
    }

    @AfterEach
    void close()
    {
        _frame.dispose();
    }

    @Test
    void layoutScrollbarsAndAdjustingStripFollowTheView()
    {
        JScrollBar hs = _plot.getHorizontalScrollbar();
        JScrollBar vs = _plot.getVerticalScrollbar();
        int sw = vs.getWidth(), sh = hs.getHeight();
        // The view starts below the 20-pixel title and loses both 20-pixel strips and the
        // scrollbar thickness from its height.
        assertEquals(new Rectangle(0, 20, 400 - sw, 300 - 40 - sh), _view.getBounds());
        // The South strip sits directly above the horizontal scrollbar.
        assertEquals(new Rectangle(0, 300 - sh - 20, 400 - sw, 20), _south.getBounds());
        // The scrollbar range is the model width, and its knob is the visible width.
        assertEquals(2000, hs.getMaximum());
        assertEquals(_view.getWidth(), hs.getVisibleAmount());

        Screen.edt(() -> _plot.setViewPosition(100, 50));
        assertEquals(100, hs.getValue());
        assertEquals(50, vs.getValue());
        assertEquals(new Point(100, 50), _view.getViewPosition());
        assertEquals(100, _south.getViewPosition().x);
        // Scrolled by (100,50), pixel (250,100) shows model (350,150), inside the rectangle.
        assertTrue(Screen.is(Screen.shot(_view), 250, 100, Color.red));

        Screen.edt(() -> hs.setValue(300));
        assertEquals(300, _view.getViewPosition().x);
        assertEquals(300, _south.getViewPosition().x);

        Screen.edt(() -> _plot.scaleTo(2.0, 2.0));
        assertEquals(2.0, _view.getTransformation().getScaleX(), 1e-9);
        // Doubling the scale doubles the range to 4000.
        assertEquals(4000, hs.getMaximum());
        assertEquals(_view.getViewPosition().x, hs.getValue());
    }

    @Test
    void zoomAboutAPixelKeepsItsModelPointAndClampsToTheLimits()
    {
        Screen.edt(() -> _plot.setViewPosition(100, 50));
        // model point (300,150) sits under pixel (200,100); after a 2x zoom it is at (600,300)
        Screen.edt(() -> _plot.scaleTo(200, 100, 2.0, 2.0));
        assertEquals(new Point(400, 200), _view.getViewPosition());
        assertEquals(400, _plot.getHorizontalScrollbar().getValue());
        assertEquals(200, _plot.getVerticalScrollbar().getValue());

        Screen.edt(() -> _plot.setViewPosition(3500, 0));
        Screen.edt(() -> _plot.scaleTo(0, 0, 0.5, 0.5));
        // The expected x is 2000 less the view width, the rightmost position over a 2000-wide
        // extent, so the position is clamped rather than kept.
        assertEquals(2000 - _view.getWidth(), _view.getViewPosition().x);

        Screen.edt(() -> _plot.scaleTo(0, 0, 0.1, 0.1));
        // Once the zoomed model is narrower than the view, the position clamps to the origin.
        assertEquals(new Point(0, 0), _view.getViewPosition());
    }
}
