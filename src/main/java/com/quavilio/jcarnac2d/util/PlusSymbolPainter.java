/*
 * Paints a symbol as a plus sign: a vertical and a horizontal line through the middle of its
 * width-by-height box, each mapped through the transformation and drawn as an outline.
 */
package com.quavilio.jcarnac2d.util;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;

import java.awt.geom.Line2D;

public class PlusSymbolPainter implements cgSymbolPainter
{
	public void draw(cgShapeRenderer renderer, cgTransformation trans, cgShape symbol)
	{
		cgAnchoredShape plusSymbol = (cgSymbol) symbol;

		Line2D.Double line = new Line2D.Double();

		// Halving width and height puts the lines at the centre of the box: a 10 by 6 box gives x
		// = 5 and y = 3.
		line.setLine(plusSymbol.getWidth()/2, 0, plusSymbol.getWidth()/2, plusSymbol.getHeight());
			renderer.draw(trans.createTransformedShape(line));

		line.setLine(0, plusSymbol.getHeight()/2, plusSymbol.getWidth(), plusSymbol.getHeight()/2);
		renderer.draw(trans.createTransformedShape(line));
	}
}
