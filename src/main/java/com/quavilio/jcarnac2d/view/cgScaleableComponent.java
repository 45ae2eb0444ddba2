package com.quavilio.jcarnac2d.view;

/**
 *
 * This interface must be implemented by any display component, wich
 * supports resizing.
 *
 */
public interface cgScaleableComponent
{
    /**
    * Scale the viewport
    * @param scX the scale factor in x direction
    * @param scY the scale factor in y direction
    **/
    public void scaleTo(double scX, double scY);

    /**
    * Scale the viewport
    * @param x the center of the new viewport in x direction
    * @param y the center of the new viewport in y direction
    * @param scX the scale factor in x direction
    * @param scY the scale factor in y direction
    **/
    public void scaleTo(int x, int y, double scX, double scY);

    /**
    * Scale the viewport
    * @param cx the center of the new viewport in x direction
    * @param cy the center of the new viewport in y direction
    * @param scX the scale factor in x direction
    * @param scY the scale factor in y direction
    * @param preserveAspectRatio if this parameter is true, the aspect ratio of the
    *        viewport is preserved
    **/
    public void scaleTo(int cx, int cy, double scX, double scY, boolean preserveAspectRatio);

    /**
    * Scale the viewport
    * @param cx the center of the new viewport in x direction
    * @param cy the center of the new viewport in y direction
    * @param scX the scale factor in x direction
    **/
    public void scaleTo(double cx, double cy, double scX);

    /**
    * Scale the viewport
    * @param cx the center of the new viewport in x direction
    * @param cy the center of the new viewport in y direction
    * @param scX the scale factor in x direction
    * @param scY the scale factor in y direction
    **/
    public void scaleTo(double cx, double cy, double scX, double scY);
}
