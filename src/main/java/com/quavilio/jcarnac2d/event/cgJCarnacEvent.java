/*
 * Base event that adds an integer id and an untyped parameter to EventObject's source; all five
 * event kinds extend it.
 */
package com.quavilio.jcarnac2d.event;

import java.util.EventObject;

public class cgJCarnacEvent extends EventObject
{
	private int _id;
	private Object _param;
	
	public cgJCarnacEvent(Object source, Object param, int id)
	{
		super (source);
		_param = param;
		_id = id;
	}
	public Object getSource()
	{
		return super.getSource();
	}
	public Object getParameter()
	{
		return _param;
	}
	public int getID()
	{
		return _id;
	}
}
