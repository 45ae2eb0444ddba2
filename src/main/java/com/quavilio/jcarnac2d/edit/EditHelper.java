package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgArrow;
import com.quavilio.jcarnac2d.model.shapes.cgCompressedPointSet;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgPointSet;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the handles that cgShapeHighlighter puts in the control layer around the selected shapes.
 */
public class EditHelper
{
	private EditHelper() { }

	/**
	 * Returns one handle per vertex of a point set, whose id is the vertex index, and one per end of an
	 * arrow's base line or of a line (0 and 1, the indices their editors move); other shapes have none.
	 *
	 * @param w the width of a handle in model units
	 * @param h the height of a handle in model units
	 */
	public static List createVertexHandle(cgShape shape, cgContainerModel model, double w, double h)
	{
		List handles = new ArrayList();
		if (shape instanceof cgPointSet)
		{
			cgPointSet ps = (cgPointSet) shape;
			for (int i = 0; i < ps.getSize(); i++)
				handles.add(makeHandle(new ShapeSelectionControlPoint(i, ps.getXAt(i), ps.getYAt(i), w, h, shape), model));
		}
		else if (shape instanceof cgCompressedPointSet)
		{
			cgCompressedPointSet ps = (cgCompressedPointSet) shape;
			for (int i = 0; i < ps.getSize(); i++)
				handles.add(makeHandle(new ShapeSelectionControlPoint(i, ps.getXAt(i), ps.getYAt(i), w, h, shape), model));
		}
		else if (shape instanceof cgArrow || shape instanceof cgLine)
		{
			Line2D line = shape instanceof cgArrow ? ((cgArrow) shape).getArrowBaseLine() : ((cgLine) shape).getLine();
			handles.add(makeHandle(new ShapeSelectionControlPoint(0, line.getX1(), line.getY1(), w, h, shape), model));
			handles.add(makeHandle(new ShapeSelectionControlPoint(1, line.getX2(), line.getY2(), w, h, shape), model));
		}
		return handles;
	}

	/**
	 * Returns the eight BoundingBoxPoint handles at the corners and edge middles of the shape's bounding box.
	 *
	 * @param w the width of a handle in model units
	 * @param h the height of a handle in model units
	 */
	public static List createBBoxHandle(cgShape shape, cgContainerModel model, double w, double h, cgTransformation tr)
	{
		List handles = new ArrayList();
		cgRect bb = shape.getBoundingBox(tr);
		if (bb == null)
			return handles;
		double l = bb.getLeft(), r = bb.getRight(), b = bb.getBottom(), t = bb.getTop();
		double cx = bb.getCenterX(), cy = bb.getCenterY();
		double[][] pos = {
			{ BoundingBoxPoint.TOP_LEFT, l, t }, { BoundingBoxPoint.TOP_MIDDLE, cx, t }, { BoundingBoxPoint.TOP_RIGHT, r, t },
			{ BoundingBoxPoint.BOTTOM_LEFT, l, b }, { BoundingBoxPoint.BOTTOM_MIDDLE, cx, b }, { BoundingBoxPoint.BOTTOM_RIGHT, r, b },
			{ BoundingBoxPoint.RIGHT_MIDDLE, r, cy }, { BoundingBoxPoint.LEFT_MIDDLE, l, cy } };
		for (int i = 0; i < pos.length; i++)
			handles.add(makeHandle(new BoundingBoxPoint((int) pos[i][0], pos[i][1], pos[i][2], w, h, shape), model));
		return handles;
	}

	private static ShapeSelectionControlPoint makeHandle(ShapeSelectionControlPoint handle, cgContainerModel model)
	{
		cgGraphicAttribute attr = new cgGraphicAttribute(model);
		attr.setLineColor(Color.black);
		attr.setFillColor(Color.white);
		handle.setAttribute(attr);
		return handle;
	}
}
