/*
 * Draws a grid shape made of horizontal and vertical lines across a fixed rectangle, one line per
 * tick from two tick generators. render checks visibility and the attribute, hands the attribute
 * to the renderer, then calls drawGrids. For each axis, drawGrids rescales the generator so its
 * start-to-stop range spans the box, gives it the renderer and attribute, resets it and walks its
 * ticks. Only lines that fall inside the clip are drawn. Drawing changes each generator's scale
 * and position.
 */
package com.quavilio.jcarnac2d.grids;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.util.ticks.cgTickGenerator;

import java.awt.geom.Line2D;

/**
 * Class used to draw a grid in bounding box defined for. The grid is drawn according to cgTickGenerator 
 * for both axis X and Y. The grid will only be displayed in the window defined if it is visible and its attribute is not null.
 * 
 *
 */
public class cgGrid extends cgCommonShape
{
	/**
	 * Package-private box; drawGrids always takes its scale from this box, even when a different
	 * bounds is passed in.
	 */
	cgRect _bbox;
	
	protected cgTickGenerator _xgenerator;
	protected cgTickGenerator _ygenerator;
	
	public cgGrid (cgRect bbox, cgTickGenerator xGenerator, cgTickGenerator yGenerator)
	{
		_bbox = bbox;
		_xgenerator = xGenerator;
		_ygenerator = yGenerator;
	}
	
	/**
	 * This method implements the shape render. 
	 * The clipping rectangle is the location and size of the screen
	 * or sheet where the shape will be drawn. This rectangle must be 
	 * always referenced to the upper left corner of this object.
	 * <br>
	 * If a primitive has to be drawn, the clipping rectangle must be used
	 * to determine if this primitive has claped area in the clipping 
	 * area. Other strategy is use directly the methods pf the render class
	 * to take the best way to drawn according to the functionality of the
	 * Renderer implementation.
	 * <br>
	 * A good approach for the render method of each object is:
	 * <ol>
	 * <li>Pass the attribute graphic to the shape renderer.
	 * <li>Transform the primitive points and his clipping area. 
	 * 	   The clipping points must be in the same space as the graphic
	 *     primitive but the clipping rectangle is always defined in
	 *     the physical screen device space.
	 * <li>Verify if the primitive is inside the clipping area, to 
	 *     avoid generate operations that are invisible in the window. 
	 *     This is very important in geographic or georeferenced primitives
	 *     where the P0 or Pi points of the primitive can be very
	 *     far away from the visible area. (In this case, the verification
	 *     must be done with the bounding box of the rectangle
	 * <li>If the principal points of the primitive are cliped totaly, 
	 *     the primitive must draw nothing. Always the draw opperations must
	 *     verify the intersection.
	 * <li>Pass the points and clipping points to the shapeRenderer and 
	 * let the render solve this case, it can avoid draw primitives efficiently
	 * according to the rendering implementation.
	 * </ol>
	 * @param renderer shapeRenderer object.
	 * @param clippingArea cgRect object defined rect to clip the shape.
	 */
	public void render(cgShapeRenderer renderer, cgRect clippingArea)
	{
		// Nothing is drawn while the shape is invisible or has no attribute, and in that case the
		// generators are left untouched.
		if (!_visible || getAttribute() == null)
			return;
		renderer.setAttribute(getAttribute());		
		drawGrids(renderer, clippingArea, _bbox, _xgenerator, _ygenerator);
	}

	/**
	 * Get the grid bounding rectangle. The transformation is not used.
	 * 
	 * @return cgRect object.
	 */
	public cgRect getBoundingBox(cgTransformation transform)
	{
		return _bbox;
	}
	
	/**
	 * Set the shape bouding box. This method also invalidates the shape.
	 * @param rect
	 */
	public void setBoundingBox(cgRect rect)
	{
		_bbox = rect;
		// Only the new rectangle is passed to invalidateShape; the old rectangle is not.
		invalidateShape(rect);
	}
	
	/**
	 * Draw grid into the bounds passed according at the ticks generaters passed 
	 * in a determinated clipping area.
	 * @param renderer shape renderer to draw.
	 * @param clippingArea the area outside of which no grid line is drawn.
	 * @param bounds the rectangle in which grids will draw.
	 * @param xGenerator cgTickGenerator used to generate the grid for X axis.
	 * @param yGenerator cgTickGenerator used to generate the grid for Y axis.
	 */
	public void drawGrids(cgShapeRenderer renderer, cgRect clippingArea, cgRect bounds, 
			cgTickGenerator xGenerator, cgTickGenerator yGenerator)
	{
		// One Line2D is reused for every line. clipRight and clipBottom are the far edges of the
		// clip, so a clip at x 10 with width 100 gives clipRight 110.
		Line2D.Double line = new Line2D.Double();
		double clipRight = clippingArea.x + clippingArea.width;
		double clipBottom = clippingArea.y + clippingArea.height;

		// Passing a null generator omits that axis, so it gets no lines.
		if (yGenerator != null)
		{
			// The scale maps the generator's value range onto the box height. For example, a
			// height of 200 with start 0 and stop 50 gives a scale of 4 per unit.
			yGenerator.setScale(_bbox.height/(yGenerator.getStop() - yGenerator.getStart()));
			yGenerator.setRenderer(renderer);
			yGenerator.setAttribute((cgGraphicAttribute) getAttribute());
			yGenerator.reset();
			double y;
			
			do
			{
				// Tick positions are offsets from the top edge of the bounds. A tick at 40 with
				// bounds.y 100 lies at 140, and it is drawn only if 140 falls within the clip's
				// vertical span, inclusive at both edges.
				y = yGenerator.getModelTickPosition();
				if (bounds.y + y >= clippingArea.y && bounds.y + y <= clipBottom)
				{
					line.setLine(bounds.x, bounds.y + y, bounds.x + bounds.width, bounds.y + y);
					renderer.draw(line);
				}
				// The test comes after next(), so the first tick is always processed. The loop
				// ends as soon as hasNext reports false after advancing.
				yGenerator.next();
			}while(yGenerator.hasNext());
		}
		
		if (xGenerator != null)
		{
			// The same mapping applies to width: a box 300 wide over a range of 0 to 10 gives a
			// scale of 30.
			xGenerator.setScale(_bbox.width/(xGenerator.getStop() - xGenerator.getStart()));
			xGenerator.setRenderer(renderer);
			xGenerator.setAttribute((cgGraphicAttribute) getAttribute());
			xGenerator.reset();
			double x;
			do
			{
				x = xGenerator.getModelTickPosition();

				if (bounds.x + x >= clippingArea.x && bounds.x + x <= clipRight)
				{
					line.setLine(bounds.x + x, bounds.y, bounds.x + x, bounds.y + bounds.height);
					renderer.draw(line);
				}
				xGenerator.next();
			}while(xGenerator.hasNext());
		}
	}

}
