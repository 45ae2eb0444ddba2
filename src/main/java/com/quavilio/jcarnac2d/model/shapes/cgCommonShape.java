/*
 * Holds the state and notification handling shared by drawable shapes: a rendering attribute, a
 * user object, visibility, a notification switch, a single listener and a rotation angle. Changes
 * go out through two channels, both silenced when _notify is false. The attribute receives connect
 * and disconnect events when it is attached, replaced, dropped or the shape is finalized, and the
 * one listener receives invalidation or visibility events. Subclasses supply getBoundingBox and
 * render and apply _angle themselves; rotate only stores it.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgShapeEventListener;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeInvalidater;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Point2D;

/**
 * <p><dt><b>Overview:</b><dd>cgCommonShape is designed as a base class for 2D shapes in cgJ and provides common properties along with 
 * Shape operations useful to drawing and manipulation. These properties consists of a rendering attribute for visualizing
 * the shape, a generic user object for whatever use, a visible flag for controlling visibility, a notification flag
 * and a rotation angle.
 * 
 * <dt><b>Design: <dd> The Common Shape provides the following concrete methods: 
 *
 * <dt> addShapeEventListener<dd>Each shape can be given a single listener.
 * <dt>removeShapeEventListener<dd>Removes the existing listener.
 * <dt> removeAllShapeEventListeners<dd> Removes the existing event listener.
 * <dt>getAttribute<dd> Accessor method for the cgAttribute
 * <dt>setAttribute<dd> Sets the cgAttribute for this shape and invalidates the shape to force a draw.
 * <dt>getUserHandle<dd>Returns the user object
 * <dt>setUserHandle<dd>Sets the user object
 * <dt>isFixedSize<dd> Determines if this shape has a fixed size when rendering  
 * <dt>setFixedSize<dd> Accessor method to set the rendering shape to a fixed size when rendering
 * <dt>isVisible<dd> Returns true if this Shape is visible 
 * <dt>setVisible<dd> Sets whether this Shape is visible and notifies the listener.
 * <dt>isNotificationEnabled<dd>This method returns whether or not notification is on.
 *			 If the notification flag is off, then no call is made to the listener. This is most useful 
 *			 when computationally intensive modifications are performed to the shape, and it is desired
 *			 that the listener is not notified of each change.
 * <dt>setNotification<dd>This calls allows the notification flag to be put in the ON state if arg is TRUE
 *			 or OFF if arg is FALSE.
 * <dt>invalidateShape<dd>Notifies the listener that the shape has changed.
 * <dt>finalize<dd> Called to notify the associated cgAttribute that this cgShape is done
 * <dt>getBoundingBox<dd>This is an abstract method that must be overridden by subclasses. 
 * <dt>render<dd>This is an abstract method that must be overridden: It draws this cgShape 
 * with the cgShapeRenderer. <br>
 */
public abstract class cgCommonShape implements cgShape, cgShapeInvalidater, Cloneable
{
	/** Attribute */
	protected		cgAttribute	_attr = null;

	/** Object for whatever user wants to put in */
	protected		Object	_userHandle = null;

	/** Whether Shape is visible or not */
	protected		boolean	_visible = true;

	/** Whether Shape is notify or not */
	protected		boolean	_notify = true;

	/** Listeners for this Shape */
	protected		cgShapeEventListener _listener = null;

	/** rotation variable in degrees. 0 by default (no rotation). */
	protected 		float _angle=0.0f;

	/**
	 * Clones this shape, creating a new and identical copy.
	 * 
	 * @return the clone shape.
	 */
	public Object clone () 
	{
		cgCommonShape clnobj = null;

		try 
		{
			// The shallow copy shares the original's attribute and listener, so both are cleared
			// from the copy before the attribute is duplicated.
			clnobj = (cgCommonShape)super.clone();				// first, get a shallow copy
			clnobj._attr = null;
			clnobj.removeAllShapeEventListeners();				// Remove listeners
			// The cast requires the attribute to be a cgGraphicAttribute; any other cgAttribute
			// type makes clone throw ClassCastException.
			cgGraphicAttribute fattr = (cgGraphicAttribute) getAttribute();
			if( fattr != null )
			{
				// The copy holds no attribute yet, so setAttribute treats this as a first
				// attachment and, with notification on, sends a connect for the duplicate only.
				clnobj.setAttribute (fattr.duplicate());		// clone our cgAttribute
			}
		}
		catch (CloneNotSupportedException cloneNotSupportedException)
		{
			// Object.clone throws this only for classes that do not implement Cloneable, and this
			// class implements it, so the null result is not reached.
			clnobj = null;
		}

		return (Object)clnobj;
	}//clone()

	/**
	 * Adds the listener to this cgShape.  Only one ShapeEventListener is allowed.
	 * @param listener cgShapeEventListener: listener to add
	 */
	public void addShapeEventListener(cgShapeEventListener listener) 
	{
		// Only an empty slot accepts a listener. Registering the same listener again still throws,
		// and passing null while empty leaves the slot empty.
		if( _listener == null ) 
		{
			_listener = listener;
		}
		else 
		{
			throw new IllegalArgumentException("cannot add ShapeEventListener:: only one listener per shape allowed");
		}
	}

	/**
	 * Removes the listener from this cgShape if it is the current one.
	 * @param listener cgShapeEventListener: listener to remove
	 */
	public void removeShapeEventListener(cgShapeEventListener listener) 
	{
		// Compared by reference, so passing a different listener leaves the current one in place
		// without error.
		if( _listener == listener ) 
		{
			_listener = null;
		}
	}

	/**
	 * Removes all listeners from this cgShape
	 */
	public void removeAllShapeEventListeners() 
	{
		_listener = null;
	}

	/**
	 * Returns the cgAttribute used for rendering this cgShape.
	 * @return cgAttribute
	 */
	public cgAttribute getAttribute() {
		return _attr;
	}

	/** Sets the cgAttribute for this shape. When an Attribute is set for a given Shape, it invalidates
	 * the shape to force a draw. The old and new attributes are notified of the disconnection and connection
	 * if notification is on.
	 * @param attr cgAttribute: attribute to modify the shape
	 */
	public void setAttribute(cgAttribute attr) 
	{
		// Setting null when none is set is a no-op: no events and no invalidation.
		if( _attr == null && attr == null )
		{
			return;
		}
		// Uses the current attribute's equals, so an equal but distinct attribute is not stored
		// and sends no events.
		if( _attr != null && _attr.equals(attr) )
		{
			return;  // already set to the new cgAttribute
		}
		// Three cases follow. First attachment sends only a connect, dropping sends only a
		// disconnect, and replacement sends the old attribute's disconnect before the new one's
		// connect. With _notify false all events are skipped, yet the attribute still changes.
		if( _attr == null )			// if new one added
		{
			if( _notify )
			{
				// attr cannot be null here, because the null-to-null case already returned.
				attr.attributeInvalidated(cgEventCreator.createAttributeConnectedEvent (this,attr));  // notify that we are using it
			}
		}
		else 
		{
			if( attr == null )	// if we are dropping the old one
			{
				if( _notify )
				{
					_attr.attributeInvalidated(cgEventCreator.createAttributeDisconnectedEvent (this,_attr));  // notify that we are no longer using it
				}
			}
			else			// else we are replacing the old one
			{
				if( _notify )
				{
					_attr.attributeInvalidated(cgEventCreator.createAttributeDisconnectedEvent (this,_attr));  // notify that we are no longer using it
					attr.attributeInvalidated(cgEventCreator.createAttributeConnectedEvent (this,attr));  // notify that we are using the new one
				}
			}
		}

		// Stored only after the events, so during attributeInvalidated the shape still reports the
		// old attribute.
		_attr = attr;
		// The invalidation is itself gated by _notify inside invalidateShape.
		invalidateShape(this);
	}

	/**
	 * Sets an object to this shape.  This sets a user object which allows a user to store some object to a Shape.
	 * @param t Object t:  object for this shape
	 */
	public void setUserHandle(Object t) 
	{
		_userHandle = t;
	}

	/**
	 * Retrieves the user object stored in this shape.
	 * @return Object
	 */
	public Object getUserHandle() 
	{
		return _userHandle;
	}

	/**
	 * Returns whether this Shape has a fixed size when rendering.  Always false for this class.
	 * @return whether the shape is fixed size
	 */
	public boolean isFixedSize() 
	{
		return false;
	}

	/**
	 * Sets this shape to be rendered fixed size.  This class does not support fixed size rendering.
	 * @param fs If the shape is fixed size
	 * @throws IllegalArgumentException if fs is true
	 */
	public void setFixedSize(boolean fs) 
	{
		// false is accepted and ignored because nothing is stored.
		if( fs == true )
		{
			throw new IllegalArgumentException("cannot set shape to be fixed size: only shapes based on the anchored shape can have this flag in <true> state");
		}
	}

	/**
	 * Return true if this shape is visible.
	 * @return boolean
	 */
	public boolean isVisible() 
	{
		return _visible;
	}

	/**
	 * Set the visibility of this shape and notify the listener if notification is on.
	 * @param show true if the shape is visible.
	 */
	public void setVisible(boolean show) 
	{
		// The flag changes even when notification is off; only the event is skipped.
		_visible = show;

		if( ! _notify )
		{
			JCarnac.db("Shape Invalidate: notification is off ");
			return;
		}
		JCarnac.db("Shape Invalidate: notify layer ");

		// notify listener that we have been changed.
		if( _listener != null ) 
		{
			// Visible and invisible changes send distinct event types, both with a null region,
			// and an event goes out even if the value did not change.
			if( show == true )
			{
				_listener.shapeInvalidated (cgEventCreator.createShapeVisibleEvent (this, null));
			}
			else
			{
				_listener.shapeInvalidated (cgEventCreator.createShapeInvisibleEvent (this, null));
			}
		}
	}

	/**
	 * Returns whether this shape has notification turned on.
	 * @return boolean 
	 */
	public boolean isNotificationEnabled() 
	{
		return _notify;
	}

	/**
	 * Set the notification state of this shape.   Turn on or off the notification state for this shape.
	 * @param notify true if notification is enabled.
	 */
	public void setNotification(boolean notify) 
	{
		// Re-enabling does not replay changes made while notification was off. They reach the
		// listener only if invalidateShape is called afterward.
		_notify = notify;
	}

	/**
	 * Called when this shape is modified.  The parameters denote the region that has been modified.
	 * This method will forward the shape for redraw if necessary.
	 * @param x x position of invalidated region
	 * @param y y position of invalidated region
	 * @param width width of invalidated region
	 * @param height height of invalidated region
	 */
	public void invalidateShape(double x, double y, double width, double height) 
	{
		if( ! _notify )
		{
			JCarnac.db("Shape Invalidate: notification is off ");
			return;
		}
		JCarnac.db("Shape Invalidate: notify layer ");
		// notify listener that we have been changed.
		if( _listener != null ) 
		{
			// The region is built as a new cgRect from origin plus width and height, not from two
			// corners.
			_listener.shapeInvalidated (cgEventCreator.createShapeInvalidatedEvent (this, new cgRect(x, y, width, height)));
		}
	}

	/**
	 * Called when this shape is modified.  The parameters denote the region that has been modified.
	 * This method will forward the shape for redraw if necessary.
	 * @param dirty_area area this shape occupies that is dirty
	 */
	public void invalidateShape(cgRect dirty_area) 
	{
		if( ! _notify )
		{
			JCarnac.db("Shape Invalidate: notification is off ");
			return;
		}
		JCarnac.db("Shape Invalidate: notify layer ");
		// notify listener that we have been changed.
		if( _listener != null ) 
		{
			_listener.shapeInvalidated (cgEventCreator.createShapeInvalidatedEvent (this, dirty_area));
		}
	}

	/**
	 * Called when this shape is modified.  This consists of the shape passed-in and this shape.
	 * This method will forward the shape for redraw if necessary.
	 * @param s the cgShape that is dirty.
	 */
	public void invalidateShape(cgShape s) 
	{
		if( ! _notify )
		{
			JCarnac.db("Shape Invalidate: notification is off ");
			return;
		}
		JCarnac.db("Shape Invalidate: notify layer ");

		// notify listener that we have been changed.
		if( _listener != null ) 
		{
			// This overload passes the shape itself rather than a region; the no-argument form and
			// setAttribute both call it with this shape.
			_listener.shapeInvalidated (cgEventCreator.createShapeInvalidatedEvent (this, s));
		}
	}

	/**
	 * Invalidates this whole shape.
	 */
	public void invalidateShape() 
	{
		invalidateShape(this);
	}

	/**
	 * Called to notify the associated cgAttribute that this cgShape as been disconnected
	 * from it.
	 */
	protected void finalize() 
	{
		// Sends the same disconnect event that setAttribute(null) would, only when notification is
		// on, and leaves _attr set.
		if( ( _attr != null ) && ( _notify ) ) 
		{
			_attr.attributeInvalidated(cgEventCreator.createAttributeDisconnectedEvent (this,_attr));  // notify that we are no longer using it
		}
	}

	/**
	 * This may be called by clients to determine the bounding box for this Shape.
	 * @param matrix cgTransformation: transformation
	 * @return cgRect
	 */
	public abstract cgRect getBoundingBox(cgTransformation matrix);

	/**
	 * Core method for rendering the Shape.  Shape that is draw with the renderer in
	 * the context specified by cliprect.
	 * @param r cgShapeRenderer r the renderer that is doing the rendering
	 * @param cliprect cgRect dimensions of where to draw.
	 */
	public abstract void render(cgShapeRenderer r, cgRect cliprect);


	/**
	 * Returns the geometry editor for this shape.
	 *
	 * @return null for this class
	 */
	public cgGeometryEditor getEditor() 
	{
		// Subclasses with an editor override this, as cgArrow does.
		return null;
	}

	/**
	 * Rotated-render hook taking an angle and a rotation center. The default draws nothing, so a
	 * part rendered through it must override it to appear when rotated.
	 */
	protected void render(cgShapeRenderer s, cgRect rc, double ang, Point2D.Double center){
	}
	
	/**
	 * rotate this shape around it center.
	 * @param ang the rotation angle
	 */
	public void rotate(float ang){
		// Only stores the angle. No invalidation is sent and no bounds are recomputed here;
		// subclasses apply it when bounding or rendering.
		_angle=ang;
	}
		
	/**
	 * @return float -- the angle in degrees for this shape
	 */
	public float getRotationAngle(){
		return _angle;
	}

}//end cgCommonShape
