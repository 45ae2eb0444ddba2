/*
 * Paints a symbol as a rectangle covering its width-by-height box from the local origin, mapped
 * with transformRect, then drawn as an outline and filled.
 */
package com.quavilio.jcarnac2d.util;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;

public class SquareSymbolPainter implements cgSymbolPainter
{
	public void draw(cgShapeRenderer renderer, cgTransformation  trans, cgShape symbol)
	{
		cgAnchoredShape squareSymbol = (cgSymbol) symbol;

		cgRect rect = trans.transformRect(new cgRect(0, 0, squareSymbol.getWidth(), squareSymbol.getHeight()));
		renderer.draw(rect);
		renderer.fill(rect);
	}
}
