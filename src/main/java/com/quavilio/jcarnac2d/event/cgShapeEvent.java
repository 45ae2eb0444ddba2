/*
 * Shape event whose id is 1 for a geometry change, 2 or 3 for a visibility change, or 0 when the
 * whole shape state is invalid; cgShapeEventAdapter switches on this id.
 */
package com.quavilio.jcarnac2d.event;

public class cgShapeEvent extends cgJCarnacEvent
{
	/**
	 * Represents the event state when a shape geometry is changed.
	 */
	static public final int CG_SHAPE_GEOMETRY = 1;
	/**
	 * Represents the event state when a shape is visible.
	 */
	static public final int CG_SHAPE_VISIBLE = 2;
	/**
	 * Represents the event state when a shape is invisible.
	 */
	static public final int CG_SHAPE_INVISIBLE = 3;
	/**
	 * Represents the event state when a shape has to change all its status.
	 */
	static public final int CG_SHAPE_ALL = 0;
	
	
	public cgShapeEvent(Object source, Object param, int id)
	{
		super(source, param, id);
	}
}
