package com.quavilio.jcarnac2d.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

/**
 *
 * This class is used to print a {@link cgPrintableComponent} object.
 *
 */
public class cgPrinter implements Printable, Cloneable
{
    /**
    * Constant used for page mode settings (single page)
    **/
    public static final int PRN_SINGLE_PAGE = 0;

    /**
    * Constant used for page mode settings (multi page)
    **/
    public static final int PRN_MULTI_PAGE = 1;

    /**
    * Constant used for fit mode settings (best fit)
    **/
    public static final int PRN_BESTFIT_MODE = 0;

    /**
    * Constant used for fit mode settings (scale fit)
    **/
    public static final int PRN_SCALEFIT_MODE = 1;

    /**
    * Constant used for fit mode settings (width fit)
    **/
    public static final int PRN_WIDTHFIT_MODE = 2;

    /**
    * Constant used for fit mode settings (height fit)
    **/
    public static final int PRN_HEIGHTFIT_MODE = 3;

    /**
    * Constant used for fit mode settings (as is)
    **/
    public static final int PRN_ASIS_MODE = 4;

    private int _pageMode = PRN_MULTI_PAGE;
    private int _fitMode = PRN_ASIS_MODE;

    private cgPrintableComponent _cmp;

    /**
    * Create a new printer and associate it with a printable component
    * @param c the printable component
    **/
    public cgPrinter(cgPrintableComponent c)
    {
        _cmp = c;
    }

    /**
    * Set a different printable component
    * @param c the printable component
    **/
    public void setComponent(cgPrintableComponent c) {_cmp = c;}

    /**
    * Set the page mode (single/multi page)
    * @param mode the page mode
    **/
    public final void setPageMode(int mode) {_pageMode = mode;}

    /**
    * Get the activated page mode
    * @return the page mode
    **/
    public final int getPageMode() {return _pageMode;}

    /**
    * Set the fit mode (best fit / scale fit / width fit / height fit / as is)
    * @param mode the fit mode
    **/
    public final void setFitMode(int mode) {_fitMode = mode;}

    /**
    * Get the activated fit mode
    * @return the fit mode
    **/
    public final int getFitMode() {return _fitMode;}

    /**
    * Get the position in component coordinates where the given page starts
    * @param pf the page format of the printed page
    * @param pageIndex the page index
    * @return the upper left corner of the page
    **/
    public final Point getPrintPosition(PageFormat pf, int pageIndex)
    {
        Point pos = null;
        double pw = pf.getImageableWidth();
        double ph = pf.getImageableHeight();
        int cw = _cmp.getPrintSize().width;
        int ch = _cmp.getPrintSize().height;

        double xscl = 1.0;
        double yscl = 1.0;

        //best fit or scale fit
        if(_pageMode == PRN_SINGLE_PAGE) pos = new Point(0,0);
        else if(_fitMode == PRN_WIDTHFIT_MODE)
        {
            pos = new Point(0, (int)(ph * pageIndex / (pw / cw)));
        }
        else if(_fitMode == PRN_HEIGHTFIT_MODE)
        {
            pos = new Point( (int)((pw * pageIndex)/(ph / ch)), 0);
        }
        else
        {
            //as is
            double res = 72.0 / Toolkit.getDefaultToolkit().getScreenResolution();
            xscl = res;
            yscl = res;
            int nx = (int)Math.max(Math.ceil(cw * xscl / pw),1);

            int currline = pageIndex / nx;

            pos = new Point( (int)(pw*(pageIndex - nx*currline)/xscl), (int)(ph*currline/yscl));
        }
        return pos;
    }

    /**
    * The the index of the last printed page
    * @param pf the page format of the printed page
    * @return the index of the last page
    **/
    public final int getLastPageIndex(PageFormat pf)
    {
        int result = -1;
        if(_cmp == null) result = -1;
        else if(_pageMode == PRN_SINGLE_PAGE) result = 0;
        else
        {
            double pw = pf.getImageableWidth();
            double ph = pf.getImageableHeight();
            int cw = (int)_cmp.getPrintSize().getWidth();
            int ch = (int)_cmp.getPrintSize().getHeight();
            if(_fitMode == PRN_WIDTHFIT_MODE) result = (int)((ch * (pw / cw)) / ph);
            else if(_fitMode == PRN_HEIGHTFIT_MODE) result = (int)((cw * (ph / ch)) / pw);
            else
            {
                //as is
                double res = 72.0 / Toolkit.getDefaultToolkit().getScreenResolution();
                double xscl = res;
                double yscl = res;
                int nx = (int)Math.max(Math.ceil(cw * xscl / pw),1);
                int ny = (int)Math.max(Math.ceil(ch * yscl / ph),1);
                result = nx * ny - 1;
            }
        }
        return result;
    }

    /**
    * Get the number of pages needed in horizontal and vertical direction
    * @param pf the page format
    * @return the number of pages across (width) and down (height)
    **/
    public Dimension getPrintArea(PageFormat pf)
    {
        Dimension result = new Dimension(0,0);

        if(_pageMode == PRN_SINGLE_PAGE) {result.width = 1; result.height = 1;}
        else
        {
            double pw = pf.getImageableWidth();
            double ph = pf.getImageableHeight();
            int cw = (int)_cmp.getPrintSize().getWidth();
            int ch = (int)_cmp.getPrintSize().getHeight();
            if(_fitMode == PRN_WIDTHFIT_MODE)
            {
                int hgt = (int)((ch  * (pw / cw)) / ph);
                result.width = 1; result.height = hgt + 1;
            }
            else if(_fitMode == PRN_HEIGHTFIT_MODE)
            {
                int wdt = (int)((cw * (ph / ch)) / pw);
                result.height = 1; result.width = wdt + 1;
            }
            else
            {
                //as is
                double res = 72.0 / Toolkit.getDefaultToolkit().getScreenResolution();
                double xscl = res;
                double yscl = res;
                int nx = (int)Math.max(Math.ceil(cw * xscl / pw),1);
                int ny = (int)Math.max(Math.ceil(ch * yscl / ph),1);
                result.width = nx ; result.height = ny;
            }
        }

        return result;
    }

    /**
    * Print a page of the edit area
    * @param g the graphic context
    * @param pf the page format
    * @param pg the page index
    **/
    public int print(Graphics g, PageFormat pf, int pg)
    {
        if(pg > getLastPageIndex(pf)) return Printable.NO_SUCH_PAGE;
        printPage(g, pf, pg);
        return Printable.PAGE_EXISTS;
    }

    private void printPage(Graphics g, PageFormat pf, int pageIndex)
    {
        Graphics2D g2 = (Graphics2D)g;
        g2.setBackground(Color.white);

        double pw = pf.getImageableWidth();
        double ph = pf.getImageableHeight();
        int cw = _cmp.getPrintSize().width;
        int ch = _cmp.getPrintSize().height;

        double xscl = 1.0;
        double yscl = 1.0;

        if(_pageMode == PRN_SINGLE_PAGE)
        {
            if(_fitMode == PRN_BESTFIT_MODE) xscl = yscl = Math.min(pw / cw,ph / ch);
            else if(_fitMode == PRN_SCALEFIT_MODE) {xscl = pw / cw; yscl = ph / ch;}
        }
        else
        {
            if(_fitMode == PRN_WIDTHFIT_MODE) xscl = yscl = pw / cw;
            else if(_fitMode == PRN_HEIGHTFIT_MODE) xscl = yscl = ph / ch;
            else {xscl = 72.0 / Toolkit.getDefaultToolkit().getScreenResolution(); yscl = xscl;}
        }

        g2.translate(pf.getImageableX(), pf.getImageableY());
        g2.scale(xscl,yscl);
        Rectangle clip = g2.getClipBounds();
        if(clip != null) g2.setClip(0,0,clip.x + clip.width,clip.y + clip.height);
        _cmp.print(g2, pf, pageIndex,this);
        if(g2 instanceof PrinterGraphics) System.gc();
    }

    /**
    * Return a copy of the object, sharing the same printable component.
    * @return a copy of the object
    **/
    public Object clone()
    {
        cgPrinter cloned_object = new cgPrinter(this._cmp);
        cloned_object._pageMode = this._pageMode;
        cloned_object._fitMode = this._fitMode;
        return(Object) cloned_object;
    }
}
