/*
 * Lays out a central view with up to four edge annotations (north, south, west, east) and optional
 * horizontal and vertical scrollbars, and keeps them moving together. Resize and change events
 * from the view, and size changes of this container, recompute each scrollbar's range. Scrollbar
 * moves are passed on to the view and to any annotation flagged as following that axis. Scaling,
 * printing and CGM export are forwarded to whichever of these parts support them, and print bounds
 * or VDC extents are split so the annotations surround the view. The constructors call setView
 * first, so the layout is installed before annotations or scrollbars are added.
 */
package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;
import com.quavilio.jcarnac2d.cgm.cgCGMExportableComponent;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cgPlot extends cgCarnacComponent
                    implements ChangeListener, ComponentListener,
                               AdjustmentListener {
    /**
     * Horizontal scrollbar created by addScrollbar; stays null until then, and every method checks
     * for null before using it.
     */
    protected JScrollBar _hs;
    protected JScrollBar _vs;
    /**
     * Central component; it sets the scroll range, the transformation and the limits, and it is
     * the first target of every forwarded call.
     */
    protected JComponent _view;
    /**
     * Edge components set through addAnnotation; each field holds only the latest component given
     * for that edge.
     */
    protected JComponent _nannotation;
    protected JComponent _sannotation;
    protected JComponent _wannotation;
    protected JComponent _eannotation;
    /**
     * When true, the north annotation follows horizontal scrolling. South follows the same axis,
     * while west and east follow vertical scrolling.
     */
    protected boolean _na_adj;
    protected boolean _sa_adj;
    protected boolean _wa_adj;
    protected boolean _ea_adj;
    // Last scrollbar values handled, used to skip repeated adjustment events
    private int _hsValue = -1, _vsValue = -1;

    public cgPlot() {
        this(null);
    }

    public cgPlot(JComponent view) {
        setView(view);
    }

    /**
     * Installs a new cgGenericPlotLayout on every call, then detaches the old view from both
     * listener lists before attaching the new one, so a replaced view no longer drives resizes or
     * change events. A null argument just removes the current view.
     */
    public void setView(JComponent c) {
        setLayout(new cgGenericPlotLayout());
        setBackground(Color.white);
        setOpaque(true);
        
        if (_view != null) {
            _view.removeComponentListener(this);
            if (_view instanceof cgCarnacComponent)
                ((cgCarnacComponent) _view).removeChangeListener(this);
            
            remove(_view);
            _view = null;
        }
        
        if (c != null) {
            _view = c;
            _view.addComponentListener(this);
            if (_view instanceof cgCarnacComponent)
                ((cgCarnacComponent) _view).addChangeListener(this);
            
            add("Center", _view);
        }
    }

    public void addAnnotation(String constraints,
                              JComponent annotation) {
        addAnnotation(constraints, annotation, false);
    }

    public void addAnnotation(String constraints,
                              JComponent annotation, boolean adj) {
        // The checks are independent string comparisons: an unknown edge name is ignored without
        // error, and a null constraints argument throws NullPointerException. The edge name is
        // mapped to a different constraint string for the layout ("North" becomes
        // "NorthAnnotation").
        if (constraints.equals("North")) {
            _na_adj = adj;
            _nannotation = annotation;
            add("NorthAnnotation", _nannotation);
        }
        if (constraints.equals("South")) {
            _sa_adj = adj;
            _sannotation = annotation;
            add("SouthAnnotation", _sannotation);
        }
        if (constraints.equals("West")) {
            _wa_adj = adj;
            _wannotation = annotation;
            add("WestAnnotation", _wannotation);
        }
        if (constraints.equals("East")) {
            _ea_adj = adj;
            _eannotation = annotation;
            add("EastAnnotation", _eannotation);
        }
        
    }

    public JScrollBar getHorizontalScrollbar() {
        return _hs;
    }
    
    public JScrollBar getVerticalScrollbar() {
        return _vs;
    }
    
    /**
     * Both "North" and "South" create the horizontal bar, and "West" and "East" create the
     * vertical one; the string is also the layout constraint, so it decides where the bar sits. A
     * second call for the same axis replaces the stored bar.
     */
    public void addScrollbar(String contraints) {
        JScrollBar s = null;
        int maximum = 0;
        int visible = 0;
        boolean enabled;
        
        if (contraints.equals("North") || contraints.equals("South")) {
            s = _hs = new JScrollBar(JScrollBar.HORIZONTAL);
            if (_view != null) {
                // A scrollable view reports content size and visible size separately; any other
                // view counts as fully visible, so maximum equals visible and there is nothing to
                // scroll.
                if (_view instanceof cgScrollableComponent) {
                    maximum = ((cgScrollableComponent) _view)
                                .getScrollableAmount().width;
                    visible = ((cgScrollableComponent) _view)
                                .getVisibleAmount().width;
                } else {
                   maximum = visible = _view.getSize().width;
                }
            } 
            // A new JScrollBar has zero size before layout, so this is true whenever the view has
            // positive width. Example: scrollable width 800, visible 300 gives values (0, 300, 0,
            // 800), and the bar is enabled. With no view, both are 0 and the bar is disabled.
            enabled = s.getWidth() < maximum;
        } else if (contraints.equals("West") || contraints.equals("East")) {
            s = _vs = new JScrollBar(JScrollBar.VERTICAL);
            if (_view != null) {
                if (_view instanceof cgScrollableComponent) {
                    maximum = ((cgScrollableComponent) _view)
                                .getScrollableAmount().height;
                    visible = ((cgScrollableComponent) _view)
                                .getVisibleAmount().height;
                } else {
                   maximum = visible = _view.getSize().height;
                }
            } 
            enabled = s.getHeight() < maximum;
        } else
            throw new IllegalArgumentException("Can not add scrollbar: unknown "
                                               + "contraints");
        
        s.setValues(0, visible, s.getMinimum(), maximum);
        s.setEnabled(enabled);
        s.addAdjustmentListener(this);
        add(contraints, s);
    }

    public void componentHidden(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    /**
     * Also called with a null event from stateChanged and setBounds; the event is never read. Runs
     * under the AWT tree lock so the ranges are not read while a layout pass runs. If there is no
     * view, maximum, visible and value all stay 0, and each bar gets an empty, disabled range.
     */
    public void componentResized(ComponentEvent e) {
        synchronized (getTreeLock()) {
            int maximum = 0;
            int visible = 0;
            int value = 0;
            
            if (_hs != null) {
                if (_view != null) {
                    if (_view instanceof cgScrollableComponent) {
                        cgScrollableComponent svc =
                            (cgScrollableComponent) _view;
                        maximum = svc.getScrollableAmount().width;
                        visible = svc.getVisibleAmount().width;
                        // Clamps the position so the thumb cannot pass the end. Example:
                        // scrollable 1000, visible 400, position 700 gives min(700, 600) = 600. If
                        // visible exceeds maximum the difference is negative, and the Math.max
                        // below raises it to 0.
                        value = Math.min(svc.getViewPosition().x, maximum
                                         - visible);
                    } else {
                       maximum = visible = _view.getSize().width;
                       value = 0;
                    }
                } 
                _hs.setValues(Math.max(0, value), visible, _hs.getMinimum(),
                              maximum);
                // Enabled only when the bar's own length is shorter than the content. Example: a
                // 300-pixel bar with maximum 800 is enabled.
                _hs.setEnabled(_hs.getWidth() < maximum);
            }

            if (_vs != null) {
                if (_view != null) {
                    if (_view instanceof cgScrollableComponent) {
                        cgScrollableComponent svc =
                            (cgScrollableComponent) _view;
                        maximum = svc.getScrollableAmount().height;
                        visible = svc.getVisibleAmount().height;
                        value = Math.min(svc.getViewPosition().y, maximum
                                         - visible);
                    } else {
                       maximum = visible = _view.getSize().height;
                       value = 0;
                    }
                }
                _vs.setValues(Math.max(0, value), visible, _vs.getMinimum(),
                              maximum);
                _vs.setEnabled(_vs.getHeight() < maximum);
            }
        }
    }

    /**
     * Only cgPlotView and cgStackedPlotView supply a transformation; any other view, or no view,
     * gets a newly built default cgTransformation on each call.
     */
    public cgTransformation getTransformation() {
        if (_view != null) {
            if (_view instanceof cgPlotView)
                return ((cgPlotView) _view).getTransformation();
            if (_view instanceof cgStackedPlotView)
                return ((cgStackedPlotView) _view).getTransformation();
        }
        return new cgTransformation();
    }

    /**
     * Falls back to this container's own size when the view is neither of the two plot view types.
     */
    public Dimension getLimits() {
        if (_view != null) {
            if (_view instanceof cgPlotView)
                return ((cgPlotView) _view).getLimits();
            if (_view instanceof cgStackedPlotView)
                return ((cgStackedPlotView) _view).getLimits();
        }
        return getSize();
    }

    /**
     * A change in the view can alter its scrollable or visible size, so the bars are recomputed
     * before the event is passed on to this component's own change listeners.
     */
    public void stateChanged(ChangeEvent e) {
        componentResized(null);
        notifyChangeListeners(e);
    }

    /**
     * invalidate marks the layout as needing a new pass after the size change, and
     * componentResized then refreshes the scrollbar ranges and enabled state.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        invalidate();
        componentResized(null);
    }

    /**
     * The orientation of the source bar picks the axis. A repeated value returns at once, before
     * any forwarding, notifying or repainting. Example: two events with value 40 in a row; the
     * second is ignored.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        JScrollBar s = (JScrollBar) e.getSource();
        if (s.getOrientation() == JScrollBar.HORIZONTAL) {
            if (e.getValue() == _hsValue)
                return;
            _hsValue = e.getValue();
            
            if (_view != null) {
                // A view that is itself an AdjustmentListener gets the raw event and handles it
                // itself. Otherwise only its x position moves, and its current y is kept.
                if (_view instanceof AdjustmentListener)
                    ((AdjustmentListener) _view).adjustmentValueChanged(e);
                else if (_view instanceof cgScrollableComponent) {
                    cgScrollableComponent svc = (cgScrollableComponent) _view;
                    svc.setViewPositionWithoutRepaint(s.getValue(),
                                       svc.getViewPosition().y);
                }
            }
            // Only annotations flagged by addAnnotation follow; if the flag is set but no
            // annotation is stored, the instanceof tests fail and nothing happens.
            if (_na_adj) {
                if (_nannotation instanceof AdjustmentListener)
                    ((AdjustmentListener) _nannotation)
                        .adjustmentValueChanged(e);
                else if (_nannotation instanceof cgScrollableComponent) {
                    cgScrollableComponent svc =
                        (cgScrollableComponent) _nannotation;
                    svc.setViewPositionWithoutRepaint(s.getValue(),
                                       svc.getViewPosition().y);
                }
            }
            if (_sa_adj) {
                if (_sannotation instanceof AdjustmentListener)
                    ((AdjustmentListener) _sannotation).adjustmentValueChanged(e);
                else if (_sannotation instanceof cgScrollableComponent) {
                    cgScrollableComponent svc =
                        (cgScrollableComponent) _sannotation;
                    svc.setViewPositionWithoutRepaint(s.getValue(),
                                       svc.getViewPosition().y);
                }
            }
            
            // Keeps the stored bar in step when the event came from a bar other than _hs. Calling
            // setValue fires another adjustment event with this same value, which the check above
            // then skips.
            if ((_hs != null) && (_hs.getValue() != e.getValue()))
                _hs.setValue(e.getValue());
        } 
        // Mirrors the horizontal branch for the y axis, with the west and east annotations.
        if (s.getOrientation() == JScrollBar.VERTICAL) {
            if (e.getValue() == _vsValue)
                return;
            _vsValue = e.getValue();
            
            if (_view != null) {
                if (_view instanceof AdjustmentListener)
                    ((AdjustmentListener) _view).adjustmentValueChanged(e);
                else if (_view instanceof cgScrollableComponent) {
                    cgScrollableComponent svc = (cgScrollableComponent) _view;
                    svc.setViewPositionWithoutRepaint(svc.getViewPosition().x,
                                       s.getValue());
                }
            }
            if (_wa_adj) {
                if (_wannotation instanceof AdjustmentListener)
                    ((AdjustmentListener) _wannotation).adjustmentValueChanged(e);
                else if (_wannotation instanceof cgScrollableComponent) {
                    cgScrollableComponent svc =
                        (cgScrollableComponent) _wannotation;
                    svc.setViewPositionWithoutRepaint(svc.getViewPosition().x,
                                       s.getValue());
                }
            }
            if (_ea_adj) {
                if (_eannotation instanceof AdjustmentListener)
                    ((AdjustmentListener) _eannotation).adjustmentValueChanged(e);
                else if (_eannotation instanceof cgScrollableComponent) {
                    cgScrollableComponent svc =
                        (cgScrollableComponent) _eannotation;
                    svc.setViewPositionWithoutRepaint(svc.getViewPosition().x,
                                       s.getValue());
                }
            }
            if ((_vs != null) && (_vs.getValue() != e.getValue()))
                _vs.setValue(e.getValue());
        }

        // Reached only when a new value was handled, so listeners and the repaint see the updated
        // view positions.
        notifyChangeListeners();
        repaint();
    }

    /**
     * Fills the current clip area with the background colour before the children paint, so areas
     * not covered by the view, annotations or bars show plain background.
     */
    public void paint(Graphics g) {
        g.setColor(getBackground());
        Rectangle r = g.getClipBounds();
        
        g.fillRect(r.x, r.y, r.width, r.height);
        super.paint(g);
    }

    /**
     * Does nothing; the bars are updated in componentResized and setViewPositionWithoutRepaint.
     */
    public void updateScrollbars(int horisontalPosition,
                                 int verticalPosition) {}

    /**
     * Forwards the same arguments to the view and to every annotation that is a
     * cgScaleableComponent, whatever its scroll-follow flag.
     */
    public void scaleTo(int x1, int y1, double x2, double y2, boolean adj) {
        if (_view != null)
            if (_view instanceof cgScaleableComponent)
                ((cgScaleableComponent) _view).scaleTo(x1, y1, x2, y2, adj);
                
        if (_nannotation != null)
            if (_nannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _nannotation).scaleTo(x1, y1, x2, y2, adj);
        if (_sannotation != null)
            if (_sannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _sannotation).scaleTo(x1, y1, x2, y2, adj);
        if (_wannotation != null)
            if (_wannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _wannotation).scaleTo(x1, y1, x2, y2, adj);
        if (_eannotation != null)
            if (_eannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _eannotation).scaleTo(x1, y1, x2, y2, adj);
    }

    /**
     * Same fan-out as the overload above, using four doubles and no flag.
     */
    public void scaleTo(double x1, double y1, double x2, double y2) {
        if (_view != null)
            if (_view instanceof cgScaleableComponent)
                ((cgScaleableComponent) _view).scaleTo(x1, y1, x2, y2);
                
        if (_nannotation != null)
            if (_nannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _nannotation).scaleTo(x1, y1, x2, y2);
        if (_sannotation != null)
            if (_sannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _sannotation).scaleTo(x1, y1, x2, y2);
        if (_wannotation != null)
            if (_wannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _wannotation).scaleTo(x1, y1, x2, y2);
        if (_eannotation != null)
            if (_eannotation instanceof cgScaleableComponent)
                ((cgScaleableComponent) _eannotation).scaleTo(x1, y1, x2, y2);
    }

    /**
     * A view that cannot scroll, or no view at all, reports the origin.
     */
    public Point getViewPosition() {
        if (_view != null)
            if (_view instanceof cgScrollableComponent)
                return ((cgScrollableComponent) _view).getViewPosition();
        return new Point(0, 0);
    }

    public void setViewPosition(int x, int y) {
        setViewPositionWithoutRepaint(x, y);
        repaint();
    }

    /**
     * Sets x first and then y, keeping the other axis as it is, so a scrollable view gets two
     * calls. The north and south annotations only get x, and the west and east annotations only
     * get y, each only when their flag is set.
     */
    public void setViewPositionWithoutRepaint(int x, int y) {
        if (_view != null)
            if (_view instanceof cgScrollableComponent) {
                cgScrollableComponent svc = (cgScrollableComponent) _view;
                svc.setViewPositionWithoutRepaint(x, svc.getViewPosition().y);
            }
        if (_na_adj)
            if (_nannotation instanceof cgScrollableComponent) {
                cgScrollableComponent svc = (cgScrollableComponent) _nannotation;
                svc.setViewPositionWithoutRepaint(x, svc.getViewPosition().y);
            }
        if (_sa_adj)
            if (_sannotation instanceof cgScrollableComponent) {
                cgScrollableComponent svc = (cgScrollableComponent) _sannotation;
                svc.setViewPositionWithoutRepaint(x, svc.getViewPosition().y);
            }

        if (_view != null)
            if (_view instanceof cgScrollableComponent) {
                cgScrollableComponent svc = (cgScrollableComponent) _view;
                svc.setViewPositionWithoutRepaint(svc.getViewPosition().x, y);
            }
        if (_wa_adj)
            if (_wannotation instanceof cgScrollableComponent) {
                cgScrollableComponent svc =
                    (cgScrollableComponent) _wannotation;
                svc.setViewPositionWithoutRepaint(svc.getViewPosition().x, y);
            }
        if (_ea_adj)
            if (_eannotation instanceof cgScrollableComponent) {
                cgScrollableComponent svc = (cgScrollableComponent) _eannotation;
                svc.setViewPositionWithoutRepaint(svc.getViewPosition().x, y);
            }
            
        // JScrollBar clamps the value to its range, and changing it fires adjustment events back
        // into adjustmentValueChanged, which passes the position on to the view and the flagged
        // annotations again.
        if (_hs != null)
            _hs.setValue(x);
        if (_vs != null)
            _vs.setValue(y);

        notifyChangeListeners();
    }

    /**
     * A non-scrollable view counts as fully visible, so this and getScrollableAmount both return
     * its size; with no view both return 0 by 0.
     */
    public Dimension getVisibleAmount() {
        if (_view != null)
            if (_view instanceof cgScrollableComponent)
                return ((cgScrollableComponent) _view).getVisibleAmount();
            else
                return _view.getSize();
        return new Dimension(0, 0);
    }

    public Dimension getScrollableAmount() {
        if (_view != null)
            if (_view instanceof cgScrollableComponent)
                return ((cgScrollableComponent) _view).getScrollableAmount();
            else
                return _view.getSize();
        return new Dimension(0, 0);
    }

    /**
     * Every printable part draws onto the same Graphics in this order: view, north, west, east,
     * south. Where each one lands depends on the bounds set through setPrintBounds.
     */
    public void print(Graphics g, PageFormat pf, int pi, cgPrinter p) {
        if (_view != null)
            if (_view instanceof cgPrintableComponent)
                ((cgPrintableComponent) _view).print(g, pf, pi, p);
                
        if (_nannotation != null)
            if (_nannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _nannotation).print(g, pf, pi, p);
        if (_wannotation != null)
            if (_wannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _wannotation).print(g, pf, pi, p);
        if (_eannotation != null)
            if (_eannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _eannotation).print(g, pf, pi, p);
        if (_sannotation != null)
            if (_sannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _sannotation).print(g, pf, pi, p);
    }

    /**
     * A null r means a rectangle at (0, 0) sized by getPrintSize. Each annotation keeps its own
     * print size, and the view gets whatever space is left between them. Example: view 400x300,
     * north 40 high, south 20 high, west 50 wide, east 30 wide gives a 480x360 area. The view is
     * placed at (50, 40) with size 400x300, north at (50, 0), east at x 450, and south at y 340.
     */
    public void setPrintBounds(Rectangle r) {
        Rectangle pcr = null;
        
        pcr = (r != null) ? r : new Rectangle(getPrintSize());
        super.setPrintBounds(pcr);
        Dimension nasize = new Dimension(0, 0);
        Dimension sasize = new Dimension(0, 0);
        Dimension wasize = new Dimension(0, 0);
        Dimension easize = new Dimension(0, 0);
        Dimension vsize;


        // Annotations that are not cgPrintableComponent count as 0 by 0 here, but getPrintSize
        // adds their screen size instead.
        if (_nannotation != null)
            if (_nannotation instanceof cgPrintableComponent)
                nasize = ((cgPrintableComponent) _nannotation).getPrintSize();
        
        if (_sannotation != null)
            if (_sannotation instanceof cgPrintableComponent)
                sasize = ((cgPrintableComponent) _sannotation).getPrintSize();
      
        if (_wannotation != null)
            if (_wannotation instanceof cgPrintableComponent)
                wasize = ((cgPrintableComponent) _wannotation).getPrintSize();

        if (_eannotation != null)
            if (_eannotation instanceof cgPrintableComponent)
                easize = ((cgPrintableComponent) _eannotation).getPrintSize();

        // Without a printable view, the view size used for the east and south offsets is the
        // widest of north and south by the tallest of west and east.
        if ((_view != null) && (_view instanceof cgPrintableComponent))
            vsize = ((cgPrintableComponent) _view).getPrintSize();
        else
            vsize = new Dimension(Math.max(nasize.width, sasize.width),
                            Math.max(wasize.height, easize.height));
        
        int naix = pcr.x + wasize.width;
        int naiy = pcr.y;
        int saix = pcr.x + wasize.width;
        int saiy = pcr.y + nasize.height + vsize.height;
        int waix = pcr.x;
        int waiy = pcr.y + nasize.height;
        // The east and south offsets use the view's own print size, while the view's assigned
        // width and height (viw, vih) come from what is left of pcr. The two agree when pcr is
        // exactly getPrintSize.
        int eaix = pcr.x + wasize.width + vsize.width;
        int eaiy = pcr.y + nasize.height;
        int vix  = pcr.x + wasize.width;
        int viy  = pcr.y + nasize.height;
        int viw  = pcr.width - wasize.width - easize.width;
        int vih  = pcr.height - nasize.height - sasize.height;
        
        if (_nannotation != null)
            if (_nannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _nannotation).setPrintBounds(new Rectangle(naix, naiy, nasize.width, nasize.height));
        if (_sannotation != null)
            if (_sannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _sannotation).setPrintBounds(new Rectangle(saix, saiy, sasize.width, sasize.height));
        if (_wannotation != null)
            if (_wannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _wannotation).setPrintBounds(new Rectangle(waix, waiy, wasize.width, wasize.height));
        if (_eannotation != null)
            if (_eannotation instanceof cgPrintableComponent)
                ((cgPrintableComponent) _eannotation).setPrintBounds(new Rectangle(eaix, eaiy, easize.width, easize.height));

        if (_view != null)
            if (_view instanceof cgPrintableComponent)
                ((cgPrintableComponent) _view).setPrintBounds(new Rectangle(vix, viy, viw, vih));
    }

    /**
     * Starts from the view's print size (or its screen size, or this container's size when there
     * is no view). It adds the north and south heights and the west and east widths, and treats
     * annotations that are not printable by their screen size.
     */
    public Dimension getPrintSize() {
        Dimension d = null;
        
        if (_view != null)
            if (_view instanceof cgPrintableComponent)
                d = ((cgPrintableComponent) _view).getPrintSize();
            else
                d = _view.getSize();
        else
            d = getSize();
        
        if (_nannotation != null) {
            Dimension pd = null;
            if (_nannotation instanceof cgPrintableComponent)
                pd = ((cgPrintableComponent) _nannotation).getPrintSize();
            else
                pd = _nannotation.getSize();
        
            d.height += pd.height;
        }
        if (_sannotation != null) {
            Dimension pd = null;
            if (_sannotation instanceof cgPrintableComponent)
                pd = ((cgPrintableComponent) _sannotation).getPrintSize();
            else
                pd = _sannotation.getSize();
        
            d.height += pd.height;
        }
        if (_eannotation != null) {
            Dimension pd = null;
            if (_eannotation instanceof cgPrintableComponent)
                pd = ((cgPrintableComponent) _eannotation).getPrintSize();
            else
                pd = _eannotation.getSize();
        
            d.width += pd.width;
        }
        if (_wannotation != null) {
            Dimension pd = null;
            if (_wannotation instanceof cgPrintableComponent)
                pd = ((cgPrintableComponent) _wannotation).getPrintSize();
            else
                pd = _wannotation.getSize();
        
            d.width += pd.width;
        }
        
        return d;
    }

    /**
     * Same split as setPrintBounds, but in CGM VDC space, using cgCGMExportableComponent sizes
     * instead of print sizes; a null r means a rectangle at (0, 0) sized by getVDCExtentSize.
     */
    public void setVDCExtent(Rectangle r) {
        Rectangle pcr = null;
        
        pcr = (r != null) ? r : new Rectangle(getVDCExtentSize());
        super.setVDCExtent(pcr);
        Dimension nasize = new Dimension(0, 0);
        Dimension sasize = new Dimension(0, 0);
        Dimension wasize = new Dimension(0, 0);
        Dimension easize = new Dimension(0, 0);
        Dimension vsize;


        if (_nannotation != null)
            if (_nannotation instanceof cgCGMExportableComponent)
                nasize = ((cgCGMExportableComponent) _nannotation).getVDCExtentSize();
        
        if (_sannotation != null)
            if (_sannotation instanceof cgCGMExportableComponent)
                sasize = ((cgCGMExportableComponent) _sannotation).getVDCExtentSize();
      
        if (_wannotation != null)
            if (_wannotation instanceof cgCGMExportableComponent)
                wasize = ((cgCGMExportableComponent) _wannotation).getVDCExtentSize();

        if (_eannotation != null)
            if (_eannotation instanceof cgCGMExportableComponent)
                easize = ((cgCGMExportableComponent) _eannotation).getVDCExtentSize();

        // Without an exportable view, the fallback size is the widest of north and south by the
        // tallest of west and east, as in setPrintBounds.
        if ((_view != null) && (_view instanceof cgCGMExportableComponent))
            vsize = ((cgCGMExportableComponent) _view).getVDCExtentSize();
        else
            vsize = new Dimension(Math.max(nasize.width, sasize.width),
                            Math.max(wasize.height, easize.height));
        
        int naix = pcr.x + wasize.width;
        int naiy = pcr.y;
        int saix = pcr.x + wasize.width;
        int saiy = pcr.y + nasize.height + vsize.height;
        int waix = pcr.x;
        int waiy = pcr.y + nasize.height;
        int eaix = pcr.x + wasize.width + vsize.width;
        int eaiy = pcr.y + nasize.height;
        int vix  = pcr.x + wasize.width;
        int viy  = pcr.y + nasize.height;
        int viw  = pcr.width - wasize.width - easize.width;
        int vih  = pcr.height - nasize.height - sasize.height;
        
        if (_nannotation != null)
            if (_nannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _nannotation).setVDCExtent(new Rectangle(naix, naiy, nasize.width, nasize.height));
        if (_sannotation != null)
            if (_sannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _sannotation).setVDCExtent(new Rectangle(saix, saiy, sasize.width, sasize.height));
        if (_wannotation != null)
            if (_wannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _wannotation).setVDCExtent(new Rectangle(waix, waiy, wasize.width, wasize.height));
        if (_eannotation != null)
            if (_eannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _eannotation).setVDCExtent(new Rectangle(eaix, eaiy, easize.width, easize.height));

        if (_view != null)
            if (_view instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _view).setVDCExtent(new Rectangle(vix, viy, viw, vih));
    }

    /**
     * Totals VDC extents the same way getPrintSize totals print sizes, falling back to screen
     * sizes for parts that are not exportable.
     */
    public Dimension getVDCExtentSize() {
        Dimension d = null;
        
        if (_view != null)
            if (_view instanceof cgCGMExportableComponent)
                d = ((cgCGMExportableComponent) _view).getVDCExtentSize();
            else
                d = _view.getSize();
        else
            d = getSize();
        
        if (_nannotation != null) {
            Dimension pd = null;
            if (_nannotation instanceof cgCGMExportableComponent)
                pd = ((cgCGMExportableComponent) _nannotation).getVDCExtentSize();
            else
                pd = _nannotation.getSize();
        
            d.height += pd.height;
        }
        if (_sannotation != null) {
            Dimension pd = null;
            if (_sannotation instanceof cgCGMExportableComponent)
                pd = ((cgCGMExportableComponent) _sannotation).getVDCExtentSize();
            else
                pd = _sannotation.getSize();
        
            d.height += pd.height;
        }
        if (_eannotation != null) {
            Dimension pd = null;
            if (_eannotation instanceof cgCGMExportableComponent)
                pd = ((cgCGMExportableComponent) _eannotation).getVDCExtentSize();
            else
                pd = _eannotation.getSize();
        
            d.width += pd.width;
        }
        if (_wannotation != null) {
            Dimension pd = null;
            if (_wannotation instanceof cgCGMExportableComponent)
                pd = ((cgCGMExportableComponent) _wannotation).getVDCExtentSize();
            else
                pd = _wannotation.getSize();
        
            d.width += pd.width;
        }
        
        return d;
    }

    /**
     * Writes the exportable parts to the encoder in the same order print uses: view, north, west,
     * east, south.
     */
    public void exportContent(cgCGMEncoder enc) {
        if (_view != null)
            if (_view instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _view).exportContent(enc);
                
        if (_nannotation != null)
            if (_nannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _nannotation).exportContent(enc);
        if (_wannotation != null)
            if (_wannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _wannotation).exportContent(enc);
        if (_eannotation != null)
            if (_eannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _eannotation).exportContent(enc);
        if (_sannotation != null)
            if (_sannotation instanceof cgCGMExportableComponent)
                ((cgCGMExportableComponent) _sannotation).exportContent(enc);
    }

}
