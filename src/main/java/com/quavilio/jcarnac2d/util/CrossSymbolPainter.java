/*
 * Paints a symbol as an X: the two diagonals of its width-by-height box from the local origin,
 * each mapped through the transformation and drawn as an outline only.
 */
package com.quavilio.jcarnac2d.util;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;

import java.awt.geom.Line2D;

public class CrossSymbolPainter implements cgSymbolPainter
{
	public void draw(cgShapeRenderer renderer, cgTransformation trans, cgShape symbol)
	{
		cgAnchoredShape crossSymbol = (cgSymbol) symbol;

		Line2D.Double line = new Line2D.Double();

		// One Line2D is reused; each setLine replaces the previous diagonal after it has been
		// drawn.
		line.setLine(0, 0, crossSymbol.getWidth(), crossSymbol.getHeight());
		renderer.draw(trans.createTransformedShape(line));

		line.setLine(0, crossSymbol.getHeight(), crossSymbol.getWidth(), 0);
		renderer.draw(trans.createTransformedShape(line));
	}
}
