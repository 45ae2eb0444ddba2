/*
 * Defines the attribute event: a cgJCarnacEvent whose numeric id is one of the constants below.
 * The ids run from 0 for a general change up to 6 for a composite change. cgAttributeEventAdapter
 * switches on that id to choose a handler.
 */
package com.quavilio.jcarnac2d.event;

/**
 * This class represents an attribute event used by jCarnac library.
 */
public class cgAttributeEvent extends cgJCarnacEvent
{
	/**
	 * Represents an undefined state.
	 */
	static public final int CG_ATTR_ALL 	= 0;
	/**
	 * Represents the event state when a attribute is Connected to a Shape object.
	 */
	static public final int CG_ATTR_CONNECT 	= 1;
	/**
	 * Represents the event state when a attribute is Disconnected to a Shape object.
	 */
	static public final int CG_ATTR_DISCONNECT 	= 2;
	/**
	 * Represents the event state when a attribute stroke has changed.
	 */
	static public final int CG_ATTR_STROK 	= 3;
	/**
	 * Represents the event state when a attribute fill changed.
	 */
	static public final int CG_ATTR_FILL 	= 4;
	/**
	 * Represents the event state when a attribute text has changed.
	 */
	static public final int CG_ATTR_TEXT 	= 5;
	/**
	 * Represents the event state when a graphic attribute composit's has changed.
	 */
	static public final int CG_ATTR_COMP 	= 6;
	
	/**
	 * The constructor is protected, so outside this package only subclasses can call it;
	 * cgEventCreator, in the same package, builds each kind with its matching id.
	 */
	protected cgAttributeEvent(Object source, Object param, int id)
	{
		super(source, param, id);
	}

}
