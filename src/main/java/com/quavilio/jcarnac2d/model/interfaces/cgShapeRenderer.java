package com.quavilio.jcarnac2d.model.interfaces;

import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * <b>cgShapeRenderer</b>
 *
 * <p>
 * A cgShapeRenderer interface is used to render a shape or single geometry
 * to a specific rendering engine.
 * </p>
 *
 */

public interface cgShapeRenderer {

    /**
     * Get the clipping area of the renderer.
     */
    Rectangle getClipping();

    /**
     * Set the clipping area of the renderer.
     */
    void setClipping(int x, int y, int width, int height);

    /**
     * Set the clipping area as a shape.
     */
    void setClipping( Shape clip );


    
    /**
     * Get an access to the Graphics2D object of the AWT.
     * 
     * @return The access to the Graphics2D object
     **/
    Graphics2D getGraphics();

    
    /**
     * Set the attribute for rendering.
     * 
     * @param attr The attribute to use.
     */
    void setAttribute(cgAttribute attr);

    /**
     * Get the current transformation of the delegate.
     *
     * @return A cgTransformation.
     */
    cgTransformation getTransformation();


    /**
     * Draw a geometry using the current set transformation.
     *
     * @param shape The geometry shape to draw.
     */
    void draw( Shape shape );

    /**
     * Fill a geometry shape using the current set transformation.
     *
     * @param shape The geometry shape to fill.
     */
    void fill( Shape shape );

    /**
     * Draw an image using the current set transformation.
     *
     * @param x The x position of the anchor.
     * @param y The y position of the anchor.
     * @param cgTransform The cut transformation.
     * @param image The image to display.
     */
    void drawImage( double x, double y, cgTransformation cgTransform, Image image );

    /**
     * Draw a text.
     *
     * @param x The x position of the anchor.
     * @param y The y position of the anchor.
     * @param cgTransform The cut transformation.
     * @param text The text to display.
     */
    void drawText( double x, double y, cgTransformation cgTransform, String text );

    /**
     * Draw a text and or outlines a text.
     *
     * @param x The x position of the anchor.
     * @param y The y position of the anchor.
     * @param cgTransform The cut transformation.
     * @param text The text to display and or outline.
     */
    void drawTextOutLine( double x, double y, cgTransformation cgTransform, String text );

    /**
     * Render a shape with a specified viewfilter.
     *
     * @param shape A shape to render in JCarnac space.
     * @param filter The view filter specifies clipping.
     */
    void render( cgShape shape, cgRect filter );
}
