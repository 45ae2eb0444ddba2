/*
 * Paints a symbol as an ellipse inscribed in its width-by-height box, anchored at the local origin
 * and mapped through the given transformation.
 */
package com.quavilio.jcarnac2d.util;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;

import java.awt.geom.Ellipse2D;

public class CircleSymbolPainter implements cgSymbolPainter
{
	public void draw(cgShapeRenderer renderer, cgTransformation trans, cgShape symbol)
	{
		cgAnchoredShape ellipseSymbol = (cgSymbol) symbol;
		Ellipse2D.Double ellipse =
		new Ellipse2D.Double(0.0, 0.0, ellipseSymbol.getWidth(), ellipseSymbol.getHeight());

		// The outline is drawn before the fill, and the ellipse is transformed separately for each
		// call.
		renderer.draw(trans.createTransformedShape(ellipse));
		renderer.fill(trans.createTransformedShape(ellipse));
	}
}
