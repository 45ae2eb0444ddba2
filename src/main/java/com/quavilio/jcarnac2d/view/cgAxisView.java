/*
 * Displays one plot axis as a scrollable, zoomable strip whose ticks and labels come from a
 * cgAxisModel built from the given orientation and generators. Each constructor stores the model
 * limits in both the model and _modelLimits, then applies the transformation. setTransformation
 * copies that transformation, asks the model to recompute ticks, and derives the pixel limits as
 * bounding box times scale. It then rebuilds the cache and notifies view listeners. The scaleTo
 * overloads let the superclass zoom, then move the view only along the axis: horizontally for
 * NORTH or SOUTH, vertically otherwise.
 */
package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.axis.cgAxis;
import com.quavilio.jcarnac2d.axis.cgAxisModel;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgViewEvent;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.util.ticks.cgTickGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgTickLabelGenerator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * cgAxisView represents visual view for axis.
 */
public class cgAxisView extends cgPlotView
{

    /**
     * Orientation string compared against cgAxis.NORTH, SOUTH, WEST and EAST. Any value other than
     * NORTH or SOUTH is handled as a vertical axis when positioning the view and sizing prints. It
     * must be non-null, since every comparison calls equals on it.
     */
    protected String _orient;
    /**
     * Limits of axis data
     */
    protected cgRect _modelLimits;
    /**
     * Axis model of current view.
     */
    protected cgAxisModel _model;


    /**
     * Creates new cgAxisView.
     * Set an axis model which contains the model limits and tick generators.
     * Set the model limits and axis orientation.
     * Set the transformation.
     * Mark that painting is only done by clip area.
     * Add blit ability to the component.
     * @param mlimits  the corresponding model limits
     * @param trans  the corresponding transformation
     * @param ori  the orientation of the axis
     * @param ticks  the tick generator for the axis
     * @param lables  the tick label generator for the axis
     */
    public cgAxisView(cgRect mlimits, cgTransformation trans, String ori,
                        cgTickGenerator ticks, cgTickLabelGenerator lables) {
        super();

        _orient = ori;

        /** Set an axis model which contains the model limits
	     and tick generators.*/
        _model = new cgAxisModel(_orient, ticks, lables);

        // The bounding box must be on the model before setTransformation runs. That method sizes
        // the limits from the box, and it skips the sizing, cache rebuild and notification while
        // the box is null.
        _model.setBoundingBox(mlimits);
        setModel(_model);

        /** Sets model limits.*/
        _modelLimits = mlimits;

        /** Sets the transformation.*/
        setTransformation(trans);

        // The view position starts at the origin; the five-argument scaleTo reads it back when
        // asked to reset the view position.
        _viewpos = new Point(0, 0);

        /** Marks that painting is only done by clip area.*/
        _paintfilter = true;

        /** Adds blit ability to the component.*/
        putClientProperty("EnableWindowBlit", Boolean.TRUE);
    }

    /**
     * Creates a new cgAxisView and set an axis model which contains the model limits
     * and tick generators.
     * Set the model limits and axis orientation.
     * Set the transformation.
     * Mark that painting is only done by clip area.
     * Add blit ability to the component.
     * @param mlimits  the corresponding model limits
     * @param trans  the corresponding transformation
     * @param ori  the orientation of the axis
     * @param ticks  the tick generator for the axis
     * @param lables  the tick label generator for the axis
     * @param gap1  first flag passed to the axis model
     * @param gap2  second flag passed to the axis model
     */
    public cgAxisView(cgRect mlimits, cgTransformation trans, String ori,
                        cgTickGenerator ticks, cgTickLabelGenerator lables,
                        boolean gap1, boolean gap2)
    {
        super();

        _orient = ori;

        /** Set an axis model which contains the model limits
	     and tick generators.*/
        _model = new cgAxisModel(_orient, ticks, lables, gap1, gap2);

        // Same order as the first constructor: model, bounding box, then transformation, because
        // setTransformation dereferences _model and reads its bounding box.
        _model.setBoundingBox(mlimits);
        setModel(_model);

        /** Sets model limits.*/
        _modelLimits = mlimits;

        /** Sets the transformation.*/
        setTransformation(trans);

        _viewpos = new Point(0, 0);

        /** Marks that painting is only done by clip area.*/
        _paintfilter = true;

        /** Adds blit ability to the component.*/
        putClientProperty("EnableWindowBlit", Boolean.TRUE);
    }

    /**
     * Sets the size of the printable area. Internally this is represented as a dimension.
     * @param w - the width of the printable area
     * @param h - the height of the printable area
     */
    public void setLimits(int w, int h)
    {
        // Always replaces the stored dimension with a new object and notifies listeners on every
        // call, even when the size is unchanged.
        _limits = new Dimension(w,h);
        notifyChangeListeners();
    }

    /**
     * Returns the size of the printable area. Internally this is represented as a dimension. 
     * @return the printable Area
     */
    public Dimension getLimits()
    {
        return _limits;
    }

    /**
     * Registers a ChangeListener with this Object. A ChangeEvent will be generated and broadcasted when
     * the setLimits() method is invoked.
     * @param l - the ChangeListener that wants to be notified
     */
    public void addChangeListener(ChangeListener l)
    {
	    _changelisteners.add(l);
    }

    /**
     * Unregisters a ChangeListener with this Object. 
     * @param l - the ChangeListener that wants to be unregistered
     */
    public void removeChangeListener(ChangeListener l)
    {
	    _changelisteners.remove(l);
    }

    /**
     * Generates an ChangeEvent and broadcasts it to all registered listeners
     * @see ChangeListener
     */
    public void notifyChangeListeners()
    {
        ChangeEvent evt = new ChangeEvent(this);

	    // A missing list is replaced by an empty one, so notifying never fails on null and simply
	    // reaches no one.
	    if (_changelisteners == null)
            _changelisteners = new ArrayList();

	    for (int i = 0; i < _changelisteners.size(); i++)
        {
	        ChangeListener listener = (ChangeListener)_changelisteners.get(i);
            // Null entries, which addChangeListener accepts, are skipped; the others are called in
            // registration order.
            if (listener != null)
                listener.stateChanged(evt);
        }
    }

    /**
     * Scales the current view with a zero view offset.
     * @param x - scale horizontal.
     * @param y - scale vertical.
     */
    public void scaleTo(double x, double y)
    {
        // The int literals select scaleTo(int,int,double,double), which resets the view position,
        // unlike the base class two-argument scaleTo, which passes false.
        scaleTo(0, 0, x, y);
    }

    /**
     *	Sets the zoom factor based upon the view position.
     *	@param x - the x-offset of the view (based on a zero offset top left)
     *	@param y - the y-offset of the view (based on a zero offset top left)
     *	@param sx - scale horizontal.
     *	@param sy - scale vertical.
     */
    public void scaleTo(int x, int y, double sx, double sy)
    {
       scaleTo(x, y, sx, sy,true);
    }

    /**
     *	Sets the zoom factor based upon the view position.
     *	@param x - the x-offset of the view (based on a zero offset top left)
     *	@param y - the y-offset of the view (based on a zero offset top left)
     *	@param sx - scale horizontal.
     *	@param sy - scale vertical.
     *  @param resetviewpos - if true, sets the view position back to the original view position.
     */
    public void scaleTo(int x, int y, double sx, double sy, boolean resetviewpos)
    {
        int nx = x ; int ny = y;
        // When resetviewpos is true, the position held before scaling replaces the given x and y.
        // It is read before the superclass call so that the value on entry is the one kept.
        if (resetviewpos) {nx=_viewpos.x;ny=_viewpos.y;}
        // The superclass still receives the caller's x and y, not nx and ny.
        super.scaleTo(x,y,sx,sy,resetviewpos);
	// An axis scrolls only along its own direction: a NORTH or SOUTH axis keeps y at 0, and any
	// other orientation keeps x at 0. Example: a SOUTH axis at view position (120, 35) with
	// resetviewpos true ends at (120, 0).
	if (_orient.equals(cgAxis.NORTH)||_orient.equals(cgAxis.SOUTH))
            setViewPosition(nx,0);
	else setViewPosition(0,ny);
        repaint();
    }

    /**
     * Overrides cgPlotView::scaleTo().
     * View position is adjust based on the axis orientation.
     * @param xpixel - center x-coord in units for pixel of the original view, to be zoomed on
     * @param ypixel - center y-coord in units for pixel of the original view, to be zoomed on
     * @param sx - scale horizontal.
     * @param sy - scale vertical.
     */
    public void scaleTo(double xpixel, double ypixel, double sx, double sy) {

        // The superclass scales first; the code below then recomputes the view position along the
        // axis only.
        super.scaleTo(xpixel,ypixel,sx,sy);
        /** View limits of the scaled axis.*/
        cgRect viewlimits = new cgRect(
			0.,0.,getLimits().width, getLimits().height);
        /** Creates the transformation matrix
	     Set up the orientation of the axis.*/
        cgTransformation trans = new cgTransformation(_modelLimits, viewlimits,false,false);
        // For WEST and EAST axes a negative current scaleY passes true as the first flag. Every
        // other case, including NORTH and SOUTH, keeps both flags false.
        if (_orient.equals(cgAxis.WEST) || _orient.equals(cgAxis.EAST))
	        if (getTransformation().getScaleY() >= 0.)
                trans = new cgTransformation(_modelLimits, viewlimits,false,false);
            else trans = new cgTransformation(_modelLimits, viewlimits,true,false);

        /** Transforms the center point to view coordinates.*/
        Rectangle2D.Double vr = trans.transformRect(new cgRect(xpixel, ypixel, xpixel, ypixel));
        // Subtracting half the component size turns the mapped centre into the top-left of a
        // component-sized window centred on it. Example: a mapped x of 400 in a 300-pixel-wide
        // component gives 400 - 150 = 250.
        vr.x -= (getWidth()/2);vr.y -= (getHeight()/2);
        // Negative positions are clamped to 0, so a mapped x of 100 in that same component, giving
        // -50, scrolls to 0.
        if (vr.x < 0.) vr.x = 0.;
        if (vr.y < 0.) vr.y = 0.;
        // Only the coordinate along the axis is applied, and the cast truncates, so 250.7 becomes
        // 250.
        if (_orient.equals(cgAxis.NORTH) || _orient.equals(cgAxis.SOUTH))
            setViewPosition((int)vr.x,0);
	else setViewPosition(0,(int)vr.y);
        repaint();

    }

    /**
     * Override cgPlotView's setBoundingBox method.
     * Set new model limits to the view.
     * @param r - the new bounding box
     */
    public void setBoundingBox(cgRect r)
    {
        // Model, cached limits and transformation are updated together. Re-applying the current
        // transformation makes setTransformation recompute the ticks and pixel limits for the new
        // box and notify view listeners.
        _model.setBoundingBox(r);
        _modelLimits = r;
        setTransformation(getTransformation());
    }

    /**
     * Gets the tick generator for this axis.
     * @return the tick generator for this axis. 
     */
    public cgTickGenerator getTickGenerator()
    {
        return _model.getTickGenerator();
    }

    /**
     * Gets the tick label generator for this axis.
     * @return the tick label generator for this axis. 
     */
    public cgTickLabelGenerator getTickLabelGenerator()
    {
        return _model.getTickLabelGenerator();
    }

    /**
     * Overrides cgPlotView::setTransformation().
     * New full function:
     * Sets the new transformation and updates the axis.In addition, It calculates the scale factor
     * and notifies the listeners.
     * @param trans - the new transformation matrix 
     */
    public void setTransformation(cgTransformation trans)
    {
        // The view keeps its own transformation, built from the four scale and translate values,
        // instead of holding the caller's object. A null argument yields a default
        // cgTransformation.
        if(trans!=null)
            _transformation = new cgTransformation(trans.getScaleX(),trans.getScaleY(),trans.getTranslateX(),trans.getTranslateY());
        else _transformation = new cgTransformation();
        // Ticks and labels are recomputed on every call, before the limits are sized. _model must
        // already exist, which both constructors ensure by creating it first.
        updateAxis();
        if (_model !=null&&_model.getBoundingBox() != null)
        {

            int w,h;
            // With a null argument the box size is used unscaled. Otherwise each side is
            // multiplied by its scale, taken as absolute so a negative scale still gives a
            // positive size, and truncated. Example: a box of 100 x 50 with scaleX 2.5 and scaleY
            // -2 gives 250 x 100.
            if (trans == null)
            {
                w = (int)Math.abs(_model.getBoundingBox().getWidth());
                h = (int)Math.abs(_model.getBoundingBox().getHeight());
            }
            else
            {
                w = (int)Math.abs(_model.getBoundingBox().getWidth()*trans.getScaleX());
                h = (int)Math.abs(_model.getBoundingBox().getHeight()*trans.getScaleY());

            }

	        setLimitsInternal(w, h);

           /** Creates the view event.*/
	       cgViewEvent evt = cgEventCreator.createViewTransformationChangedEvent(
	                        this, new cgRect(0.,0.,getWidth(),getHeight()));

           /** Creates the new cache.*/
           newCache();

            /** Notifies the view Listeners.*/
           notifyViewListeners(evt);

        }
    }

    /**
     * Returns the gaps of this axis. 
     * @return the gaps of this axis. 
     */
    public double getGap()
    {
        return _model.getGap();
    }

    /**
     * Sets the gaps of this axis. 
     * @param gap - the new gap for the model
     */
    public void setGap(double gap)
    {
        _model.setGap(gap);
    }

    /**
     * Make the axis model to calculate the ticks and labels corresponding to the boundingbox and axis orientation.
     */
    public void updateAxis()
    {
        // setTransformation calls this, so any change of transformation or bounding box refreshes
        // the ticks and labels.
        _model.update();
    }

    /**
     * Set the clip area to be painted and draw the view.
     * @param g - current graphics context
     */
    public void paint(Graphics g)
    {
        // The clip is reset to the full component before painting, replacing any smaller clip the
        // caller set, so the whole axis strip is drawn.
        g.setClip(0,0,getSize().width,getSize().height);
        super.paint(g);
    }

    /**
     * Returns the Dimension of this axis view.
     * Adjust the dimensions base on the axis orientation.
     * @return the Dimension of axis component
     */
    public Dimension getPrintSize()
    {
        // The length along the axis comes from the limits and the thickness across it from the
        // component. Example: a SOUTH axis with limits 1000 x 40 in a 300 x 60 component returns
        // 1000 x 60.
        Dimension size = new Dimension(getLimits());
        if (_orient.equals(cgAxis.NORTH) || _orient.equals(cgAxis.SOUTH))
            size.height = getSize().height;
        else size.width = getSize().width;

        return size;
    }

    /**
     * Returns the Dimension of this axis view.
     * Adjust the dimensions base on the axis orientation.
     * @return the Dimension of axis component
     */
    public Dimension getVDCExtentSize()
    {
        // Sized exactly as getPrintSize, so CGM export and printing use the same extent.
        Dimension size = new Dimension(getLimits());
        if (_orient.equals(cgAxis.NORTH) || _orient.equals(cgAxis.SOUTH))
            size.height = getSize().height;
        else size.width = getSize().width;

        return size;
    }

}
