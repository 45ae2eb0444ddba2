package com.quavilio.jcarnac2d.view;

import java.awt.Dimension;
import java.awt.Point;

/**
 *
 * This interface is implemented by display components which support scrolling.
 *
 */
public interface cgScrollableComponent
{
    /**
    * Alter the scrolling position, without repainting the viewport.
    * @param p the new position
    **/
    public void setViewPositionWithoutRepaint(Point p);

    /**
    * Alter the scrolling position, without repainting the viewport.
    * @param px the new x position
    * @param py the new y position
    **/
    public void setViewPositionWithoutRepaint(int px, int py);

    /**
    * Scroll to a given position
    * @param p the new position
    **/
    public void setViewPosition(Point p);

    /**
    * Scroll to a given position
    * @param px the new x position
    * @param py the new y position
    **/
    public void setViewPosition(int px, int py);

    /**
    * Return the position of the viewport in drawing coordinates.
    * The position is the upper left corner of the current view.
    * @return the upper left corner of the current view
    **/
    public Point getViewPosition();

    /**
    * Return the amount of drawing area visible to the user
    * @return the amount of visible drawing area
    **/
    public Dimension getVisibleAmount();

    /**
    * Return the whole drawing area
    * @return the drawing area
    */
    public Dimension getScrollableAmount();
}
