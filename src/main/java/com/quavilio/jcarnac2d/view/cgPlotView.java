package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgJCarnacEvent;
import com.quavilio.jcarnac2d.event.cgModelEvent;
import com.quavilio.jcarnac2d.event.cgModelEventListener;
import com.quavilio.jcarnac2d.event.cgViewEvent;
import com.quavilio.jcarnac2d.event.cgViewEventListener;
import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.models.cgCommonModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.util.ArrayList;
import java.util.List;

/**
 * The cgPlotView class is responsible for translating model objects
 * into 2D graphic displays.
 *
 * <p>Accepts a cgCommonModel object and a cgTransformation object.  The
 * component provides two caching buffer modes for redraw optimization:
 * <ul>
 * <li>CG_FULL_SIZE_CACHE - cached aggresively in a buffer with the maximum
 * bounds of the paint area.  This will take up more memory but yield better
 * performance for changing the viewPosition.</li>
 * <li>CG_VIEW_SIZE_CACHE - cached aggressively in a buffer only view sized.
 * this mode will take the least memory to perform.  However, it takes more
 * processing power to scroll the data around because changing the view position
 * requires a partial data cache and data shift when moving the view position.
 * This may result in slower performance on some platforms.</li>
 * <li>CG_NO_CACHE -  This mode does no buffering.  Model objects are
 * re-drawn each time the component is repainted.  This mode yields the
 * lowest memory overhead but may result in poor scrolling performance.</li>
 * </ul>
 * <p>The view also provides a hook to the cgViewFilter interface to give
 * the overall view the same level of rendering filtering as model objects
 * contained within it.
 * <p>
 * When the model of the cgPlotView is changed, the limits of the plot
 * view are set according to the bounding box and transformation.
 * <p>
 * A cgPrinter will request the printable bounds to properly paginate
 * the view.
 */
public class cgPlotView extends cgCarnacComponent
                                   implements cgDirtyComponent, cgModelEventListener, MouseListener, MouseMotionListener {

    /** Constant value for caching mode full memory cache */
    public static final int CG_FULL_SIZE_CACHE = 1;
    /** Constant value for caching mode view sized memory cache */
    public static final int CG_VIEW_SIZE_CACHE = 2;
    /** Constant value for caching mode no memory cache */
    public static final int CG_NO_CACHE        = 3;

    /** List of ViewEventListener objects */
    protected List _listeners          = new ArrayList();

    /** Notify view listeners boolean value */
    protected boolean _notify = true;

    /** Holds the current cgCommonModel object displayed by this view */
    protected cgCommonModel _model           = null;

    /** Holds the transformation matrix for model space to view space */
    protected cgTransformation _transformation;

    /** Holds a user defined shape for a clip mask in model space */
    protected Shape _subclip = null;

    /** Holds a custom filter for rendering model shapes */
    protected cgViewFilter _filter = null;

    /** Used if memory cache is turned on, holds cache image data */
    protected Image _cacheimage;

    /** Model space maximums in x and y */
    protected Dimension _limits = new Dimension(0,0);

    /** Determines whether or not to paint the view  */
    protected boolean _paintfilter = true;

    /** Caching mode */
    private int _cachemode = CG_NO_CACHE;

    /** To freeze the cache and release during heavy redraws */
    protected boolean _cachefrozen = false;

    /** If redraw is required */
    protected boolean _dirtymark = true;

    /** Determines if the view will determine its cache mode automatically. */
    protected boolean _smartCache;

    /** Holds the maximum area in pixels allowed for view full size cache */
    // Defaults to the screen resolution.
    protected int _smartLimit;

    private boolean _firstTimeResized = true;

private cgJava2DRenderer _renderer;

    /** Holds the clip bounds in model space */
    protected static cgRect _mBox = new cgRect();


    /**
     * Instantiate a new cgPlotView
     */
    public cgPlotView() {
        super();
        _viewpos = new Point(0,0);
        setLimits(0,0);
        setDoubleBuffered(false);
        setBackground(Color.white);
        setOpaque(true);
        // Allow blit scrolling in scroll panes.
        putClientProperty("EnableWindowBlit", Boolean.TRUE);
        // Set the smartcache limit.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        _smartLimit = d.width * d.height;
    }


    /**
     * Instantiate a new cgPlotView
     *
     * @param model a cgCommonModel object
     */
    public cgPlotView(cgCommonModel model) {
        super();
        _viewpos = new Point(0,0);
        // There is no need to invalidate anything yet since the
        // view hasn't even instantiated itself yet.
        setModel(model);
        setTransformation(new cgTransformation());
        setDoubleBuffered(false);
        setBackground(Color.white);
        setOpaque(true);
        // Allow blit scrolling in scroll panes.
        putClientProperty("EnableWindowBlit", Boolean.TRUE);
        // Set the smartcache limit.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        _smartLimit = d.width * d.height;
    }


    /**
     * Instantiate a new cgPlotView
     *
     * @param model a cgCommonModel object
     * @param transformation a cgTransformation object
     */
    public cgPlotView(cgCommonModel model, cgTransformation transformation) {
        super();
        _viewpos = new Point(0,0);
        // There is no need to invalidate anything yet since the
        // view hasn't even instantiated itself yet.
        setModel(model);
        setTransformation(transformation);
        setDoubleBuffered(false);
        setBackground(Color.white);
        setOpaque(true);
        // Allow blit scrolling in scroll panes.
        putClientProperty("EnableWindowBlit", Boolean.TRUE);
        // Set the smartcache limit.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        _smartLimit = d.width * d.height;
    }



    /**
     * Function to turn on and off event notification.
     */
    public void setNotify(boolean b) {
        _notify = b;
    }


    /**
     * Get the notification state of the view.
     */
     public boolean getNotify() {
         return _notify;
     }


    /**
     * Add a view event listener to the view.
     *
     * @param e an cgViewEventListener object
     */
    public void addViewEventListener(cgViewEventListener e) {
        _listeners.add(e);
    }


    /**
     * Removes the specified view listener.
     *
     * @param e an cgViewEventListener object
     */
    public void removeViewEventListener(cgViewEventListener e) {
        _listeners.remove(e);
    }


    /**
     * Callback used to listen to ModelEvents from the model object.
     *
     * @param e an cgModelEvent object
     */
     public void modelInvalidated(cgModelEvent e) {
        notifyViewListeners(findBBox(e));
     }


    /**
     * Notifies all view event listeners that the view needs
     * to be redrawn.
     *
     */
    public void notifyViewListeners() {
        Dimension d = getLimits();
        notifyViewListeners(new cgRect(0,0,d.width,d.height));
    }


    /**
     * Notifies all view event listeners that the area reference should
     * be updated.  Note that the area is in model coordinates.
     *
     * @param r a cgRect object
     */
    public void notifyViewListeners(cgRect r) {
        if (r == null) {
            Dimension d = getLimits();
            r = new cgRect(0,0,d.width,d.height);
        }
        notifyViewListeners(cgEventCreator.createViewInvalidatedEvent(this,r));
    }


    /**
     * Given an event with a rectangular area parameter, notify all listeners
     * and update any related components if the _notify flag is enabled for
     * this view.  Note that the area is in model coordinates.
     *
     * @param e an cgViewEvent object
     */
    public void notifyViewListeners(cgViewEvent e) {
        notifyViewListeners(e,true);
    }


    /**
     * Given an event with a rectangular area parameter, notify all listeners
     * and update any related components if the _notify flag is enabled for
     * this view.  Note that the area is in model coordinates.
     *
     * @param e an cgViewEvent object
     * @param dirtyMark the new value of the redraw flag
     */
    private void notifyViewListeners(cgViewEvent e, boolean dirtyMark) {
        _dirtymark = dirtyMark;

        if ((_listeners.size() > 0) && _notify) {
            for (int i = 0; i < _listeners.size(); i++)
                ((cgViewEventListener) _listeners.get(i)).viewInvalidated(e);
        } else {
            cgRect r = (cgRect) e.getParameter();
            if (r == null) {
                Dimension d = getLimits();
                r = new cgRect(0,0,d.width,d.height);
            } else if (_viewpos != null) {
                r.x -= (double) _viewpos.x;
                r.y -= (double) _viewpos.y;
            }
            invalidateView(r);
        }
    }


    /**
     * Refreshes the area within the view bounds described by the cgRect object
     *
     * @param r a cgRect object
     */
    public void invalidateView(cgRect r) {
        // Up to the view's own size too, so that a picture that shrank is erased.
        Dimension d = new Dimension(Math.max(getLimits().width, getWidth()), Math.max(getLimits().height, getHeight()));
        int cx = (int) java.lang.Math.round(r.getLeft()) - 1;
        int cy = (int) java.lang.Math.round(r.getBottom()) - 1;
        int w = (int) java.lang.Math.round(r.getWidth()) + 2;
        int h = (int) java.lang.Math.round(r.getHeight()) + 2;
        redraw(
            java.lang.Math.max(0,cx),
            java.lang.Math.max(0,cy),
            java.lang.Math.min(w,d.width),
            java.lang.Math.min(h,d.height)
        );
    }


    /**
     * Redraws the view
     *
     * @param x an int
     * @param y an int
     * @param w an int
     * @param h an int
     */
    protected void redraw(int x, int y, int w, int h) {
        repaint(0,x,y,w,h);
    }


    /**
     * Redraws the entire view
     */
    protected void redraw() {
        redraw(0,0,getSize().width,getSize().height);
    }


    /**
     * Sets the redraw flag, used by the repaint manager to optimize the
     * application to only redraw when necessary.
     *
     * @param b boolean value
     */
    public void setDirtyMark(boolean b) {
        _dirtymark = b;
    }


    /**
     * Gets the redraw flag, used by the repaint manager to optimize the
     * application to only redraw when necessary.
     *
     * @return boolean value
     */
    public boolean isDirty() {
        return _dirtymark;
    }


    /**
     * Sets the clipping shape from model space to clip subsequent model objects
     * against.  This clip is combined with the view bounding box when each
     * object is painted.  Set to null to reset.
     *
     * @param subClip a java.awt.Shape object
     */
    public void setModelClip(Shape subClip) {
        _subclip = subClip;
    }


    /**
     * Gets the clip shape used by the view to mask apparent models
     * from being drawn in model space.  Returns null if no subclip
     * is in effect.
     *
     * @return a java.awt.Shape object
     */
    public Shape getModelClip() {
        return _subclip;
    }


    /**
     * Sets the model being viewed
     *
     * @param model an cgCommonModel object
     */
    public void setModel(cgCommonModel model) {
        _model = model;
        // This view is a listener to the model.
        _model.addModelEventListener(this);
    }


    /**
     * Gets the model being viewed
     *
     * @return an cgCommomModel object
     */
    public cgCommonModel getModel() {
        return _model;
    }


    /**
     * Sets the transform being viewed
     *
     * @param transformation a cgTransformation object
     */
    public void setTransformation(cgTransformation transformation) {
        _transformation = transformation;

        if ((_model != null) && (_model.getBoundingBox() != null)) {
            int x,y;
            if (transformation == null) {
                x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth());
                y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight());
            } else {
                x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth() *
                    transformation.getScaleX());
                y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight() *
                    transformation.getScaleY());
            }
            setLimitsInternal(x,y);
            cgViewEvent e = cgEventCreator.createViewTransformationChangedEvent(this,new cgRect(0,0,getWidth(),getHeight()));
            newCache();
            notifyViewListeners(e);
        }
    }


    /**
     * Sets the transform being viewed without repainting
     *
     * @param transformation a cgTransformation object
     */
    public void setTransformationWithoutRepaint(cgTransformation transformation) {
        // Changing the transformation, do not redraw the model.
        _transformation = transformation;

        if ((_model != null) && (_model.getBoundingBox() != null)) {
            int x,y;
            if (transformation == null) {
                x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth());
                y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight());
            } else {
                x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth() *
                    transformation.getScaleX());
                y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight() *
                    transformation.getScaleY());
            }
            setLimitsInternal(x,y);
        }
    }



    /**
     * Sets the bounding box on the plot view model and notifies
     * attached view listeners if there are any.
     *
     * @param boundingBox a cgRect object
     */
    public void setBoundingBox(cgRect boundingBox) {
       if (_model != null) {
          _model.setBoundingBox(boundingBox);
          int x,y;
          if (_transformation == null) {
              x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth());
              y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight());
          } else {
              x = (int) java.lang.Math.abs(_model.getBoundingBox().getWidth() *
                  _transformation.getScaleX());
              y = (int) java.lang.Math.abs(_model.getBoundingBox().getHeight() *
                  _transformation.getScaleY());
          }
          setLimitsInternal(x,y);
          cgViewEvent e = cgEventCreator.createViewTransformationChangedEvent(this, new cgRect(0,0,getWidth(),getHeight()));
          newCache();
          notifyViewListeners(e,false); // No need to repaint here.
       }
    }


    /**
     * Gets the transform being viewed
     *
     * @return an cgTransformation object
     */
    public cgTransformation getTransformation() {
        if (_transformation == null)
            _transformation = new cgTransformation();
        return _transformation;
    }

    /**
     * Sets a filter for model rendering
     *
     * @param filter an cgViewFilter object
     */
    public void setViewFilter(cgViewFilter filter) {
        _filter = filter;
    }


    /**
     * Gets a filter for model rendering
     *
     * @return an cgViewFilter object
     */
    public cgViewFilter getViewFilter() {
        return _filter;
    }


    /**
     * It is first assumed that the parameter is a shape... otherwise
     * try to find a shape in the nested parameters.
     */
    private cgRect findBBox(cgJCarnacEvent e) {
        cgRect r = findBBoxRecursive(e);

        if (getTransformation() != null && r != null) {
            r = getTransformation().transformRect(r);
        }

        return r;
    }


    private cgRect findBBoxRecursive(cgJCarnacEvent e) {
        if (e == null) {
            return null;
        }

        // No parameter, use the source.
        if (e.getParameter() == null) {
            if (e.getSource() instanceof cgCommonShape) {
                 return((cgCommonShape) e.getSource()).getBoundingBox(getTransformation());
            } else
                 return null;
        } else if (e.getParameter() instanceof cgCommonShape)
            return((cgCommonShape) e.getParameter()).getBoundingBox(getTransformation());
        else if (e.getParameter() instanceof cgRect)
            return (cgRect) e.getParameter();
        else if (e.getParameter() instanceof cgJCarnacEvent)
            return findBBoxRecursive((cgJCarnacEvent) e.getParameter());
        else
            return null;
    }


    /**
     * Override to prevent addition of components to this container.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        throw new IllegalArgumentException("PlotView doesn't accept children");
    }


    /**
     * Set the maximum dimension in pixels allowed when the view
     * will automatically set the cache mode (smart caching).
     */
    public void setSmartCacheLimit(int limit) {
        _smartLimit = limit;
    }


    public int getSmartCacheLimits() {
       return _smartLimit;
    }


    /**
     * Set whether or not the view will automatically determine the most
     * appropriate caching mode based on its limit bounds and the size of
     * the screen.
     */
    public void setSmartCache(boolean b) {
        _smartCache = b;

        if (_smartCache) {
            if (((long) _limits.width*(long) _limits.height) <= _smartLimit ) {
                if (_cachemode != CG_FULL_SIZE_CACHE)
                    setCacheMode(CG_FULL_SIZE_CACHE);
            } else {
                if (_cachemode != CG_VIEW_SIZE_CACHE)
                    setCacheMode(CG_VIEW_SIZE_CACHE);
            }
        }
    }


    public boolean isSmartCache() {
        return _smartCache;
    }


    /**
     * Set the limits of this component.  At this time, this also needs
     * to be watched when creating the cache since limits are the optimal
     * size of buffers.
     */
    public void setLimits(int x, int y) {
        _limits = new Dimension(x,y);

        if (_smartCache) {
            long s = (long) _limits.width*(long) _limits.height;
            if ((s > 0) && (s <= _smartLimit))
            {
                if (_cachemode != CG_FULL_SIZE_CACHE)
                setCacheMode(CG_FULL_SIZE_CACHE);
            } else
            {
                if (_cachemode != CG_VIEW_SIZE_CACHE)
                setCacheMode(CG_VIEW_SIZE_CACHE);
            }
        }

        notifyChangeListeners();
        notifyViewListeners();
    }


    /**
     * This method sets the internal limit values without notifying the
     * view listeners.  This is for internal use only and should not be
     * informed to the user.
     */
    protected void setLimitsInternal(int x, int y) {
        _limits = new Dimension(x,y);

        if (_smartCache) {
            long s = (long) _limits.width*(long) _limits.height;
            if ((s > 0) && (s <= _smartLimit))
            {
                if (_cachemode != CG_FULL_SIZE_CACHE)
                setCacheMode(CG_FULL_SIZE_CACHE);
            } else
            {
                if (_cachemode != CG_VIEW_SIZE_CACHE)
                setCacheMode(CG_VIEW_SIZE_CACHE);
            }
        }

        notifyChangeListeners();
    }


    /**
     * Gets the scaled limits of this component.
     *
     * @return a Dimension object
     */
    public Dimension getLimits() {
        return new Dimension(_limits);
    }


    /**
     * Sets the cache mode for this component.
     * <ul>
     * <li>CG_FULL_SIZE_CACHE - cached aggresively in a buffer with the maximum
     * bounds of the paint area.  This will take up more memory but yield better
     * performance for changing the viewPosition.</li>
     * <li>CG_VIEW_SIZE_CACHE - cached aggressively in a buffer only view sized.
     * this mode will take the least memory to perform.  However, it takes more
     * processing power to scroll the data around because changing the view position
     * requires a partial data cache and data shift when moving the view position.
     * This may result in slower performance on some platforms.</li>
     * <li>CG_NO_CACHE -  This mode does no buffering.  Model objects are
     * re-drawn each time the component is repainted.  This mode yields the
     * lowest memory overhead but may result in poor scrolling performance.</li>
     * </ul>
     *
     * @param mode The cache mode (see the CG_ constants in this class)
     */
    public void setCacheMode(int mode) {
        if (_cachemode != mode) {
            _cachemode = mode;
            _cacheimage = null;
        }
    }


    /**
     * Gets the cache mode of this component.
     *
     * @return the cache mode
     */
    public int getCacheMode() {
        return _cachemode;
    }


    /**
     * Gets the cache image
     *
     * @return an Image object
     */
    public Image getCache() {
        return _cacheimage;
    }


    /**
     * Holds the cache, releaseCache() must be called to release the cache.
     */
    public void holdCache() {
        if (_cachemode != CG_NO_CACHE)
            _cachefrozen = true;
        else
            throw new IllegalArgumentException("cgPlotView cannot hold cache " +
                "in CG_NO_CACHE mode");
    }


    /**
     * Determines if the cache has been held or not.
     */
    public boolean isCacheHeld() {
        return _cachefrozen;
    }


    /**
     * Releases the cache hold so that the cache is updated again on
     * subsequent paints.
     */
    public void releaseCache() {
        _cachefrozen = false;
    }


    /**
     * Returns the painting filter boolean.  True means the object
     * will render its content normally, false means the object will not
     * render its content.  Defaults to true.
     *
     * @return a boolean object
     */
    public boolean getPaintFilter() {
        return _paintfilter;
    }


    /**
     * Sets the painting filter.  True means the object
     * will render its content normally, false means the object will not
     * render its content.  Defaults to true.
     *
     * @param b a boolean object
     */
    public void setPaintFilter(boolean b) {
        _paintfilter = b;
    }


    /**
     * Paints the component with its content according to the
     * component's current caching mode.
     */
    public void paintComponent(Graphics g) {
        // We dont need to do anything.
        if (_paintfilter == false) {
            return;
        }

        if (_cachemode != CG_NO_CACHE)
        {
            // Cache the component if need be.
            if (_cacheimage == null)
                newCache();

            // Update the cache if no cache hold
            // and cache mode is the right one.
            if (!_cachefrozen) {
                if (_cachemode != CG_NO_CACHE && _dirtymark)
                    paintComponentToBuffer(g);
            }

            // Paint from the cache to the graphics context.
            paintComponentFromBuffer(g);
        } else paintComponentToGraphics(g);

        _dirtymark = false;
    }


    /**
     * Paint the component from the repaint manager to the given graphics context.
     *
     * @param  g  Graphics object
     */
    protected void paintComponentToBuffer(Graphics g) {
        if (_cacheimage != null) {
            // all coords will be in cache coords not the indirect
            // coords coming from paintComponent.
            Graphics _imageg = _cacheimage.getGraphics();

            // Make offsets for cache toggling
            if (_cachemode == CG_VIEW_SIZE_CACHE) {
                Rectangle r = g.getClipBounds();
                Graphics _baseg = _imageg;
                _imageg = _imageg.create(-_viewpos.x,-_viewpos.y,r.width,r.height);
                _baseg.dispose();

                // Set the clip to the clip bounds regardless
                // and move it by the defined view position
                r.x += _viewpos.x;
                r.y += _viewpos.y;
                _imageg.setClip(r);
            } else
                _imageg.setClip(new Rectangle(0,0,_cacheimage.getWidth(null),_cacheimage.getHeight(null)));

            paintComponentToGraphics(_imageg);
        }
    }



    /**
     * Paint the component from the repaint manager to the given graphics context.
     *
     * @param  g  Graphics object
     */
    protected void paintComponentFromBuffer(Graphics g) {
        if (_cacheimage != null) {
            g.getClipBounds();
            // Favour speed when drawing the cached image onto the screen.
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
            if (_cachemode == CG_VIEW_SIZE_CACHE)
                g.drawImage(_cacheimage, 0, 0, null);
            else if (_cachemode == CG_FULL_SIZE_CACHE)
                g.drawImage(_cacheimage, -_viewpos.x, -_viewpos.y, null);
        }
    }


    /**
     * Paint the component from the repaint manager to the given graphics context.
     * Does not use the cache.
     *
     * @param  graphics  Graphics object
     */
    protected void paintComponentToGraphics(Graphics graphics) {
        // Only allow one repaint at a time.
synchronized (this) {
   	    	if (_transformation == null) {
                _transformation = new cgTransformation();
            }

            Rectangle clipbounds = graphics.getClipBounds();

    		if (graphics instanceof Graphics2D) {
    		    if (clipbounds == null)
    		        return;

    	        if (isOpaque()) {
    		        graphics.setColor(getBackground());
    		        graphics.fillRect(clipbounds.x, clipbounds.y, clipbounds.width, clipbounds.height);
                }

                // Make offsets for cache toggling, must check to see if
                // the cache is turned on, moving the graphics
                if (_cachemode == CG_NO_CACHE)
                {
                    graphics = graphics.create(-_viewpos.x,-_viewpos.y,clipbounds.width,clipbounds.height);
                    clipbounds.x += _viewpos.x;
                    clipbounds.y += _viewpos.y;
                    // Setting the clip to the new clipbounds
                    graphics.setClip(clipbounds);
                }

                // Modify the graphics with user processes
                // with a subset clipping area.
                if (_subclip != null) {
                    Shape s = _transformation.createTransformedShape(_subclip);
                    ((Graphics2D) graphics).clip(s);
                }

                if (_renderer == null) {
                   _renderer = new cgJava2DRenderer();
                } else {
                   _renderer.reset();
                }

                // Set the filter
                _renderer.setGraphics((Graphics2D) graphics);
                _renderer.setTransformation(_transformation);
                _renderer.setViewFilter(_filter);
                _transformation.inverseTransform(clipbounds, _mBox);

                if (_model != null)
                    _model.render(_renderer, _mBox);
            }

            // Release the graphics resources.
            graphics.dispose();
   	     }
    }


    /**
     * Generates a new cache image given the cache mode.
     * To be called when the cache mode is changed, the
     * viewer position is changed or the model is updated.
     */
    protected void newCache() {
        // Return here if there is no use to re-cache.
        if (_cachemode == CG_NO_CACHE) return;
        if (_model == null) return;

        int wd,hd;

        if (_cachemode == CG_VIEW_SIZE_CACHE)
        {
            wd = getSize().width;
            hd = getSize().height;
        }
        else
        {
            wd = Math.max(getLimits().width,getSize().width);
            hd = Math.max(getLimits().height,getSize().height);
        }

        if (wd > 0 && hd > 0) {
            if (_cacheimage != null) {

                // Re-create the cache if a size change is necessary.
                if (wd != _cacheimage.getWidth(null) ||
                    hd != _cacheimage.getHeight(null))
                    _cacheimage = createImage(wd,hd);
            } else _cacheimage = createImage(wd,hd);

            // Now buffer the component.
            if (_cacheimage != null) {
                Graphics g = _cacheimage.getGraphics();
                g.setClip(0,0,wd,hd);
                paintComponentToBuffer(g);
                g.dispose();
            }
        }
    }


    /**
     * MouseListener interface implementation
     */
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseDragged (MouseEvent e) {}
    public void mouseMoved (MouseEvent e) {}


    public void setBounds(int x,int y,int w,int h) {
        super.setBounds(x,y,w,h);
        if (_cachefrozen == false)
          {
          if ((_cacheimage == null) || (_cachemode != CG_FULL_SIZE_CACHE) || (_firstTimeResized == true))
              newCache();
          }
        _firstTimeResized = false;
    }


    /**
     * Scale the internal component in model space by the given
     * offset and given scale factors, using the given boolean to
     * specify whether or not to use the current view position.
     *
     * @param xpos an int
     * @param ypos an int
     * @param wscale a double
     * @param hscale a double
     * @param useviewpos a boolean
     */
    public void scaleTo(int xpos, int ypos, double wscale, double hscale,
                                              boolean useviewpos)
    {
        int scaledxpos = (int) (xpos * wscale - xpos);
        int scaledypos = (int) (ypos * hscale - ypos);

        // Translate the view position
        if (useviewpos) {
           xpos = _viewpos.x;
           ypos = _viewpos.y;
        }

        // Do an affine & a translate operation on the model to zoom
        // to the point indicated.
        int xscaled = (int) (xpos * wscale);
        int yscaled = (int) (ypos * hscale);

        // Create a new transformation, if the old one was null then
        // create a new transformation of x1.0 and y1.0
        cgTransformation t = getTransformation();
        if (t == null)
            t = new cgTransformation();

        // Process the transformation scale.
        double m[] = new double[6];
        t.getMatrix(m);

        m[0]*= wscale; // Scale X
        m[3]*= hscale; // Scale Y
        m[4]*= wscale; // Translate X
        m[5]*= hscale; // Traslate Y

        // Get the new transformation
        cgTransformation newt = new cgTransformation(m);

        // Turn off the repaint while the model is being resized.
        _paintfilter = false;
        setTransformationWithoutRepaint(newt);

        // Now re-translate back to the screen position requested.
        xscaled = xscaled + scaledxpos;
        yscaled = yscaled + scaledypos;

        // Make sure that the translation is not out of scrollable range
        if ((xscaled + getSize().width) > _limits.width)
            xscaled = _limits.width - getSize().width;
        if ((yscaled + getSize().height) > _limits.height)
            yscaled = _limits.height - getSize().height;

        if (xscaled < 0) xscaled = 0;
        if (yscaled < 0) yscaled = 0;

        // Final verification to make sure that we do not scroll anywhere unnecessary.
        if (_limits.width <= getSize().width) xscaled = 0;
        if (_limits.height <= getSize().height) yscaled = 0;

        setViewPosition(xscaled,yscaled);

        // Enforcements and patchups: make sure the transformation is
        // the one we want.
        setTransformationWithoutRepaint(newt);

        // Enable the repaint, re-cache and redraw (in view-size cache mode nothing else shows the new cache)
        _paintfilter = true;
        newCache();
        redraw();
    }


    /**
     * Scale the internal component in model space by the given
     * scale factors and center the view on the given model position.
     *
     * @param xpos a double
     * @param ypos a double
     * @param wscale a double
     * @param hscale a double
     */
    public void scaleTo(double xpos, double ypos, double wscale, double hscale)
    {
        // Turn off the repaint while the model is being resized.
        _paintfilter = false;

        // Create a new transformation, if the old one was null then
        // create a new transformation of x1.0 and y1.0
        cgTransformation t = getTransformation();
        if (t == null)
            t = new cgTransformation();

        // Process the transformation scale.
        double m[] = new double[6];
        t.getMatrix(m);

        m[0]*= wscale; // Scale X
        m[3]*= hscale; // Scale Y
        m[4]*= wscale; // translate X
        m[5]*= hscale; // Traslate Y

        // Get the new transformation
        cgTransformation newt = new cgTransformation(m);

        // Put the xpos and ypos into this transformation
        Rectangle2D.Double pt = newt.transformRect(new cgRect(xpos,ypos,xpos,ypos));
        pt.x-=getWidth()/2;
        pt.y-=getHeight()/2;

        if (pt.x < 0) pt.x = 0;
        if (pt.y < 0) pt.y = 0;

        // Set the new transformation
        setTransformationWithoutRepaint(newt);
        setViewPosition((int) pt.x,(int) pt.y);

        // Enforcements and patchups: make sure the transformation is
        // the one we want.
        setTransformationWithoutRepaint(newt);

        // Enable the repaint, re-cache and redraw (in view-size cache mode nothing else shows the new cache)
        _paintfilter = true;
        newCache();
        redraw();
    }


    public void setViewPosition(int xpos, int ypos) {
        // this is the reference to the point to be used
        // in a copyarea() operation
        Point p = new Point(xpos,ypos);

        Graphics graphics = null;

        // Determines whether the view is in cache mode
        if (_cacheimage != null || _cachemode == CG_NO_CACHE) {
           if ((_cachemode == CG_NO_CACHE) || (_cachemode == CG_FULL_SIZE_CACHE)) {
              // No need to copy cache image data, just need to set the view position.
              _viewpos = p;

              redraw();
              notifyChangeListeners();
              return;
           } else if (_cachemode == CG_VIEW_SIZE_CACHE) {
              graphics = _cacheimage.getGraphics();
           }
        } else {
           _viewpos = p;
           return;
        }

        if (graphics == null) return;

        // Now perform a blit scroll on the cache graphic and
        // re-paint cache.
        int xoffset = p.x - _viewpos.x;
        int yoffset = p.y - _viewpos.y;

        int wd = getSize().width;
        int hd = getSize().height;

        // Nothing to do if none of the parameters are valid.
        if (wd <= 0 || hd <= 0) { graphics.dispose(); return; }

        // Note that a scroll on 0,0 can occur.
        if (xoffset == 0 && yoffset == 0) { graphics.dispose(); return; }

        // Set this view's position
        _viewpos = (Point) p.clone();

        if (xoffset > 0) {
            if (xoffset <= wd)  {
                // 1- copy the cache to the offsets
                graphics.copyArea(xoffset, 0, wd - xoffset, hd, -xoffset, 0);

                // 2- clip out the remaining area to paint on to
                graphics.setClip( wd - xoffset, 0, xoffset, hd);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0, 0, wd, hd);
            }
        } else if (xoffset < 0) {
            if (-xoffset <= wd)  {
                // copy the cache to the offsets
                graphics.copyArea(0, 0, wd+xoffset, hd, -xoffset, 0);
                // 2- clip out the remaining area to paint
                graphics.setClip(0,0,-xoffset,hd);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0, 0, wd,hd);
            }
        }
        if (yoffset > 0)
        { // copy
            if (yoffset <= hd)  {
                // copy
                graphics.copyArea(0, yoffset, wd, hd - yoffset, 0, -yoffset);
                // 2- clip other
                if (xoffset != 0) graphics.setClip(0, 0, wd, hd);
                else graphics.setClip(0,hd - yoffset, wd, yoffset);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip( 0 , 0, wd, hd);
            }
        } else
        if (yoffset < 0)
        {
            if (-yoffset <= hd)  {
                // copy the cache to the offsets
                graphics.copyArea(0, 0, wd, hd + yoffset, 0, -yoffset);
                // 2- clip out the remaining area to paint
                if (xoffset != 0) graphics.setClip(0, 0, wd, hd);
                else graphics.setClip(0,0,wd,-yoffset);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0,0,wd,hd);
            }
        }

        // Redraw the areas that have not been blit scrolled
        paintComponentToBuffer(graphics);
        graphics.dispose();

        // Now paint the cache to the screen
        Graphics g = getGraphics();
        g.setClip(0, 0, wd, hd);
        paintComponentFromBuffer(g);
        g.dispose();

        // Notify that the view has been changed.
        notifyChangeListeners();
    }

    public void setViewPositionWithoutRepaint(int xpos, int ypos) {
        // this is the reference to the point to be used
        // in a copyarea() operation
        Point p = new Point(xpos,ypos);

synchronized (this) {

        Graphics graphics = null;

        // Determines whether the view is in cache mode
        if (_cacheimage != null || _cachemode == CG_NO_CACHE) {
           if ((_cachemode == CG_NO_CACHE) || (_cachemode == CG_FULL_SIZE_CACHE)) {
              // No need to copy cache image data, just need to set the view position.
              _viewpos = p;

              return;
           } else if (_cachemode == CG_VIEW_SIZE_CACHE) {
              graphics = _cacheimage.getGraphics();
           }
        } else {
           _viewpos = p;
           return;
        }

        if (graphics == null) return;

        // Now perform a blit scroll on the cache graphic and
        // re-paint cache.
        int xoffset = p.x - _viewpos.x;
        int yoffset = p.y - _viewpos.y;

        int wd = getSize().width;
        int hd = getSize().height;

        // Nothing to do if none of the parameters are valid.
        if (wd <= 0 || hd <= 0) { graphics.dispose(); return; }

        // Note that a scroll on 0,0 can occur.
        if (xoffset == 0 && yoffset == 0) { graphics.dispose(); return; }

        // Set this view's position
        _viewpos = (Point) p.clone();

        if (xoffset > 0) {
            if (xoffset <= wd)  {
                // 1- copy the cache to the offsets
                graphics.copyArea(xoffset, 0, wd - xoffset, hd, -xoffset, 0);

                // 2- clip out the remaining area to paint on to
                graphics.setClip( wd - xoffset, 0, xoffset, hd);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0, 0, wd, hd);
            }
        } else if (xoffset < 0) {
            if (-xoffset <= wd)  {
                // copy the cache to the offsets
                graphics.copyArea(0, 0, wd+xoffset, hd, -xoffset, 0);
                // 2- clip out the remaining area to paint
                graphics.setClip(0,0,-xoffset,hd);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0, 0, wd,hd);
            }
        }
        if (yoffset > 0)
        { // copy
            if (yoffset <= hd)  {
                // copy
                graphics.copyArea(0, yoffset, wd, hd - yoffset, 0, -yoffset);
                // 2- clip other
                if (xoffset != 0) graphics.setClip(0, 0, wd, hd);
                else graphics.setClip(0,hd - yoffset, wd, yoffset);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip( 0 , 0, wd, hd);
            }
        } else
        if (yoffset < 0)
        {
            if (-yoffset <= hd)  {
                // copy the cache to the offsets
                graphics.copyArea(0, 0, wd, hd + yoffset, 0, -yoffset);
                // 2- clip out the remaining area to paint
                if (xoffset != 0) graphics.setClip(0, 0, wd, hd);
                else graphics.setClip(0,0,wd,-yoffset);
            } else {
                // 1- set remaining clip to the redraw area
                graphics.setClip(0,0,wd,hd);
            }
        }

        // Redraw the areas that have not been blit scrolled
        paintComponentToBuffer(graphics);
        graphics.dispose();
}

    }


    public Dimension getScrollableAmount() {
      return getLimits();
    }


    /**
     * This functions prints the referenced object to the specified graphics object,
     * used by the cgPrinter class.  It is not meant to be
     * called by user applications.
     * Note that if the graphics parameter is of an instance of PrinterGraphics
     * that double buffering is turned off for printing.
     */
    public void print(Graphics g, PageFormat fm, int pageIndex, cgPrinter p) {
        boolean buffered = isDoubleBuffered();
        if (g instanceof PrinterGraphics) {
            // Turn off double buffering while printing.
            setDoubleBuffered(false);
        }

        Rectangle clip = g.getClipBounds();
        if (clip != null) {
     	    if (_transformation == null) {
                _transformation = new cgTransformation();
            }

            Point pt = p.getPrintPosition(fm, pageIndex);
            Rectangle r = new Rectangle(pt.x,pt.y,clip.width,clip.height);
            Rectangle r2 = getPrintBounds();

            if (r.intersects(r2)) {
                Point cp = new Point(0,0);
                if (pt.x > r2.x) cp.x = pt.x - r2.x;
                if (pt.y > r2.y) cp.y = pt.y - r2.y;

                Rectangle ret = r.intersection(r2);
                ret.x-=pt.x;
                ret.y-=pt.y;

                if (isOpaque()) {
                    g.setColor(getBackground());
                    g.fillRect(ret.x,ret.y, ret.width,ret.height);
                }

                Graphics pg = g.create(ret.x-cp.x,ret.y-cp.y,ret.width,ret.height);
                if (pg instanceof Graphics2D) {
                    clip.x+=cp.x;
                    clip.y+=cp.y;
                    clip.width = ret.width;
                    clip.height = ret.height;

                    pg.setClip(new Rectangle(clip.x,clip.y,ret.width,ret.height));

                    // Set the clip
                    if (_subclip != null) {
                        Shape s = _transformation.createTransformedShape(_subclip);
                        ((Graphics2D) pg).clip(s);
                    }

                    if (_renderer == null) {
                       _renderer = new cgJava2DRenderer();
                    } else {
                       _renderer.reset();
                    }
                    // Set the filter
                    _renderer.setGraphics((Graphics2D) pg);
                    _renderer.setTransformation(_transformation);
                    _renderer.setViewFilter(_filter);
                    _transformation.inverseTransform(clip, _mBox);

                    if (_model != null)
                        _model.render(_renderer, _mBox);
                }
                pg.dispose();
            }
        }
        if (g instanceof PrinterGraphics) {
            setDoubleBuffered(buffered);
        }
    }


    /**
     * This function is called by the cgPrinter class to determine how
     * to divide the plot view into pages.  Defaults to the
     * limits of the view.  Override if a subclass uses the paintComponent()
     * method to draw and needs a special scaling for printing.
     *
     * @return a Dimension object
     */
    public Dimension getPrintSize() {
        return getLimits();
    }


    /**
     * This function is called by the cgCGMEncoder class to determine if
     * the referenced component has a rectangular bounds larger than the
     * limits it is reporting.  If the bounds are different, the CGM encoder
     * puts the view at their top left corner, as cgPlot lays out its strips.  Returns the current limits
     * by default.  Override if this component's paintComponent() method uses
     * scaling to fit the components limits.
     *
     * @return a Dimension object
     */
    public Dimension getVDCExtentSize() {
        return getLimits();
    }


    /**
     * This function is called by the cgCGMEncoder class to export a vector
     * version of the contents of this component to the CGM datastream.
     * Subclasses should override this method if they can be better represented
     * by encoding the model as opposed to exporting the graphical representation
     * to the CGM stream.  The default implementation calls
     * cgCGMEncoder.exportContent() which exports the graphic to the CGM
     * data stream when called.
     *
     * @param encoder an cgCGMEncoder object
     */
    public void exportContent(cgCGMEncoder encoder) {
        encoder.exportContent(this);
    }
}
