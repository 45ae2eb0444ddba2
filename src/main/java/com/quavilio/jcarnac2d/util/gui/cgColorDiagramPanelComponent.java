/*
 * Shows a colormap as four editable line plots (red, green, blue and alpha, each as a 0–100
 * percentage per color index), with a colour strip above them and channel checkboxes below. On
 * construction, the editor's colour array is converted into four cgColorSegmentData series.
 * PlotComponent draws those series, and ColorbarPanel draws the array as colour blocks.
 * PlotMouseListener turns a press-and-drag into a straight line across index positions; on release
 * it writes that line into every checked channel. The result is then written back into the colour
 * array, and the editor's listeners are notified. The three nested classes share the outer panel's
 * fields directly: offsets, grid intervals, the current size, the data series and the checkbox bit
 * mask.
 */
package com.quavilio.jcarnac2d.util.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

class cgColorDiagramPanelComponent extends JPanel {
    /**
     * Array returned by the editor for _arrayName; updateColorArray replaces its entries in place,
     * and both painters read it.
     */
    private Color[] _colorArray;
    private String _arrayName;
    private cgColormapEditor _edit;
    /**
     * Plot colours indexed like _data: red, green, blue, then black for alpha.
     */
    private Color[] _colors = {Color.red, Color.green, Color.blue, Color.black};
    /**
     * Assigned 32 and 30 by the PlotComponent constructor, so createPlot must run before any
     * mapping or painting uses them.
     */
    private int _xoffset, _yoffset;
    /**
     * Four series in the order red, green, blue, alpha; in each, x is the colour index and y is
     * that channel as a 0–100 percentage.
     */
    private cgColorSegmentData[] _data;
    private JPanel _checkBoxPanel, _bottom;
    private PlotComponent _canvas;
    private ColorbarPanel _colorbarPanel;
    private int _xinterval, _yinterval;  // pixels between grid lines
    private int _width, _height;  // height and width of the editing panel
    private int _colorbarPanelHeight, _checkBoxPanelHeight, _colorbarYOffset;
    /**
     * Pixel width of the plotted x range, (size - 1) * _xinterval, recomputed on each plot paint
     * and used by the mouse listener as the right bound.
     */
    private int _rLimit;
    private JCheckBox _redButton, _greenButton, _blueButton, _alphaButton;
    /**
     * Set only by mouseReleased, so it reports whether any release has been applied since
     * construction.
     */
    private boolean _hasChanged;
    /**
     * The red, green, blue and alpha checkboxes set or clear bits 1, 2, 4 and 8; mouseReleased
     * reads the mask to choose which series receive the dragged line.
     */
    private int _currentColorSelection = 0;    // 0001 0010 0100 1000
    private Color _currentColor = Color.red;

    /**
     * Order matters: initData needs _edit and _arrayName, and createPlot fixes the offsets.
     * layoutComponents adds the canvas, colour bar and checkboxes, so it must come after all three
     * have been created.
     */
    public cgColorDiagramPanelComponent(cgColormapEditor edit, String arrayName) {
        this._edit = edit;
        this._colorArray = _edit.getColorArray(arrayName);
        this._arrayName = arrayName;
        Dimension dim = getPreferredSize();
        _width = (int) dim.getWidth();
        _height = (int) dim.getHeight();
        initData();
        createPlot(_width, _height);
        createColorbar();
        createColorButtons();
        layoutComponents();
        _hasChanged = false;
        setBackground(new Color(204, 204, 204));
    }

    /**
     * Builds the four series from _colorArray by truncating each 0–255 channel to a percentage, so
     * 200 becomes (int)(200 / 255 * 100) = 78.
     */
    private void initData() {

        int size = _edit.getColorArraySize(_arrayName);
        _data = new cgColorSegmentData[4];
        for (int k = 0; k < 4; k++) {
            _data[k] = new cgColorSegmentData(size);
            for (int l = 0; l < size; l++) {
                Color currentColor = _colorArray[l];
                int val = 0;
                switch (k) {
                    case 0:
                        // Truncation makes the round trip lossy, which is why channelValue keeps
                        // the original byte when the percentage is unchanged.
                        val = (int) ((double) currentColor.getRed() / 255.0 * 100.0);
                        break;
                    case 1:
                        val = (int) ((double) currentColor.getGreen() / 255.0 * 100.0);
                        break;
                    case 2:
                        val = (int) ((double) currentColor.getBlue() / 255.0 * 100.0);
                        break;
                    case 3:
                        val = (int) ((double) currentColor.getAlpha() / 255.0 * 100.0);
                        break;
                    default:
                        System.out.println("Error");
                }
                _data[k].setYValue(l, val);
                _data[k].setXValue(l, l);
            }
        }
    }

    private void createColorbar() {
        _colorbarPanel = new ColorbarPanel(this);
        _colorbarPanel.setBackground(Color.white);
    }

    /**
     * Creates the plot canvas and registers one listener object for both press/release and drag
     * events, so state recorded on press is available while dragging.
     */
    private void createPlot(int width, int height) {
        _canvas = new PlotComponent(this);
        PlotMouseListener mouseListener = new PlotMouseListener(this);
        _canvas.addMouseListener(mouseListener);
        _canvas.addMouseMotionListener(mouseListener);
        _canvas.setEditorCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }

    /**
     * Each checkbox keeps its own bit of _currentColorSelection in step with its checked state,
     * and every box starts unchecked. Until a box is checked, a release edits no channel.
     */
    private void createColorButtons() {
        _currentColorSelection = 0;

        _redButton = new JCheckBox("Red");
        _redButton.setSelected(false);
        _redButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // OR sets this channel's bit without disturbing the others; the else branch
                    // clears it with AND NOT.
                    _currentColorSelection = _currentColorSelection | (1);
                } else {
                    _currentColorSelection = _currentColorSelection & ~(1);
                }
            }
        });

        _redButton.setForeground(_colors[0]);

        _greenButton = new JCheckBox("Green");
        _greenButton.setSelected(false);
        _greenButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    _currentColorSelection = _currentColorSelection | (2);
                } else {
                    _currentColorSelection = _currentColorSelection & ~(2);
                }
            }
        });

        _greenButton.setForeground(_colors[1]);

        _blueButton = new JCheckBox("Blue");
        _blueButton.setSelected(false);
        _blueButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    _currentColorSelection = _currentColorSelection | (4);
                } else {
                    _currentColorSelection = _currentColorSelection & ~(4);
                }
            }
        });

        _blueButton.setForeground(_colors[2]);

        _alphaButton = new JCheckBox("Alpha");
        _alphaButton.setSelected(false);
        _alphaButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    _currentColorSelection = _currentColorSelection | (8);
                } else {
                    _currentColorSelection = _currentColorSelection & ~(8);
                }
            }
        });

        _alphaButton.setForeground(_colors[3]);
    }

    /**
     * The colour bar goes at the top, the plot canvas in the centre and the checkbox panel at the
     * bottom. The fixed heights set here are subtracted in paint to find the plot's height.
     */
    private void layoutComponents() {

        setLayout(new BorderLayout());

        _bottom = new JPanel();
        // Three rows with zero columns, so GridLayout adds columns as needed to fit the four
        // checkboxes.
        _checkBoxPanel = new JPanel(new GridLayout(3, 0));
        _checkBoxPanel.setBackground(new Color(204, 204, 204));
        TitledBorder titledBorder = BorderFactory.createTitledBorder("Edit Color Component(s)");
        titledBorder.setTitleColor(Color.black);
        _checkBoxPanel.setBorder(titledBorder);
        _checkBoxPanel.add(_redButton);
        _checkBoxPanel.add(_greenButton);
        _checkBoxPanel.add(_blueButton);
        _checkBoxPanel.add(_alphaButton);


        // These heights feed paint's plot-height calculation and ColorbarPanel's preferred size,
        // so changing them moves the plot's vertical mapping.
        _colorbarPanelHeight = 50;
        _colorbarYOffset = 5;
        _checkBoxPanelHeight = 100;

        _colorbarPanel.setPreferredSize(new Dimension(_width, _colorbarPanelHeight));
        add(_colorbarPanel, BorderLayout.NORTH);

        _bottom.setPreferredSize(new Dimension(_width, _height));
        _bottom.setLayout(new BorderLayout());
        _bottom.add(_canvas, BorderLayout.CENTER);
        _bottom.setBackground(Color.white);

        add(_bottom, BorderLayout.CENTER);

        add(_checkBoxPanel, BorderLayout.SOUTH);
        _checkBoxPanel.setPreferredSize(new Dimension(_width, _checkBoxPanelHeight));
    }

    public boolean hasChanged() {
        return _hasChanged;
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * Refreshes _width and _height from the current size before children paint. The plot, the
     * coordinate mapping and the colour bar then follow resizes; for example, a 600×550 panel
     * leaves _height = 550 - (50 + 100) = 400.
     */
    public void paint(Graphics g) {
        _width = this.getSize().width;
        _height = this.getSize().getSize().height - (_colorbarPanelHeight + _checkBoxPanelHeight);
        this.paintChildren(g);
    }

    /**
     * Re-derives all four series from _colorArray with the same truncation as initData. The plot
     * calls it on every paint, so the colour array is what gets drawn.
     */
    public void updateColorSegmentData() {
        int size = _edit.getColorArraySize(_arrayName);
        for (int k = 0; k < 4; k++) {
            for (int l = 0; l < size; l++) {
                Color currentColor = _colorArray[l];
                int val = 0;
                switch (k) {
                    case 0:
                        val = (int) ((double) currentColor.getRed() / 255.0 * 100.0);
                        break;
                    case 1:
                        val = (int) ((double) currentColor.getGreen() / 255.0 * 100.0);
                        break;
                    case 2:
                        val = (int) ((double) currentColor.getBlue() / 255.0 * 100.0);
                        break;
                    case 3:
                        val = (int) ((double) currentColor.getAlpha() / 255.0 * 100.0);
                        break;
                    default:
                        System.out.println("Error");
                }
                _data[k].setYValue(l, val);
                _data[k].setXValue(l, l);
            }
        }
    }

    /**
     * Converts a pixel point in place to (colour index, percentage). x is rounded to the nearest
     * grid column: with _xoffset 32 and _xinterval 10, pixel 57 gives 25 / 10 = 2.5, which rounds
     * to index 3.
     */
    public void mapPixelToCoordinate(Point p) {
        p.x -= _xoffset;
        p.y -= _yoffset;
        double r = (double) p.x / _xinterval;
        int ir = (int) r;
        // A fraction of exactly one half rounds up; positive offsets are assumed, since truncation
        // of a negative r would round toward zero.
        if (r - ir >= 0.5) {
            p.x = ir + 1;
        } else {
            p.x = ir;
        }
        p.y = (int) calculate(p.y);
    }

    /**
     * Inverse of mapPixelToCoordinate: the index becomes _xoffset + index * _xinterval, and the
     * percentage becomes an absolute pixel row through _calculate.
     */
    public void mapCoordinateToPixel(Point p) {
        p.x = p.x * _xinterval + _xoffset;
        int intermed = (int) _calculate(p.y);
        p.y = intermed;
    }

    /**
     * Maps a y offset below _yoffset to a percentage where the top is 100 and the bottom is 0.
     * With _height 400 and _yoffset 30, the span is 340, so an offset of 170 gives 100 - 100 / 340
     * * 170 = 50.
     */
    private double calculate(int a) {
        double m1 = 100.0;
        double m0 = 0.0;
        double yb = _yoffset;
        return m1 - ((m1 - m0) / ((_height - _yoffset) - yb)) * a;
    }

    /**
     * Maps a percentage to an absolute pixel row. With _height 400 and _yoffset 30, 0 gives row
     * 370, 100 gives row 30, and 50 gives 370 - 3.4 * 50 = 200, which calculate turns back into
     * 50.
     */
    private double _calculate(int b) {
        double m1 = 100.0;
        double m0 = 0.0;
        double yb = _yoffset;
        return (_height - _yoffset) + ((((_height) - _yoffset) - yb) / (m0 - m1)) * b;
    }

    /**
     * Rebuilds every colour from the four series, then tells the editor's listeners about the
     * changed array.
     */
    private void updateColorArray() {

        int size = _edit.getColorArraySize(_arrayName);
        for (int j = 0; j < size; j++) {
            _colorArray[j] =
                    new Color(
                            channelValue(_colorArray[j].getRed(), _data[0].getYValue(j)),
                            channelValue(_colorArray[j].getGreen(), _data[1].getYValue(j)),
                            channelValue(_colorArray[j].getBlue(), _data[2].getYValue(j)),
                            channelValue(_colorArray[j].getAlpha(), _data[3].getYValue(j))
                    );
        }

        // The event carries the same array object that was just modified, together with its name.
        _edit.notifyListeners(new cgColormapEditorEvent(_edit,
                _colorArray,
                _arrayName,
                100));
    }

    /**
     * Returns the original byte whenever its truncated percentage still equals the series value,
     * so untouched channels do not drift. For example, 200 stays 200 instead of becoming round(78
     * / 100 * 255) = 199; a changed value such as 50 becomes round(127.5) = 128.
     */
    private static int channelValue(int original, int percent) {
        if ((int) ((double) original / 255.0 * 100.0) == percent) {
            return original;
        }
        return Math.round((float) percent / 100.0f * 255.0f);
    }

    /**
     * When the object is collected, removes the children of the three sub-panels and drops the
     * field references.
     */
    protected void finalize() throws Throwable {
        _data = null;
        _colorbarPanel.removeAll();
        _bottom.removeAll();
        _checkBoxPanel.removeAll();
        _colors = null;
        _colorbarPanel = null;
        _canvas = null;
        _redButton = null;
        _blueButton = null;
        _greenButton = null;
        _alphaButton = null;
        _bottom = null;
        _colorbarPanel = null;
        _checkBoxPanel = null;
        super.finalize();
    }

    /**
     * Canvas that draws the axes, the four channel curves, gray overlays where channels coincide,
     * and a one-shot rubber-band line set by the mouse listener.
     */
    static class PlotComponent extends JComponent {
        private Point _start, _end, previous, current;
        private boolean _isRubberBandActive;
        /**
         * Per colour index, whether two or three of red, green and blue share a value, and a code
         * saying which ones; recomputed on every paint.
         */
        private boolean[] _overlap;
        private int[] _overlapIndex;
        private final cgColorDiagramPanelComponent panel;

        /**
         * Also sets the outer panel's pixel offsets, so creating this component is what makes the
         * coordinate mapping usable.
         */
        public PlotComponent(cgColorDiagramPanelComponent panel) {
            this.panel = panel;
            _start = new Point();
            _end = new Point();
            previous = new Point();
            current = new Point();
            _isRubberBandActive = false;
            panel._xoffset = 32;
            panel._yoffset = 30;
            int size = panel._edit.getColorArraySize(panel._arrayName);
            _overlap = new boolean[size];
            _overlapIndex = new int[size];
        }

        /**
         * Copies the coordinates rather than keeping the caller's Point, so the listener can later
         * remap that Point without moving the stored end.
         */
        public void setStart(Point s) {
            _start.x = s.x;
            _start.y = s.y;
        }

        public void setEnd(Point s) {
            _end.x = s.x;
            _end.y = s.y;
        }

        public void setEditorCursor(Cursor c) {
            setCursor(c);
        }

        public void setRubberBandActive(boolean value) {
            _isRubberBandActive = value;
        }

        /**
         * Drawing order matters: the axes first, then the four curves, then gray overlays and the
         * rubber band on top of the curves.
         */
        protected void paintComponent(Graphics g) {
            int size = panel._edit.getColorArraySize(panel._arrayName);

            // With a single colour there is no x spacing to divide by (size - 1 would be zero), so
            // only a centred message is drawn.
            if (size == 1) {
                String s = "This panel doesn't allow to edit 1 color !!!";
                Font font = getFont();
                FontRenderContext frc = new FontRenderContext(null, true, false);        // AntiAliased
                RectangularShape r = font.getStringBounds(s, frc);
                g.drawString(s, (int) ((panel._width - r.getWidth()) / 2.0), panel._height / 2);
                return;
            }

            // Plot area size inside the margins on both sides, e.g. 600 - 2 * 32 = 536 pixels
            // wide.
            int xs = (panel._width - 2 * panel._xoffset);
            int ys = (panel._height - 2 * panel._yoffset);

            int i, j;

            // Ten vertical steps for the 100..0 labels; for ys = 340 this gives 341 / 10 = 34
            // pixels (truncated).
            int yInterval = (int) ((double) (ys + 1) / 10.0);
            panel._yinterval = yInterval;
            // Refreshes the series from the colour array before drawing, so edits applied on
            // release show up here.
            panel.updateColorSegmentData();
            g.setColor(new Color(100, 100, 100));

            for (i = 0; i < 10; i++) {
                g.drawString(Integer.toString(100 - i * 10), 5, (panel._yoffset + i * yInterval) + 5);
                g.drawLine(panel._xoffset, panel._yoffset + i * yInterval, panel._xoffset + 5, panel._yoffset + i * yInterval);
            }
            g.drawString("0", 5, (panel._yoffset + i * yInterval) + 5);

            // Integer pixels per colour index, truncated: 536 / 255 = 2 for 256 colours.
            // _xinterval is written here and later read by the mouse mapping and the colour bar,
            // so they only make sense after the first paint.
            int xInterval = xs / (size - 1);
            panel._xinterval = xInterval;
            g.drawString("0", panel._xoffset, panel._yoffset - 10);
            g.drawString("0", panel._xoffset, panel._height - 10);

            for (i = 0; i < (size - 1); i++) {
                // Every 16th index (excluding 0) gets longer 8-pixel ticks top and bottom plus a
                // number label; the others get 5-pixel ticks.
                if (i % 16 == 0 && i != 0) {
                    g.drawLine(panel._xoffset + i * xInterval, panel._yoffset,
                            panel._xoffset + i * xInterval, panel._yoffset + 8);
                    g.drawLine(panel._xoffset + i * xInterval, panel._yoffset + ys,
                            panel._xoffset + i * xInterval, (panel._yoffset + ys) - 8);
                } else {
                    g.drawLine(panel._xoffset + i * xInterval, panel._yoffset,
                            panel._xoffset + i * xInterval, panel._yoffset + 5);
                    g.drawLine(panel._xoffset + i * xInterval, panel._yoffset + ys,
                            panel._xoffset + i * xInterval, (panel._yoffset + ys) - 5);
                }
                if (i % 16 == 0 && i != 0) {
                    g.drawString(Integer.toString(i), panel._xoffset + i * xInterval - 5, panel._yoffset - 10);
                }
            }

            // After the loop i equals size - 1, so this is the pixel width of the last index
            // position.
            panel._rLimit = i * panel._xinterval;

            g.drawRect(panel._xoffset, panel._yoffset, i * panel._xinterval, ys);
            g.drawString("0", i * panel._xinterval + panel._xoffset + 10, panel._yoffset + 10 * panel._yinterval + 5);

            for (int l = 0; l < 10; l++) {
                g.drawLine(i * panel._xinterval + panel._xoffset,
                        panel._yoffset + l * panel._yinterval,
                        i * panel._xinterval + panel._xoffset - 5, panel._yoffset + l * panel._yinterval);
                g.drawString(Integer.toString(100 - l * 10),
                        i * panel._xinterval + panel._xoffset + 10, panel._yoffset + l * panel._yinterval + 5);
            }
            g.drawString(Integer.toString(i), i * panel._xinterval + panel._xoffset, panel._yoffset - 10);
            g.drawString(Integer.toString(i), i * panel._xinterval + panel._xoffset, panel._height - 10);

            int r, gr, b, t;

            // Classifies each index by which of red, green and blue coincide: 9 when all three are
            // equal, 4 for red=green, 8 for green=blue, 6 for blue=red, and -1 when none match
            // (alpha is ignored).
            for (i = 0; i < size; i++) {
                r = panel._data[0].getYValue(i);
                gr = panel._data[1].getYValue(i);
                b = panel._data[2].getYValue(i);
                t = panel._data[3].getYValue(i);
                if (r == gr && gr == b) {
                    _overlap[i] = true;
                    _overlapIndex[i] = 9;
                } else if (r == gr) {
                    _overlap[i] = true;
                    _overlapIndex[i] = 4;
                } else if (gr == b) {
                    _overlap[i] = true;
                    _overlapIndex[i] = 8;
                } else if (b == r) {
                    _overlap[i] = true;
                    _overlapIndex[i] = 6;
                } else {
                    _overlap[i] = false;
                    _overlapIndex[i] = -1;
                }

            }

            // Draws each series as a polyline through mapped points, joining each point to the
            // previous one.
            for (j = 0; j < 4; j++) {             // all 4 plots
                g.setColor(panel._colors[j]);
                boolean flag = true;
                for (i = 0; i < size; i++) {

                    current.x = panel._data[j].getXValue(i);
                    current.y = panel._data[j].getYValue(i);

                    panel.mapCoordinateToPixel(current);

                    // The first point of each series only seeds previous, so no segment is drawn
                    // into it.
                    if (flag) {
                        flag = false;
                        previous.x = current.x;
                        previous.y = current.y;
                    } else {
                        g.drawLine(previous.x, previous.y, current.x, current.y);
                        previous.x = current.x;
                        previous.y = current.y;
                    }
                }
            }


            // Coincident curves are redrawn in the gray used for the panel background. Index % 3
            // selects the series to read (9 and 6 read red, 4 reads green, 8 reads blue); any of
            // the equal channels gives the same point.
            g.setColor(new Color(204, 204, 204));
            boolean flag = true;

            // The first segment, between indices 0 and 1, is handled here; it is drawn when both
            // ends overlap with the same code, or when either end has all three channels equal.
            if (_overlap[0] && _overlap[1] && (_overlapIndex[0] == _overlapIndex[1] || _overlapIndex[0] == 9 || _overlapIndex[1] == 9)) {
                previous.x = panel._data[_overlapIndex[0] % 3].getXValue(0);
                previous.y = panel._data[_overlapIndex[0] % 3].getYValue(0);
                current.x = panel._data[_overlapIndex[1] % 3].getXValue(1);
                current.y = panel._data[_overlapIndex[1] % 3].getYValue(1);
                panel.mapCoordinateToPixel(previous);
                panel.mapCoordinateToPixel(current);
                g.drawLine(previous.x, previous.y, current.x, current.y);
            }

            // For i == 1 the loop only records the point, since that segment was drawn above.
            // Later segments use the same rule and redo the mapping of the i - 1 point from its
            // own series.
            for (i = 1; i < size; i++) {
                if (_overlap[i - 1] && _overlap[i] && (_overlapIndex[i - 1] == _overlapIndex[i] || _overlapIndex[i - 1] == 9 || _overlapIndex[i] == 9)) {
                    current.x = panel._data[_overlapIndex[i] % 3].getXValue(i);
                    current.y = panel._data[_overlapIndex[i] % 3].getYValue(i);
                    panel.mapCoordinateToPixel(current);
                    if (flag && i == 1) {
                        flag = false;
                        previous.x = current.x;
                        previous.y = current.y;
                    } else {
                        previous.x = panel._data[_overlapIndex[i - 1] % 3].getXValue(i - 1);
                        previous.y = panel._data[_overlapIndex[i - 1] % 3].getYValue(i - 1);
                        panel.mapCoordinateToPixel(previous);
                        g.drawLine(previous.x, previous.y, current.x, current.y);
                        previous.x = current.x;
                        previous.y = current.y;
                    }
                }
            }

            // The rubber band is drawn once and then cleared, so it shows only on the repaint
            // requested by the current drag.
            if (_isRubberBandActive) {
                _isRubberBandActive = false;
                g.setColor(new Color(204, 204, 204));
                g.drawLine(_start.x, _start.y, _end.x, _end.y);
            }

        }

        /**
         * Drops the point and overlap-array references when the canvas is collected.
         */
        protected void finalize() throws Throwable {
            _start = null;
            _end = null;
            previous = null;
            current = null;
            _overlap = null;
            _overlapIndex = null;
            super.finalize();
        }
    }

    /**
     * Strip above the plot that paints each colour of the array as a block aligned with its index
     * column on the plot.
     */
    static class ColorbarPanel extends JPanel {
        private final cgColorDiagramPanelComponent panel;

        public ColorbarPanel(cgColorDiagramPanelComponent panel) {
            this.panel = panel;
        }

        /**
         * Always reports white, regardless of setBackground.
         */
        public Color getBackground() {
            return Color.white;
        }

        /**
         * Follows the outer panel's current width, which paint refreshes, and the fixed colour-bar
         * height.
         */
        public Dimension getPreferredSize() {
            return new Dimension(panel._width, panel._colorbarPanelHeight);
        }

        /**
         * Clears the clip area to white, then draws 40-pixel-tall blocks below _colorbarYOffset.
         */
        protected void paintComponent(Graphics g) {

            g.setColor(Color.white);

            g.fillRect(g.getClipBounds().x, g.getClipBounds().y,
                    g.getClipBounds().width, g.getClipBounds().height);

            int size = panel._edit.getColorArraySize(panel._arrayName);

            if (size != 1) {
                int width = panel._xinterval;
                // Edge padding is half the column spacing, capped at 5 pixels: _xinterval 2 gives
                // 1, and 20 gives 5.
                width = (width / 2 > 5 ? 5 : width / 2);
                int x = 0;

                for (int i = 0; i < size; i++) {
                    g.setColor(panel._colorArray[i]);
                    // The first and last blocks cover half a column plus the padding, and inner
                    // blocks are one column wide starting at the midpoint between columns, so each
                    // colour is centred on its index. With _xoffset 32 and _xinterval 10, colour 0
                    // spans 27–42 and colour 1 spans 37–47.
                    if (i == 0) {
                        g.fillRect(panel._xoffset - width, panel._colorbarYOffset, panel._xinterval / 2 + width, 40);
                        x = panel._xoffset + (panel._xinterval / 2);
                    } else if (i == size - 1) {
                        g.fillRect(x, panel._colorbarYOffset, panel._xinterval / 2 + width, 40);
                    } else {
                        g.fillRect(x, panel._colorbarYOffset, panel._xinterval, 40);
                        x += panel._xinterval;
                    }
                }
            } else {
                // A single colour fills the whole width inside the side margins.
                g.setColor(panel._colorArray[0]);
                g.fillRect(panel._xoffset, panel._colorbarYOffset, panel._width - (2 * panel._xoffset), 40);
            }
        }
    }

    /**
     * Handles the press-drag-release edit: press records the start, drag builds a candidate
     * straight line in lineData, and release applies it to the checked channels.
     */
    static class PlotMouseListener extends MouseAdapter implements MouseMotionListener {
        private Point _pressPoint, _pressPointPixel;
        private boolean _outOfBounds;
        /**
         * Candidate new percentages indexed by colour index; -1 marks an index the line does not
         * cover, and release skips those.
         */
        private cgColorSegmentData lineData;
        private boolean[] flags;
        private final cgColorDiagramPanelComponent panel;

        PlotMouseListener(
                cgColorDiagramPanelComponent panel
        ) {

            this.panel = panel;
            _pressPoint = new Point();
            _pressPointPixel = new Point();
            _outOfBounds = false;
            lineData = new cgColorSegmentData(this.panel._edit.getColorArraySize(this.panel._arrayName));   // Used to store current line segment coords
            flags = new boolean[4];
        }

        /**
         * Clears lineData first, so a press followed by release without a drag changes nothing.
         */
        public void mousePressed(MouseEvent e) {
            int size = panel._edit.getColorArraySize(panel._arrayName);

            if (size == 1) {
                return;
            }

            Point point = e.getPoint();
            for (int i = 0; i < lineData.getSize(); i++) {
                lineData.setXValue(i, i);
                lineData.setYValue(i, -1);   // invalidate point, so that lines are
                // only visible during drag
            }
            // A press outside the plotted rectangle marks the gesture out of bounds; drags then do
            // nothing until release clears the flag.
            if (point.x < panel._xoffset || point.y < panel._yoffset || point.x > panel._xoffset +
                    panel._rLimit || point.y > (panel._height - panel._yoffset)) {
                point = null;
                _outOfBounds = true;
            }

            // _pressPointPixel keeps the raw pixel for the rubber band, while _pressPoint is
            // mapped in place to (index, percentage) for the line.
            if (point != null) {    // only update _pressPoint if within bounds
                _pressPoint = point;
                _pressPointPixel.x = point.x;
                _pressPointPixel.y = point.y;
                panel.mapPixelToCoordinate(_pressPoint);
            }
        }


        /**
         * Exchanges the coordinates of the two points in place.
         */
        private void swap(Point p1, Point p2)    // swap coordinates
        {
            Point temp = new Point();
            temp.x = p1.x;
            temp.y = p1.y;
            p1.x = p2.x;
            p1.y = p2.y;
            p2.x = temp.x;
            p2.y = temp.y;
        }

        /**
         * Clamps the pointer into the plot rectangle and sets the rubber band between the press
         * pixel and the pointer. It then fills lineData by linear interpolation between the two
         * mapped points and asks the canvas to repaint.
         */
        public void mouseDragged(MouseEvent e) {

            int size = panel._edit.getColorArraySize(panel._arrayName);

            if (size == 1) {
                return;
            }

            Point currentPoint = e.getPoint();

            // Out-of-bounds gestures leave lineData all -1, so the following release applies
            // nothing.
            if (_outOfBounds) {
                return;
            }

            // Clamping lets a drag that leaves the plot still reach the edges, i.e. index 0 or
            // size - 1 and percentage 0 or 100.
            if (currentPoint.x < panel._xoffset) {
                currentPoint.x = panel._xoffset;
            }

            if (currentPoint.x > panel._xoffset + panel._rLimit) {
                currentPoint.x = panel._xoffset + panel._rLimit;
            }

            if (currentPoint.y > (panel._height - panel._yoffset)) {
                currentPoint.y = panel._height - panel._yoffset;
            }

            if (currentPoint.y < panel._yoffset) {
                currentPoint.y = panel._yoffset;
            }

            // The start is always the leftmost pixel, and setStart/setEnd copy values, so the
            // in-place mapping of currentPoint below does not move the drawn band.
            panel._canvas.setRubberBandActive(true);

            // need to keep _pressPoint because is needed for pixel to
            // coordinate mapping
            if (_pressPointPixel.x > currentPoint.x) {
                panel._canvas.setStart(currentPoint);
                panel._canvas.setEnd(_pressPointPixel);
            } else {
                panel._canvas.setStart(_pressPointPixel);
                panel._canvas.setEnd(currentPoint);
            }

            panel.mapPixelToCoordinate(currentPoint);

            Point p1 = new Point(_pressPoint.x, _pressPoint.y);
            Point p2 = new Point(currentPoint.x, currentPoint.y);

            // Orders the endpoints by index, so interpolation always runs left to right.
            if (p1.x > p2.x) {
                swap(p1, p2);
            }

            // When both ends map to the same index there is no line to interpolate, so every
            // candidate is cleared and a drag ending there edits nothing.
            if (p1.x == p2.x) {    // Vertical line -> slope infinity
                for (int k = 0; k < lineData.getSize(); k++) {
                    lineData.setYValue(k, -1);
                }
                return;
            }

            double slope;
            int temp;
            if (p1.x > p2.x) {
                temp = p1.x - p2.x;
            } else {
                temp = p2.x - p1.x;
            }

            for (int k = 0; k < lineData.getSize(); k++) {
                lineData.setXValue(k, k);
                lineData.setYValue(k, -1);
            }

            // Percentage change per index step; from (10, 20) to (14, 60) the slope is 10, so
            // index 12 gets 20 + 10 * 2 = 40.
            slope = (double) (p2.y - p1.y) / (double) (p2.x - p1.x);
            int index = 0;
            for (int k = 0; k < size; k++) {
                // lineData's x equals its position, so this finds position p1.x. Values are then
                // written from there through p2.x, truncating toward zero.
                if (lineData.getXValue(k) == p1.x) {
                    for (int l = k; (l < lineData.getSize()) && (lineData.getXValue(l) <= p2.x); l++) {
                        index = 0;
                        int cord = (int) (p1.y + slope * (l - p1.x));
                        lineData.setYValue(l, cord);
                    }
                    break;
                }
            }
            // Only the canvas is repainted during a drag; the colour array and colour bar change
            // on release.
            panel._canvas.repaint();
        }

        /**
         * Moves without a button pressed are ignored.
         */
        public void mouseMoved(MouseEvent e) {
        }

        /**
         * Turns the checkbox bit mask into per-channel flags, copies every covered lineData value
         * into those series, and pushes the result into the colour array.
         */
        public void mouseReleased(MouseEvent e) {

            int size = panel._edit.getColorArraySize(panel._arrayName);

            if (size == 1) {
                return;
            }

            flags[0] = false;
            flags[1] = false;
            flags[2] = false;
            flags[3] = false;
            if ((panel._currentColorSelection & (1)) != 0) {
                flags[0] = true;
            }
            if ((panel._currentColorSelection & (2)) != 0) {
                flags[1] = true;
            }

            if ((panel._currentColorSelection & (4)) != 0) {
                flags[2] = true;
            }
            if ((panel._currentColorSelection & (8)) != 0) {
                flags[3] = true;
            }


            // Indices left at -1 keep their existing value, so only the span between the press and
            // the last drag point changes.
            for (int k = 0; k < 4; k++) {
                if (flags[k]) {
                    size = panel._data[k].getSize();
                    for (int i = 0; i < size; i++) {
                        if (lineData.getYValue(i) != -1) {
                            panel._data[k].setYValue(i, lineData.getYValue(i));
                        }
                    }
                }
            }

            // repaint only schedules painting, so both repaints see the colour array written by
            // updateColorArray below.
            panel._canvas.repaint();    // repaint canvas
            panel._colorbarPanel.repaint();  // update colorbar
            panel.revalidate();
            panel.updateColorArray();
            panel._hasChanged = true;
            // Re-enables dragging for the next gesture after an out-of-bounds press.
            _outOfBounds = false;
        }

        /**
         * Drops the point, line and flag references when the listener is collected.
         */
        protected void finalize() throws Throwable {
            _pressPoint = null;
            _pressPointPixel = null;
            lineData = null;
            flags = null;
            super.finalize();
        }
    }
}
