/*
 * Paints a symbol as an eight-pointed star: both diagonals of its width-by-height box plus the
 * vertical and horizontal lines through its centre, each mapped through the transformation and
 * drawn as an outline.
 */
package com.quavilio.jcarnac2d.util;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;

import java.awt.geom.Line2D;

public class StarSymbolPainter implements cgSymbolPainter
{
	public void draw(cgShapeRenderer renderer, cgTransformation trans, cgShape symbol)
	{
		cgAnchoredShape starSymbol = (cgSymbol) symbol;

		// One Line2D is reused for all four strokes; each stroke is transformed and drawn before
		// setLine overwrites it.
		Line2D.Double line = new Line2D.Double();

		line.setLine(0, 0, starSymbol.getWidth(), starSymbol.getHeight());
		renderer.draw(trans.createTransformedShape(line));

		line.setLine(0, starSymbol.getHeight(), starSymbol.getWidth(), 0);
		renderer.draw(trans.createTransformedShape(line));

		line.setLine(starSymbol.getWidth()/2, 0, starSymbol.getWidth()/2, starSymbol.getHeight());
		renderer.draw(trans.createTransformedShape(line));

		line.setLine(0, starSymbol.getHeight()/2, starSymbol.getWidth(), starSymbol.getHeight()/2);
		renderer.draw(trans.createTransformedShape(line));
	}
}
