/*
 * Gives the plot components a shared base for printing, CGM export, scrolling and zooming, leaving
 * drawing, sizing and view positioning to subclasses through abstract methods. print and preview
 * first fix the print bounds from getPrintSize and lazily create one cgPrinter, which both reuse
 * with the same page format object. exportToCGM likewise fixes the VDC extent from
 * getVDCExtentSize, then writes the prolog, the subclass content and the epilog in that order.
 * Convenience overloads of setViewPosition and scaleTo forward to the abstract forms, and a
 * change-listener list lets other components follow view changes.
 */
package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;
import com.quavilio.jcarnac2d.cgm.cgCGMExportableComponent;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.gui.print.cgPrintDialog;
import com.quavilio.jcarnac2d.util.gui.print.cgPrintPreview;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	Base class for all Carnac components like vector view,tick view, annotation view
 *
 */
public abstract class cgCarnacComponent extends JComponent
    implements
            cgPrintableComponent,
            cgCGMExportableComponent,
            cgScrollableComponent,
            cgScaleableComponent 
{
    /**
     * One page format instance is passed to every print dialog, print job and preview for the life
     * of the component.
     */
    private cgCarnacPageFormat _pform = new cgCarnacPageFormat();
    /**
     * Created on the first print or preview call and reused afterwards.
     */
    private cgPrinter _prn = null;
    private Rectangle _pBounds; // printbounds in pixel
    private Rectangle _vdcExtent; // CGM vdc extent bounds in VDC-units
    /**
     * Subclasses assign this; getViewPosition returns the object itself, not a copy.
     */
    protected Point _viewpos;
    /**
     * Initialised at construction, so add, remove and notify use it directly; it may hold
     * duplicates and null entries.
     */
    protected List _changelisteners=new ArrayList();

	/**
 	 *	Show the print dialog and print the plot
 	 */
	public final void print() 
	{
        // The print bounds are recomputed from getPrintSize on every call, replacing any bounds
        // set earlier with setPrintBounds.
        setPrintBounds(new Rectangle(getPrintSize()));
        if (_prn == null) _prn=  new cgPrinter(this);


		// The dialog is owned by the frame containing this component, or by the shared default
		// frame when there is none.
		Frame parent = 	JOptionPane.getFrameForComponent(this);
		cgPrintDialog pd = new cgPrintDialog(parent, _prn, _pform, true);
		pd.setSize(600,310);
		// Two dialogs run in turn, the library's own dialog first and then the platform print
		// dialog; cancelling either prints nothing.
		if (pd.showPrintDialog())
		{
			final PrinterJob pj = PrinterJob.getPrinterJob();
			if (pj.printDialog() )
			{
				// The global print flag is on only while the job runs. Because PrinterException is
				// caught, the flag is also cleared after a failed job.
				JCarnac.setPrint(true);
				pj.setPrintable(_prn ,_pform);
				// A failed job is reported to the user; the component is repainted either way.
				try {
					pj.print();
				} catch (PrinterException ex) {
					/* The job did not successfully complete */
					JOptionPane.showMessageDialog(parent, "Printing failed: " + ex.getMessage(),
						"Print", JOptionPane.ERROR_MESSAGE);
				}
				JCarnac.setPrint(false);

                // The repaint happens after the print flag is turned off.
                repaint();

			}
		}
	}

	/**
	 * Shows the preview dialog.
	 * It uses the same PageFormat as print() method
 	 */
	public final void preview()
	{
        // Same preparation as print but with no dialog; the preview uses the shared printer and
        // page format.
        setPrintBounds(new Rectangle(getPrintSize()));
        if (_prn == null) _prn=  new cgPrinter(this);
		new cgPrintPreview(_prn, _pform);
	}

	/**
	 *	returns the bounds which should be used for printing. Please note, that the return
	 *	values the top.left corner and width and height in pixel
	 */
	public final Rectangle getPrintBounds() {
        return _pBounds;
    }


	/**
	 *	sets the bounds which should be used for printing. Please note, that the bounds are
	 *	related to the top.left corner and width and height in pixel of the drawing area.
	 *	If printBounds are null, the printBounds will be set automatically by the component.
	 *	So you don't need to overwrite this method.
	 */
	public void setPrintBounds(Rectangle rect)
    {
        // A null argument makes the component compute the bounds from getPrintSize at origin (0,
        // 0), so getPrintBounds is non-null after any call.
        if (rect != null)
                _pBounds = rect;
        else _pBounds = new Rectangle(getPrintSize());
    }

	/**
	 *	return the size which is used in print() and preview().
	 */
	public abstract Dimension getPrintSize();  


    /**
     *	prints the component
     *	@param g - the graphics printing context
     *	@param pf - the page format, the printer should print.
     *	@param pIndex - the index of the page to print
     *	@param prn - the printer object which calls this function
     */
    public abstract void print(Graphics g, PageFormat pf, int pIndex, cgPrinter prn);

    /**
    *	for exporting the cgm diagram
    */
    public void exportToCGM(cgCGMEncoder encoder)
	{
       // The VDC extent is recomputed from getVDCExtentSize on each export, so the prolog always
       // uses the current size; prolog, content and epilog must be written in this order.
       setVDCExtent(new Rectangle(getVDCExtentSize()));
       encoder.exportProlog(new cgRect(getVDCExtent()));
       exportContent(encoder);

		encoder.exportEpilog();
	}


	/**
	 *	returns the bounds which should be used for CGM export. Please note, that the return
	 *	values the top.left corner and width and height inVDC.
	 */
	public Rectangle getVDCExtent()
    {
        return _vdcExtent;
    }

	/**
	 *	sets the bounds which should be used for the vdc extent rect. Please note, that the
	 *	bounds are related to the top.left corner and width and height in VDC uinits
	 *	of the drawing area.
	 *	If the argument is null, the vdcExtent will be set automatically by the component.
	 */
	public void setVDCExtent(Rectangle rect)
    {
        // Null falls back to getVDCExtentSize placed at origin (0, 0).
        if (rect != null)
                _vdcExtent = rect;
        else _vdcExtent = new Rectangle(getVDCExtentSize());
    }

	/**
	 *	returns the size which should be used for the CGM vdc extent rect.
	 *	It is called by exportToCGM().
	 */
	public abstract Dimension getVDCExtentSize();

	/**
	 *	here the component exports its content into the CGM Stream.
	 *	@param encoder - the current encoder for the CGM stream.
	 */
	public abstract void exportContent(cgCGMEncoder encoder) ;

    /**
    *	set the view position of the cg Plotview without full repaint it
    */
    public void setViewPositionWithoutRepaint(Point p)
    {
       setViewPositionWithoutRepaint(p.x,p.y);
       
    }

    /**
    *	set the view position of the cg Plotview without full repaint it
    */
    public abstract void setViewPositionWithoutRepaint(int x, int y);

    /** Sets the view position.
     * @param p the new view position
     */
    public void setViewPosition(Point p)
    {
       setViewPosition(p.x,p.y);
    }

    /** Sets the view position.
     * @param x the x position of the Rectangle start
     * @param y the y position of the Rectangle start
     */
    public abstract void setViewPosition(int  x, int y);
    

    /**
    *	get the view position of the cg Plotview
    */
    public Point getViewPosition()
    {
        return _viewpos;
    }


    /** Returns the current Rectangle's height and width */
    public Dimension getVisibleAmount()
    {
        // The visible amount is simply the component's current size.
        return getSize();
        
    }

    /** returns the max scroll unit */
    public abstract Dimension getScrollableAmount();

    /**
    *  Sets the view of current plotview, which is visible,
    *	to represent the current area or other area.
     * don't reset view position
    *	@param sx - scale horizontal.
    *	@param sy - scale vertical.
    */
    public void scaleTo(double sx, double sy)
    {
        // Scales about pixel (0, 0) and passes false, so the view position is not reset;
        // subclasses may override this overload.
        scaleTo(0,0, sx, sy,false);
    }

    /**
    *  Sets the view of current plotview, which is visible,
    *	to represent the current area or other area.
     *do reset view position by calling scaleTo(x,y,sx,sy,true)
    *	@param xpixel - center x-coord in units for pixel of the original view, to be zoomed on
    *	@param ypixel - center y-coord in units for pixel of the original view, to be zoomed on
    *	@param sx - scale horizontal.
    *	@param sy - scale vertical.
    */
    public void scaleTo(int xpixel,int ypixel, double sx, double sy)
    {
        
        // Passes true, so the implementation resets the view position.
        scaleTo(xpixel,ypixel, sx, sy,true);
    }

    /**
    *  Sets the view of current plotview, which is visible,
    *	to represent the current area or other area.
    *	@param xpixel - center x-coord in units for pixel of the original view, to be zoomed on
    *	@param ypixel - center y-coord in units for pixel of the original view, to be zoomed on
    *	@param sx - scale horizontal.
    *	@param sy - scale vertical.
    *	@param scrollbar - whether the view position is reset internally
     */
    public abstract void scaleTo(int xpixel,int ypixel, double sx, double sy, boolean scrollbar);

    /**
     *	Sets the view of current plotview, which is visible,
     *	to represent the current area or other area.
     *	@param xpixel - center x-coord in units for pixel of the original view, to be zoomed on
     *	@param ypixel - center y-coord in units for pixel of the original view, to be zoomed on
     *	@param s - scale in all directions.
     */
    public void scaleTo(double xpixel, double ypixel, double s)
    {
        // Uniform zoom: the single factor s is used for both directions through the abstract
        // double overload.
        scaleTo(xpixel,ypixel,s,s);
    }

    /**
     *  Sets the view of current plotview, which is visible,
     *	to represent the current area or other area.
    *	@param x - center x-coord in units for pixel of the original view, to be zoomed on
    *	@param y - center y-coord in units for pixel of the original view, to be zoomed on
    *	@param sx - scale horizontal.
    *	@param sy - scale vertical.
    */
    public abstract void scaleTo(double x, double y, double sx, double sy);

 //listener concept
 /**
    *	add a ChangeListener to this view
    *	@param l - the new listener,which wants to be notified
    */
    public void addChangeListener(ChangeListener l) 
    {
	    // Duplicates are allowed, and a listener added twice is notified twice per change.
	    _changelisteners.add(l);
    }

    /**
    *	try to remove this ChangeListener, but removes only the first occurance 
    *	@param l - the listener, which should removed
    */
    public void removeChangeListener(ChangeListener l)
    {  
	    _changelisteners.remove(l); 
    } 

    /**
    *	tell all ChangeListener, that a change occured to the view
    */
    public void notifyChangeListeners()
    {
        // A fresh event with this component as source is sent to listeners in registration order,
        // skipping null entries.
        ChangeEvent evt = new ChangeEvent(this);
        
	    for (int i = 0; i < _changelisteners.size(); i++) 
        {	
	        ChangeListener listener = (ChangeListener)_changelisteners.get(i);
            if (listener != null)
                listener.stateChanged(evt);
        }
    }

     /**
     *	sends a special change event to all ChangeListeners
     */
    public void notifyChangeListeners(ChangeEvent evt)
    {
        // The caller's event is passed on unchanged, so its source can be a different object.
        for (int i = 0; i < _changelisteners.size(); i++) 
        {	
	        ChangeListener listener = (ChangeListener)_changelisteners.get(i);
            if (listener != null)
                listener.stateChanged(evt);
        }
    }
}
