package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;
import com.quavilio.jcarnac2d.cgm.cgCGMExportableComponent;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgMouseEvent;
import com.quavilio.jcarnac2d.event.cgViewEvent;
import com.quavilio.jcarnac2d.event.cgViewEventListener;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A stack of overlapping views (cgPlotView, cgStackedPlotView or other
 * JComponents). Transformation and View limits are supplied externally.
 */
public class cgStackedPlotView extends cgCarnacComponent 
	implements cgDirtyComponent, MouseListener, MouseMotionListener, 
							 cgViewEventListener, ComponentListener {
	
	/** Caches the view in an image of the view size */
	public static final int CG_VIEW_SIZE_CACHE = 2;
	
	/** No caching - always repaint the views */
	public static final int CG_NO_CACHE = 3;
	
	
	
	/** List of views */
	protected List _views;
		
	/** List of listeners */
	protected List _listeners = new ArrayList();
	
	/** Control for notification mechanism */
	protected boolean _notify = true;
		
	/** Transformation used for drawing */
	protected cgTransformation _transformation;
	
	/** Clip used for drawing */
	protected Shape _subclip = null;
	
	/** Filter for drawing model primitives */
	protected cgViewFilter _filter = null;
				
	/** Cache image */
	protected Image _cacheimage;
	
	/** VDC Limits */
	protected Dimension _limits;
	
	/** The current cache modus */
	protected int _cachemode = CG_NO_CACHE;
	
	/** TRUE .. repaint from cache, FALSE .. repaint model */
	protected boolean _cachefrozen = false;
	
	/** Has the plotview some changes not presented in view canvas ? */
	protected boolean _dirtymark = true;
	
	/** If false repaint is ignored */
	protected boolean _paintfilter = true;
	
	
	
	/**
	 * Create an empty cgStackedPlotView
	 */
	public cgStackedPlotView() {
		super();					
				
		setLimits(0, 0);
		
		_viewpos = new Point(0, 0);
		_views = new ArrayList();

		putClientProperty("EnableWindowBlit", Boolean.TRUE);								
	}
	
	/**
	 * Adds component to the view at the specified position. If added object is
	 * cgPlotView it is visually placed inside the view. If Added object is
	 * cgStackedPlotView it is visually overlapped with the rest of the view.
	 * Any other object must be a JComponent.
	 * @param comp Component to add
	 * @param constraints Constraints
	 * @param index Define where to insert the component into the stack
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		if (index > _views.size())
			throw new IllegalArgumentException("Illegal component position");
		if (index < 0 && index != -1)
			throw new IllegalArgumentException("Illegal component position");
			
		int posinlist = index;
		if (index == -1) posinlist = _views.size();
		if (index == _views.size()) posinlist = _views.size();
					
		if (comp instanceof cgDirtyComponent) ((cgDirtyComponent)comp).setDirtyMark(true);
		if (comp instanceof cgPlotView) {
			_views.add(posinlist, comp);
			((cgPlotView)comp).setOpaque(false);
			super.addImpl(comp, constraints, index);
			addPlotView((cgPlotView)comp);
			_dirtymark = true;
			return;
		}
		if (comp instanceof cgStackedPlotView) {
			_views.add(posinlist, comp);
			((cgStackedPlotView)comp).setOpaque(false);
			super.addImpl(comp, constraints, index);
			addStackedPlotView((cgStackedPlotView)comp);				
			_dirtymark = true;
			return;
		}		
		if (comp instanceof JComponent) {
			_views.add(posinlist, comp);		
			((JComponent)comp).setOpaque(false);
			super.addImpl(comp, constraints, index);
			_dirtymark = true;
			return;
		}
		
		throw new IllegalArgumentException("cgStackedPlotView cannot get any components other than based on JComponent");
	}
	
	/**
	 * If the aded component is plotview
	 */		
	private void addPlotView(cgPlotView plotview) {
		plotview.setSize(getSize());
		plotview.addComponentListener(this);
		plotview.addViewEventListener(this);
		
		Dimension limit = plotview.getLimits();
		boolean changeview = limit.width > getLimits().width;
		limit.width = Math.max(limit.width, getLimits().width);
		changeview = changeview || limit.height > getLimits().height;
		limit.height = Math.max(limit.height, getLimits().height);
		if (changeview) setLimits(limit.width, limit.height);		
	}
	
	/**
	 * If the added component is cgStackedPlotView
	 */
	private void addStackedPlotView(cgStackedPlotView plotview) {
		plotview.setSize(getSize());
		plotview.addComponentListener(this);
		plotview.addViewEventListener(this);

		Dimension limit = plotview.getLimits();
		boolean changeview = limit.width > getLimits().width;
		limit.width = Math.max(limit.width, getLimits().width);
		changeview = changeview || limit.height > getLimits().height;
		limit.height = Math.max(limit.height, getLimits().height);
		if (changeview) setLimits(limit.width, limit.height);
	}
	
	
	/**
	 * Removes JComponent from the view
	 * @param index The index of the component to remove
	 */
	 public void remove(int index) {
	 	if (index < 0 || index >= _views.size()) return;
	 	
	 	super.remove(index);
	 	Component comp = (Component)_views.get(index);
	 	if (comp instanceof cgPlotView)
	 		removePlotView((cgPlotView)comp);
	 	else if (comp instanceof cgStackedPlotView)
	 		removeStackedPlotView((cgStackedPlotView)comp);
	 	else
	 		_views.remove(index);
	 	_dirtymark = true;
	 }	
	 
	/**
	 * Remove All components 
	 */
	public void removeAll() {
		for (int i=_views.size()-1; i>=0; i--) remove(i);
	}
	 	
	/**
	 * Removes cgPlotView from the view
	 */
	private void removePlotView(cgPlotView plotview) {
		plotview.removeComponentListener(this);
		plotview.removeViewEventListener(this);
		
		if (plotview == (JComponent)_views.get(0)) {
			_views.remove(plotview);
			if (_views.size() > 0 && _views.get(0) instanceof cgDirtyComponent)
				((cgDirtyComponent)_views.get(0)).setDirtyMark(true);
		}
		else
			_views.remove(plotview);
	}
		
	/**
	 * Removes cgStackedPlotView from the view
	 */
	private void removeStackedPlotView(cgStackedPlotView plotview) {
		plotview.removeComponentListener(this);
		plotview.removeViewEventListener(this);
		
		if (plotview == (JComponent)_views.get(0)) {
			_views.remove(plotview);
			if (_views.size() > 0 && _views.get(0) instanceof cgDirtyComponent)
				((cgDirtyComponent)_views.get(0)).setDirtyMark(true);
		}
		else
			_views.remove(plotview);
	}
	
	/**
	 * Moves specified view to the top of the stack
	 */
	public void moveViewToTop(JComponent view) {
		if (_views.indexOf(view) == -1)
			throw new IllegalArgumentException("Given component is not inside cgStackedPlotView");
			
		remove(view);
		add(view);
			
		_dirtymark = true;
	}
	
	/**
	 * Moves specified view to the bottom of the stack
	 */
	public void moveViewToBottom(JComponent view) {
		if (_views.indexOf(view) == -1)
			throw new IllegalArgumentException("Given component is not inside cgStackedPlotView");
		
		remove(view);
		add(view, 0);
			
		if (_views.size() > 1) {
			JComponent jc = (JComponent)_views.get(1);
			jc.setOpaque(false);
			if (jc instanceof cgDirtyComponent)
				((cgDirtyComponent)jc).setDirtyMark(true);
		} 
		
		_dirtymark = true;
	}
			
	/**
	 * Request for setup a cache dirty modus
	 * @param dbg TRUE, the it is.
	 */
	public void setDirtyMark(boolean dbg) {
		_dirtymark = dbg;
	}
	
	/**
	 * Request for getting the cache dirty modus
	 * @return TRUE ... it is. otherwise ti isn't
	 */
	public boolean isDirty() {
		return _dirtymark;
	}
	
	/**
	 * Enabled/disable notification to listeners
	 * @param notify
	 */
	public void setNotify(boolean notify) {
		_notify = notify;
	}

	/**
	 * Return notification control
	 * @return TRUE or FALSE
	 */
	public boolean getNotify() {
		return _notify;
	}
	
	/**
	 * This method adds a listener to the listeners list
	 * @param lst Listener to add
	 */	
	public void addViewEventListener(cgViewEventListener lst) {
		_listeners.add(lst);
	}
	
	/**
	 * This method removes a listener from the listeners list
	 * @param lst Listener to remove
	 */	
	public void removeViewEventListener(cgViewEventListener lst) {
		_listeners.remove(lst);
	}	
	
	/**
	 * Create default view event and send it to the listeners. Default view
	 * event describes that whole view will be repainted
	 */
	public void notifyViewListeners() {
		Dimension ps = getLimits();
		cgRect fulldraw = new cgRect(0, 0, ps.width, ps.height);
		notifyViewListeners(fulldraw);
	}
	
	/**
	 * Create custom event and send it to the listeners. 
	 * @param r Rectangle describing the modification. If null the full area is
	 * supposed to be invalidated
	 */
	public void notifyViewListeners(cgRect r) {
		if (r == null) {
			Dimension ps = getLimits();
			r = new cgRect(0, 0, ps.width, ps.height);
		}
			
		cgViewEvent evt = cgEventCreator.createViewInvalidatedEvent(this, r);
		notifyViewListeners(evt);
	}

	/**
	 * Fire a specified view invalidated event
	 * @param evt Event to fire
	 */
	 public void notifyViewListeners(cgViewEvent evt) {
		_dirtymark = true;
		if (_listeners.size() <= 0 || !_notify) { 
			cgRect r = (cgRect)evt.getParameter();
			if (r == null) {
				Dimension ps = getLimits();
				r = new cgRect(0, 0, ps.width, ps.height);
			} else if (_viewpos != null) {
				r.x -= _viewpos.x;	// -= yes -=
				r.y -= _viewpos.y;
			}
			invalidateView(r);		
			return;
		}
		for (int i=0; i<_listeners.size(); i++) {
			cgViewEventListener lst = (cgViewEventListener)_listeners.get(i);
			lst.viewInvalidated(evt);
		}								
	}
	
	/**
	 * Invalidate a specified view portion.
	 * @param r A portion of a view which has to be refreshed
	 */
	public void invalidateView(cgRect r) {
		Dimension ps = getLimits();
		
		int x = (int)Math.round(r.getLeft()) - 1;
		int y = (int)Math.round(r.getBottom()) - 1;
		int w = (int)Math.round(r.getWidth()) + 2;
		int h = (int)Math.round(r.getHeight()) + 2;
		repaint(Math.max(0, x), Math.max(0, y), Math.min(w, ps.width), Math.min(h, ps.height));
	}


	/**
	 * Set the limit of the view
	 * @param width width of the view
	 * @param height height of the view
 	 */
	public void setLimits(int width, int height) {			
		_limits = new Dimension(width, height);		
		newCache();
		notifyChangeListeners();
		notifyViewListeners();
	}
	 	 
	/**
	 * Get limits
	 * @return limits of the view
	 */
	public Dimension getLimits() {
		return new Dimension(_limits);
	}
	

	
	 	/**
	 * Get current transformation used for drawing given primitives into the
	 * plotview.
	 * @return Used transformation
	 */
	public cgTransformation getTransformation() {
		return _transformation;
	}
	
	/**
	 * Get current filter used for drawing given primitives into the plotview
	 * @return Used filter
	 */
	public cgViewFilter getViewFilter() {
		return _filter;
	}
	
	/**
	 * Get current subclip used for drawing given primitives into the plotview
	 * @return Used subclip
	 */
	public Shape getModelClip() {
		return _subclip;
	}
	
	
	/**
	 * Set the transformation without passing it to the stacked views; only
	 * the limits are recomputed from them.
	 */
	public void setTransformationWithoutPropogation(cgTransformation t) {
		_transformation = t;

		_limits = new Dimension(0,0);	
			
		boolean changeview = false;
		Dimension limit = _limits;	
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView) {
				limit = ((cgPlotView)_views.get(i)).getLimits();
				boolean grown = limit.width > _limits.width;
				limit.width = Math.max(limit.width, _limits.width);
				grown = grown || limit.height > _limits.height;
				limit.height = Math.max(limit.height, _limits.height);				
				if (grown) {
					changeview = true;
					_limits = new Dimension(limit.width, limit.height);
				}
			}
			
			else if (_views.get(i) instanceof cgStackedPlotView) {
				limit = ((cgStackedPlotView)_views.get(i)).getLimits();
				boolean grown = limit.width > _limits.width;
				limit.width = Math.max(limit.width, _limits.width);
				grown = grown || limit.height > _limits.height;
				limit.height = Math.max(limit.height, _limits.height);				
				if (grown) {
					changeview = true;
					_limits = new Dimension(limit.width, limit.height);
				}
			}
		}
		if (changeview) setLimits(limit.width, limit.height);
		
		repaint();
	}
	
	/**
	 * Set transformation used for drawing model primitives
	 * @param t New transformation
	 */
	public void setTransformation(cgTransformation t) {
		_transformation = t;	
		
		_limits = new Dimension(0,0);				
		boolean changeview = false;
		Dimension limit = _limits;	
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView) {
				((cgPlotView)_views.get(i)).setPaintFilter(false);
				((cgPlotView)_views.get(i)).setTransformation(t);
				((cgPlotView)_views.get(i)).setPaintFilter(true);
				limit = ((cgPlotView)_views.get(i)).getLimits();
				boolean grown = limit.width > _limits.width;
				limit.width = Math.max(limit.width, _limits.width);
				grown = grown || limit.height > _limits.height;
				limit.height = Math.max(limit.height, _limits.height);				
				if (grown) {
					changeview = true;
					_limits = new Dimension(limit.width, limit.height);
				}
			}
			
			else if (_views.get(i) instanceof cgStackedPlotView) {
				((cgStackedPlotView)_views.get(i)).setPaintFilter(false);
				((cgStackedPlotView)_views.get(i)).setTransformation(t);
				((cgStackedPlotView)_views.get(i)).setPaintFilter(true);
				limit = ((cgStackedPlotView)_views.get(i)).getLimits();
				boolean grown = limit.width > _limits.width;
				limit.width = Math.max(limit.width, _limits.width);
				grown = grown || limit.height > _limits.height;
				limit.height = Math.max(limit.height, _limits.height);				
				if (grown) {
					changeview = true;
					_limits = new Dimension(limit.width, limit.height);
				}
			}
			
		}
		if (changeview) setLimits(limit.width, limit.height);
		
		repaint();
	}
	
	/**
	 * Set filter used for drawing model primitives
	 * @param r New filter
	 */
	public void setViewFilter(cgViewFilter r) {
		_filter = r;
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView)
				((cgPlotView)_views.get(i)).setViewFilter(r);
			else if (_views.get(i) instanceof cgStackedPlotView)
				((cgStackedPlotView)_views.get(i)).setViewFilter(r);
		}
	}
	
	/**
	 * Set subclip used for drawing model primitives
	 * @param sc New subclip
	 */
	public void setModelClip(Shape sc) {
		_subclip = sc;
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView)
				((cgPlotView)_views.get(i)).setModelClip(sc);
			else if (_views.get(i) instanceof cgStackedPlotView)
				((cgStackedPlotView)_views.get(i)).setModelClip(sc);
		}
	}
		
	/**
	 * Return a number of stacked views
	 * @return Number of stacked views
	 */
	public int getNumberOfViews() {
		return _views.size();
	}
	
	/**
	 * Return a specified view
	 * @param index Index of the view to return
	 */
	public JComponent getView(int index) {
		if (index < 0 || index >= _views.size())
			return null;
		
		return (JComponent)_views.get(index);
	}

	
	
	/**
	 * Implementation of ComponentListener Interface
	 */
	public void componentHidden(ComponentEvent e) {
	}
	
	/**
		 * Implementation of ComponentListener Interface
		 */
	public void componentMoved(ComponentEvent e) {
	}
	
	/**
		 * Implementation of ComponentListener Interface
		 */
	public void componentResized(ComponentEvent e) {
		Dimension r = e.getComponent().getSize();	
		int xsize = 0;
		int ysize = 0;
		
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView) {
				xsize = Math.max(xsize, ((cgPlotView)_views.get(i)).getLimits().width);
				ysize = Math.max(ysize, ((cgPlotView)_views.get(i)).getLimits().height);
			}
			else if (_views.get(i) instanceof cgStackedPlotView) {
				xsize = Math.max(xsize, ((cgStackedPlotView)_views.get(i)).getLimits().width);
				ysize = Math.max(ysize, ((cgStackedPlotView)_views.get(i)).getLimits().height);
			}
			else {
				xsize = Math.max(xsize, ((JComponent)_views.get(i)).getSize().width);
				ysize = Math.max(ysize, ((JComponent)_views.get(i)).getSize().height);
			}
		}
		
		r.width = Math.max(r.width, xsize);
		r.height = Math.max(r.height, ysize);
		
		if (_limits.width != r.width || _limits.height != r.height)
				setLimits(r.width, r.height);
		
		cgRect fulldraw = new cgRect(0, 0, getLimits().width, getLimits().height);
		cgViewEvent evt = cgEventCreator.createViewInvalidatedEvent(this, fulldraw);
		_dirtymark = true;
		if (_listeners.size() <= 0 || !_notify) { 
			if (!isShowing()) invalidateView(fulldraw);
			return;
		}
		for (int i=0; i<_listeners.size(); i++) {
			cgViewEventListener lst = (cgViewEventListener)_listeners.get(i);
			lst.viewInvalidated(evt);
		}
	}
	
	/**
		 * Implementation of ComponentListener Interface
		 */
	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Implementation of ViewEvent interface
	 */
	public void viewInvalidated(cgViewEvent evt) {
		_dirtymark = true;
		if (_listeners.size() <= 0 || !_notify) { 
			cgRect r = (cgRect)evt.getParameter();
			if (r == null) {
				Dimension ps = getLimits();
				r = new cgRect(0, 0, ps.width, ps.height);
			} else if (_viewpos != null) {
				r.x -= _viewpos.x;	// -= yes -=
				r.y -= _viewpos.y;
			}
			invalidateView(r);		
			return;
		}
		for (int i=0; i<_listeners.size(); i++) {
			cgViewEventListener lst = (cgViewEventListener)_listeners.get(i);
			lst.viewInvalidated(evt);
		}
	}
	
	/**
	 * Implementation of MouseListener interface
	 */
	public void mouseClicked(MouseEvent evt) {	
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseListener) {
				((MouseListener)_views.get(i)).mouseClicked(nevt);
			}				
		}
	}

	/**
	 * Implementation of MouseListener interface
	 */
	public void mouseEntered(MouseEvent evt) {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseListener) {
				((MouseListener)_views.get(i)).mouseEntered(nevt);
			}				
		}
	}

	/**
	 * Implementation of MouseListener interface
	 */
	public void mouseExited(MouseEvent evt) {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return; 
				if (_views.get(i) instanceof MouseListener) {
					((MouseListener)_views.get(i)).mouseExited(nevt);
				}				
		}
	}

	/**
	 * Implementation of MouseListener interface
	 */
	public void mousePressed(MouseEvent evt) {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseListener) {
				((MouseListener)_views.get(i)).mousePressed(nevt);
			}				
		}
	}

	/**
	 * Implementation of MouseListener interface
	 */
	public void mouseReleased(MouseEvent evt) {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseListener) {
				((MouseListener)_views.get(i)).mouseReleased(nevt);
			}	
		}
	}
	
	/**
	 * Implementation of MouseMotionListener interface
	 */
	public void mouseDragged(MouseEvent evt) {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseMotionListener) {
				((MouseMotionListener)_views.get(i)).mouseDragged(nevt);
			}				
		}
	}

	/**
	 * Implementation of MouseMotionListener interface
	 */
	public void mouseMoved(MouseEvent evt)  {
		MouseEvent nevt = (evt instanceof cgMouseEvent) ? evt : new cgMouseEvent(evt);
		for (int i=_views.size() - 1; i>=0; i--) {
			if (((cgMouseEvent)nevt).isProcessed()) return;
			if (_views.get(i) instanceof MouseMotionListener) {
				((MouseMotionListener)_views.get(i)).mouseMoved(nevt);
			}				
		}
	}

	
	/**
	 * Implementation of JComponent interface
	 * @param x Position in X
	 * @param y Position in Y
	 * @param width Width
	 * @param height Height
	 */
	public void setBounds(int x, int y, int width, int height) {			
		super.setBounds(x, y, width, height);
		
		// resize all plotviews as well
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof JComponent)
			((JComponent)_views.get(i)).
				setBounds(0, 0, width, height);
		}
		
		newCache();
	}
	
	/**
	 * Implementation of JComponent to interface of painting into the native 
	 * graphics. Paints the stacked views, from the cache if caching is enabled.
	 * @param g Native graphics
	 */
	public void paintChildren(Graphics g) {
		if (!_paintfilter) return;
		
		if (_views.size() > 0) {						
			if (_cachemode != CG_NO_CACHE) {			
				if (_cacheimage == null) newCache();
				if (!_cachefrozen && _dirtymark) paintChildrenToBuffer(g);
				paintChildrenFromBuffer(g);
			} else {
				publishViews(g);
			}
		}

		_dirtymark = false;
	}
	
	/**
	 * Implementation of JComponent interface
	 */
	public void paintComponent(Graphics g) {
	}

	
	/**
	 * Publish all attached views into the graphics
	 */
	protected void publishViews(Graphics g) {
		JComponent c = null;
		cgDirtyComponent dab = null;
		cgPlotView pw = null;
		cgStackedPlotView psv = null;
		
		for (int i=0; i<_views.size(); i++) {
			c = (JComponent)_views.get(i);
			if (c instanceof cgDirtyComponent) {
				dab = (cgDirtyComponent)c;
				if (dab.isDirty()) {
					c.setOpaque(i == 0);
					if (i != 0) {
						if (c instanceof cgPlotView)
							((cgPlotView)c).setCacheMode(CG_NO_CACHE);
						else if (c instanceof cgStackedPlotView)
							((cgStackedPlotView)c).setCacheMode(CG_NO_CACHE);							
					}								
					c.paint(g);
					dab.setDirtyMark(false);
				} else if (c instanceof cgPlotView) {
					pw = (cgPlotView)c;
					boolean iscacheheld = pw.isCacheHeld();
					if (pw.getCacheMode() != CG_NO_CACHE && !iscacheheld) pw.holdCache();
					c.paint(g);
					if (!iscacheheld) pw.releaseCache();
				} else if (c instanceof cgStackedPlotView) {
					psv = (cgStackedPlotView)c;
					boolean iscacheheld = psv.isCacheHeld();
					if (psv.getCacheMode() != CG_NO_CACHE && !iscacheheld)
						psv.holdCache();
					psv.paint(g);
					if (!iscacheheld) psv.releaseCache();					
				} else {
					c.paint(g);
				}
			} else {
				c.paint(g);
			}
		}
	}
	
	
	/**
	 * Draws mapped primitives into the cache
	 */
	protected void paintChildrenToBuffer(Graphics g) {
		if (_cacheimage != null) {
			Rectangle r = g.getClipBounds();
			
			Graphics cg = _cacheimage.getGraphics();
			cg.setClip(r);
			
			publishViews(cg);				
			cg.dispose();
		}
	}
	
		
	
	/**
	 * Draws mapped primitives from the cache into the canvas
	 */
	protected void paintChildrenFromBuffer(Graphics g)  {
		if (_cacheimage != null) {
			g.getClipBounds();
			g.drawImage(_cacheimage, 0, 0, null);
		}
	}
	
		
	/**
	 * Create new cache
	 */
	protected void newCache() {
		if (_cachemode == CG_NO_CACHE) return;
		int xsize = getSize().width;
		int ysize = getSize().height;				
		if (xsize > 0 && ysize > 0) {
			if (_cacheimage != null) {
				if (xsize != _cacheimage.getWidth(null) ||
					ysize != _cacheimage.getHeight(null)) {
					_cacheimage = createImage(xsize, ysize);
				} 
			} else {
				_cacheimage = createImage(xsize, ysize); 
			} 
			
			if (_cacheimage != null) {																
				Graphics cg = _cacheimage.getGraphics();
				cg.setClip(0, 0, xsize, ysize);
				
				JComponent c = _views.size() > 0 ? (JComponent)_views.get(0) : null;
				if (c != null && c.isOpaque()) {
					java.awt.geom.Rectangle2D.Double bck =
						new java.awt.geom.Rectangle2D.Double(0, 0, xsize, ysize);
					Graphics2D g2d = (Graphics2D)cg;
					g2d.setPaint(c.getBackground());
					g2d.fill(bck);
				}
									
				paintChildrenToBuffer(cg); 
				cg.dispose();
			}
		}
	}
	
	
	/**
	 * Set caching mode.
	 * @param cm new caching modes. Can be CG_VIEW_SIZE_CACHE or CG_NO_CACHE.
	 */
	public void setCacheMode(int cm) {
		if (_cachemode != cm) {				
			_cachemode = cm;
			_cacheimage = null;
		}
	}
	
	/**
	 * @return Current caching mode
	 */
	public int getCacheMode() {
		return _cachemode;
	}
	
	/**
	 * Cache is hard frozen meaning no automativ updates of cache. Paint requests
	 * are paint from cache - not from model
	 */
	public void holdCache() {
		if(_cachemode != CG_NO_CACHE)  		
			_cachefrozen = true;
		else
			throw new IllegalArgumentException("cgStackedPlotView cannot " +
				"hold cache in CG_NO_CACHE mode");
	}
	
	/**
	 * Is cache frozen. If frozen repaint() request repaints contentr from 
	 * cache - not from view.
	 * @return TRUE or FALSE
	 */
	public boolean isCacheHeld() {
		return _cachefrozen;
	}
	
	/**
	 * Force cache release
	 */
	public void releaseCache() {
		_cachefrozen = false;  		
	}

	/**
	 * Setup paining filter. It is introduced as a good helping tool during 
	 * setTransformation(...) operation to hide cascade view calls.
	 * @param filter Paint filter to set
	 */
	public void setPaintFilter(boolean filter) {
		_paintfilter = filter;
	}
	
	/**
	 * Get paint filter
	 * @return Paint filter
	 */
	public boolean getPaintFilter() {
		return _paintfilter;
	}	
	
	/**
	 * Scale stacked plot in requested ratios.
	 * Starts zomming in position (x,y) in plotview coordinates with ratio.
	 * This is a different behaviour than the simple scaling as here scale operation
	 * will not zoom only in the top left corner of the plotview, but rather from
	 * requested position.
	 * As we want to preserve this point, this code has to adjust a position of the view
	 * just after transformation has been changed.
	 * @param cx Zoom initial position in X
	 * @param cy Zomm initial position in Y
	 * @param xratio X ratio to scale
	 * @param yratio Y ratio to scale
	 * @param usetrgfr If true, the current view position is scaled instead of (cx, cy)
	 */	
	public void scaleTo(
		int cx, int cy, double xratio, double yratio, boolean usetrgfr) 
	{
		// we are going to have a few position coordinates
		int xpos = cx; // just the calling position
		int ypos = cy;
		int xoffset = (int)(xpos*xratio - xpos);
		int yoffset = (int)(ypos*yratio - ypos);
		if (usetrgfr) {
			xpos = _viewpos.x;
			ypos = _viewpos.y;
		}
		int xscaled = (int)(xpos*xratio);
		int yscaled = (int)(ypos*yratio);
				
		AffineTransform gtf = getTransformation();
		if (gtf == null) gtf = new cgTransformation();

		double mtx[] = new double[6];
		gtf.getMatrix(mtx);
	
		// scale transformation		
		mtx[0] = mtx[0] * xratio;
		mtx[3] = mtx[3] * yratio;
		mtx[4] = mtx[4] * xratio;
		mtx[5] = mtx[5] * yratio;

		cgTransformation t1 = new cgTransformation(mtx); 
		
		_paintfilter = false;
		setTransformation(t1);
				
		int poffset = xscaled + xoffset;
		int poffset2 = yscaled + yoffset;
						
		if ((poffset + getSize().width) > _limits.width)
			poffset = _limits.width - getSize().width;

		if ((poffset2 + getSize().height) > _limits.height)
			poffset2 = _limits.height - getSize().height;
			
		if (poffset < 0) poffset = 0;
		if (poffset2 < 0) poffset2 = 0;
					
		if (_limits.width <= getSize().width) poffset = 0;
		if (_limits.height <= getSize().height) poffset2 = 0;
				
		setViewPosition(poffset, poffset2);
			
		setTransformation(t1);
	
		_paintfilter = true;
		repaint();					
	}

	/**
	 * Scale plotview for requested ratios
	 * @param x Position in X to center the view on
	 * @param y Position in Y to center the view on
	 * @param xratio Ratio to scale in X axis
	 * @param yratio Ratio to scale in Y axis
	 */
	public void scaleTo(double x, double y, double xratio, double yratio) {
		AffineTransform gtf = getTransformation();
		if (gtf == null) gtf = new cgTransformation();
	
		double mtx[] = new double[6];
		gtf.getMatrix(mtx);
		// scale transformation
		mtx[0] = mtx[0] * xratio;
		mtx[3] = mtx[3] * yratio;
		mtx[4] = mtx[4] * xratio;
		mtx[5] = mtx[5] * yratio;

		cgTransformation t1 = new cgTransformation(mtx); 
		
		Rectangle2D.Double r =
			t1.transformRect(new cgRect(x, y, x, y));
		
		r.x -= getWidth()/2;
		r.y -= getHeight()/2;
		if (r.x < 0) r.x = 0;
		if (r.y < 0) r.y = 0;
		
		setTransformation(t1);
		setViewPosition((int)r.x, (int)r.y);
		
		setTransformation(t1);
	}
	
	/**
	 * Implementation of JComponent interface
	 */
	public void setViewPosition(int x, int y) {
		// nothing to do before recalculation
		if (_viewpos.x == x && _viewpos.y == y) return;
		
		_dirtymark = true;
		
		for (int i=0; i<_views.size(); i++) {
			if (_views.get(i) instanceof cgPlotView) {
				((cgPlotView)_views.get(i)).setPaintFilter(false);
				((cgPlotView)_views.get(i)).setViewPositionWithoutRepaint(x,y);
				((cgPlotView)_views.get(i)).setPaintFilter(true);
			}
			else if (_views.get(i) instanceof cgStackedPlotView) {
				((cgStackedPlotView)_views.get(i)).setPaintFilter(false);
				((cgStackedPlotView)_views.get(i)).setViewPositionWithoutRepaint(x,y);
				((cgStackedPlotView)_views.get(i)).setPaintFilter(true);
			}
		}	
		
		// recompute drawing
		int ox = 0;
		int oy = 0;
		
		if (_cachemode == CG_VIEW_SIZE_CACHE) {
			ox = x - _viewpos.x;
			oy = y - _viewpos.y;
		}
		
		_viewpos = new Point(x, y);

		// redraw	
		if (_cachemode == CG_VIEW_SIZE_CACHE &&
			_cacheimage != null) {
			int xsize = getSize().width;
			int ysize = getSize().height;
	
			if (xsize <= 0 || ysize <= 0) return;
			if (ox == 0 && oy == 0) return;

			Graphics cimg = _cacheimage.getGraphics();
		
			if (ox > 0) {
				if (ox <= xsize) {
					cimg.copyArea(ox, 0, xsize - ox, ysize, -ox, 0);															
					cimg.setClip(xsize - ox, 0, ox, ysize);
				} else {
					cimg.setClip(0, 0, xsize, ysize);
				}					
			} else if (ox < 0) {
				if (-ox <= xsize) {
					cimg.copyArea(0, 0, xsize + ox, ysize, -ox, 0);
					cimg.setClip(0, 0, -ox, ysize);
				} else {
					cimg.setClip(0, 0, xsize, ysize);
				}
			}
	
			if (ox != 0 && oy != 0) {
				paintChildrenToBuffer(cimg);
				cimg.setClip(null);
			}
			if (oy > 0) {
				if (oy <= ysize) {
					cimg.copyArea(0, oy, xsize, ysize - oy, 0, -oy);															
					cimg.setClip(0, ysize - oy, xsize, oy);
				} else {
					cimg.setClip(0, 0, xsize, ysize);
				}					
			} else if (oy < 0) {
				if (-oy <= ysize) {
					cimg.copyArea(0, 0, xsize, ysize + oy, 0, -oy);
					cimg.setClip(0, 0, xsize, -oy);
				} else {
					cimg.setClip(0, 0, xsize, ysize);
				}
			}			
			
			paintChildrenToBuffer(cimg);			
			cimg.dispose();	
	
			_dirtymark = false;								
		}	
		
		if (_paintfilter) repaint();  
	}
	
	/**
	 * Implementation of JComponent interface
 	 */
	public void setViewPositionWithoutRepaint(int x, int y) {	 	
		boolean pf = _paintfilter;
		_paintfilter = false;
		setViewPosition(x, y);
		_paintfilter = pf;
	}
	
	/**
	 * Implementation of JComponent interface
	 */
	public Dimension getVisibleAmount() {
		Dimension result = new Dimension(0, 0);
		for (int i=0; i < _views.size(); i++) {		
			JComponent comp = (JComponent)_views.get(i);
			
			Dimension iem;
			if (comp instanceof cgScrollableComponent)
				iem = ((cgScrollableComponent)comp).getVisibleAmount();
			else
				iem = comp.getSize();
				
			if (iem.width > result.width) result.width = iem.width;
			if (iem.height > result.height) result.height = iem.height;
		}
		return result;
	}
	
	/**
	 * Implementation of JComponent interface
	 */
	public Dimension getScrollableAmount() {
		Dimension result = new Dimension(0, 0);
		for (int i=0; i < _views.size(); i++) {		
			JComponent comp = (JComponent)_views.get(i);
			
			Dimension iem;
			if (comp instanceof cgScrollableComponent)
				iem = ((cgScrollableComponent)comp).getScrollableAmount();
			else
				iem = comp.getSize();
				
			if (iem.width > result.width) result.width = iem.width;
			if (iem.height > result.height) result.height = iem.height;
		}
		return result;
	}	
	
	/**
	 * Draws representation of view content
	 */
	 public void print(Graphics grp, PageFormat pfmt, int pgno, cgPrinter prn) {
	 	for (int i=0; i<_views.size(); i++) {
	 		Object o = _views.get(i);
	 		if (o instanceof cgPrintableComponent)
	 			((cgPrintableComponent)o).print(grp, pfmt, pgno, prn);
	 	}	 	
	 }
	
	/**
	 * Sets new bounds to client's view and all dependend clients. 
	 * Asks them for the print size and print size offset and bound them into the 
	 * given rectangle using offsets to translate size inside stacked plotview
	 */
	public void setPrintBounds(Rectangle r) {
		Rectangle nr = null;
		if (r != null) nr = r;
		else nr = new Rectangle(getPrintSize());
		
		super.setPrintBounds(nr);
				
 		for (int i=0; i<_views.size(); i++) {
 			Object o = _views.get(i);
 			if (o instanceof cgPrintableComponent) {
 				cgPrintableComponent c = (cgPrintableComponent)o;
 				java.awt.Point pos;
 				if (o instanceof Component) pos = ((Component)o).getLocation();
 				else pos = new java.awt.Point(0, 0);
 				
 				Dimension d = c.getPrintSize();
 				c.setPrintBounds(new Rectangle(nr.x + pos.x, nr.y + pos.y,
	 				d.width, d.height));
	 		}
	 	}
	}
	
	/**
	 * Set the same side as the view limits are
	 */
	public Dimension getPrintSize() {
		return getLimits();
	}
	
	
	/**
	 * Sets new VDC extent to client's view and all dependend clients. 
	 * Asks them for the VDC extent size and bound them into the 
	 * given rectangle using offsets to translate size inside stacked plotview
	 */
	public void setVDCExtent(Rectangle r) {
		Rectangle nr = null;
		if (r != null) nr = r;
		else nr = new Rectangle(getVDCExtentSize());
		
		super.setVDCExtent(nr);
				
 		for (int i=0; i<_views.size(); i++) {
 			Object o = _views.get(i);
 			if (o instanceof cgCGMExportableComponent) {
 				cgCGMExportableComponent c = (cgCGMExportableComponent)o;
 				java.awt.Point pos;
 				if (o instanceof Component) pos = ((Component)o).getLocation();
 				else pos = new java.awt.Point(0, 0);
 				
 				Dimension d = c.getVDCExtentSize();
 				c.setVDCExtent(new Rectangle(nr.x + pos.x, nr.y + pos.y,
	 				d.width, d.height));
	 		}
	 	}
	}
	
	/**
	 * Get VDC Extent size
	 */
	public Dimension getVDCExtentSize() {
		return getLimits();
	}
	
	
	/**
	 * Exports view to the specified cgm encoder
	 * @param enc CGM Encoder to use
	 */
	public void exportContent(cgCGMEncoder enc) {
		for (int i=0; i<_views.size(); i++) {
			Object o = _views.get(i);
			if (o instanceof cgCGMExportableComponent)
				((cgCGMExportableComponent)o).exportContent(enc);
		}		
	}
}
