package com.quavilio.jcarnac2d.event;

import java.awt.event.MouseEvent;

/**
 * A copy of a mouse event that is handed down a stack of views. A view that handles the
 * event consumes it, and isProcessed() then tells the stack to stop handing it on.
 */
public class cgMouseEvent extends MouseEvent
{
	/**
	 * Copies the given event.
	 */
	public cgMouseEvent(MouseEvent e)
	{
		super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx() | e.getModifiers(), e.getX(), e.getY(),
			e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
	}

	/**
	 * Returns true when a view has processed (consumed) the event.
	 */
	public boolean isProcessed()
	{
		return isConsumed();
	}
}
