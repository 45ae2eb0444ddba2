package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;

/**
 * A control point (handle) shown around a selected shape. It is a small box centred on
 * a point of the shape, which can be picked in the control layer; it knows its id (a
 * bounding box orientation or a vertex index) and the shape it belongs to.
 */
public class ShapeSelectionControlPoint extends cgRectangle
{
	private int _id;
	private cgShape _selectedShape;

	/**
	 * Creates the handle centred on (center_x, center_y).
	 *
	 * @param id the orientation or vertex index of the handle
	 * @param width the width of the handle box
	 * @param height the height of the handle box
	 * @param shape the shape the handle belongs to
	 */
	public ShapeSelectionControlPoint(int id, double center_x, double center_y,
		double width, double height, cgShape shape)
	{
		super(center_x - width / 2, center_y - height / 2, center_x + width / 2, center_y + height / 2);
		_id = id;
		_selectedShape = shape;
	}

	/**
	 * Returns the orientation or vertex index of the handle.
	 */
	public int getID()
	{
		return _id;
	}

	/**
	 * Returns the shape the handle belongs to.
	 */
	public cgShape getSelectedShape()
	{
		return _selectedShape;
	}
}
