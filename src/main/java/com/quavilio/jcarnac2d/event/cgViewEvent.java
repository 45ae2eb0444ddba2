/*
 * View event with id 1 for a transformation change, or 0 for any other change.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class represents a view event used by jCarnac library.
 * 
 *
 */
public class cgViewEvent extends cgJCarnacEvent
{
	
	static public final int CG_VIEW_ALL 	= 0;
	static public final int CG_VIEW_TRANSFORMATION 	= 1;
	
	
	public cgViewEvent (Object source, Object param, int id)
	{
		super(source, param, id);
	}

}
