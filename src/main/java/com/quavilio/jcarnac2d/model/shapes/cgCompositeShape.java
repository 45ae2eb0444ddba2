/*
 * Groups child shapes into one shape that is drawn, bounded and edited as a unit. Children live in
 * an ordered list, and that order is the drawing order. The composite registers itself as a
 * shape-event listener on every child it adds, so an invalidation raised by any child is forwarded
 * through this composite. Rendering combines the renderer's transformation, the local
 * transformation, a rotation about the centre of the unrotated bounds and a shift to the
 * bounding-box origin, then draws each visible child whose transformed box meets the clip
 * rectangle. An optional composite attribute replaces each child's attribute only while that child
 * is being drawn.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgCompositeShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgShapeEvent;
import com.quavilio.jcarnac2d.event.cgShapeEventListener;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class cgCompositeShape
	extends cgCommonShape
	implements cgShapeEventListener {

	/**
	 * One editor instance is shared by every composite, and getEditor returns the same object each
	 * time, so any state it keeps is shared by all composites.
	 */
	private static cgCompositeShapeEditor _my_geometry_editor =
	                                                          new cgCompositeShapeEditor();

	/**
	 *  The list of cgShape objects comprising the cgComposite.
	 */
	protected List _shapes;

	/**
	 *  The rectangle that bounds the cgComposite.
	 */
	protected cgRect _bbox;

	/**
	 *  The local transformation of the cgComposite.
	 */
	protected cgTransformation _lt;

	/**
	 *  Creates a buffer for composite shapes using a default size of 10.
	 */
	public cgCompositeShape() {
		// The 10 is only the initial capacity; the composite starts with no shapes and the list
		// grows as shapes are added.
		_shapes = new ArrayList(10);
		// The default rectangle matters only for its x and y, which render and
		// getBBoxWithoutRotation use as the offset applied to all children.
		_bbox = new cgRect();
	} /* cgCompositeShape() */

	/**
	 *  Creates the buffer for composite shape objects using the specified size.
	 *  
	 *  @param size the number of objects in the composite.
	 */
	public cgCompositeShape(int size) {
		// size sets only the initial capacity; getTotalShapes still returns zero after
		// construction.
		_shapes = new ArrayList(size);
		_bbox = new cgRect();
	} /* cgCompositeShape( int size ) */

	/**
	 *  Creates a new object that is identical to the receiver.
	 *  
	 *  @return a clone of the receiver.
	 */
	public Object clone() {
		// The copy from super.clone is given its own list, bounding rectangle and local
		// transformation below, so that later edits to the clone's children or geometry do not
		// reach this composite.
		cgCompositeShape shape = (cgCompositeShape) super.clone();

		if (_shapes != null) {
			// A fresh empty list is installed before the loop, and the cloned children are added
			// to it through addShape, so the clone rather than this composite becomes their
			// listener.
			shape.setShapeList(new ArrayList(10));
		}
		if (_bbox != null) {
			shape.setBboxRect(new cgRect(_bbox));
		}
		if (_lt != null) {
			shape.setLocalTrans(new cgTransformation(_lt));
		}

		// Walks this composite's children, not the clone's, and adds a copy of each to the clone
		// in the same order; each child's clone must be a cgCommonShape or the cast throws
		// ClassCastException.
		Iterator it = getShapes();

		while (it.hasNext()) {
			shape.addShape((cgCommonShape) ((cgShape) it.next())
			                                                    .clone());
		}

		return ((Object) shape);
	} // clone()

	/**
	 * Used by clone method
	 * @param l
	 */
	private void setShapeList(List l) {
		_shapes = l;
	} // setShapeList()

	/**
	 * Used by clone method
	 * @param r
	 */
	private void setBboxRect(cgRect r) {
		_bbox = r;
	} // setBboxRect()

	/**
	 * Used by clone method
	 * @param l
	 */
	private void setLocalTrans(cgTransformation l) {
		_lt = l;
	} // setLocalTrans()

	/**
	 *  Gets an Iterator to iterate over the shapes comprising the composite shape.
	 *
	 *  @return An iterator over cgShape objects.
	 */
	public Iterator getShapes() {
		// Each call returns a new ShapeIterator that reads the live list by index. Shapes appended
		// during iteration are therefore visited, a removal before the current position makes it
		// skip an element, and remove is not supported.
		return ((Iterator) new ShapeIterator());
	}

	/**
	 * Gets a simple shape from the collection of 
	 * shapes at a given index.
	 *
	 * @param index an index into the list of shapes that are contained by this compoiste shape. index must be within the inclusive bounds of zero to (size-1)
	 * @return The specified shape contained by this composite shape.
	 */
	public cgCommonShape getShape(final int index) {
		// Throws IndexOutOfBoundsException outside 0 to getTotalShapes()-1. It throws
		// ClassCastException if the stored child was added through addShape(cgShape) and is not a
		// cgCommonShape.
		return ((cgCommonShape) _shapes.get(index));
	}

	/**
	 * Determines the position of the specified shape inside the buffer.
	 *
	 * @param shape the shape to search for.
	 * @return the position of the shape, where zero represents the shape that was inserted first.
	 */
	public int getShapeIndex(final cgCommonShape shape) {
		// Uses the list's equals-based search, so it returns -1 when the shape is absent and the
		// first position when the shape was added more than once.
		return (_shapes.indexOf(shape));
	}

	/**
	 * Determines the position of the specified shape.
	 *
	 * @param shape the shape to search for.
	 * @return the position of the shape, where zero represents the shape that was inserted first.
	 */
	public int getShapeIndex(final cgShape shape) {
		// Same search as the cgCommonShape overload; -1 means the shape is not in the composite.
		return (_shapes.indexOf(shape));
	}

	/**
	 * Gets the total number of shapes contained within the container.
	 *
	 * @return total number of shapes contained by the cgComposite.
	 */
	public final int getTotalShapes() {
		return (_shapes.size());
	}

	/**
	 *  Adds a new shape to the array.
	 *  
	 *  @param newShape the new shape to be added.
	 */
	public void addShape(final cgCommonShape newShape) {
		// There is no duplicate check, so adding the same shape twice puts it in the list twice
		// and render draws it twice.
		_shapes.add(newShape);
		// Registering as listener is what lets the child's shapeInvalidated events reach this
		// composite; removeShape undoes it.
		newShape.addShapeEventListener(this);
	}

	/**
	 *  Adds the specified shape to the existing set.
	 *  
	 *  @param newShape the shape to be added to the composite shape.
	 */
	public void addShape(final cgShape newShape) {
		_shapes.add(newShape);
		newShape.addShapeEventListener(this);
	}

	/**
	 * Removes the specified shape from the composite shape. 
	 * If the given shape is not contained in the set of shapes in the buffer
	 * then the list is left unchanged. 
	 *
	 * @param oldShape the shape to be removed.
	 */
	public void removeShape(final cgCommonShape oldShape) {
		// Only the first occurrence is removed, but the listener is dropped even when the shape
		// was not in the list.
		_shapes.remove(oldShape);
		oldShape.removeShapeEventListener(this);
	} // removeShape()

	/**
	 * Removes the specified shape from the composite shape. 
	 * If the given shape is not contained in the set of shapes in the buffer
	 * then the list is left unchanged.
	 *
	 * @param oldShape the shape to be removed.
	 * @return the shape passed in.
	 */
	public cgShape removeShape(final cgShape oldShape) {
		_shapes.remove(oldShape);
		oldShape.removeShapeEventListener(this);

		return (oldShape);
	}

	/**
	 * Determines whether the specified shape is contained in the buffer.
	 *
	 * @param specifiedShape the shape to test for containment.
	 * @return true if the shape is contained, false otherwise.
	 */
	public boolean containsShape(cgShape specifiedShape) {

		// A null argument returns false without searching the list.
		if (specifiedShape == null) {
			return (false);
		} else {
			return (_shapes.contains(specifiedShape));
		}
	} // containsShape()

	/**
	 * swapShape
	 * Swap the position of two shapes in the composite shape. Neither shape
	 * is transformed in any way, they are just swapped in their positions in the buffer.
	 *
	 * @param firstShape
	 * @param secondShape 
	 */
	public void swapShape(final cgCommonShape firstShape,
	                       final cgCommonShape secondShape) {

		// Both shapes must already be in the list, because indexOf gives -1 for an absent one and
		// set(-1, ...) throws IndexOutOfBoundsException. If only the second is absent, the first
		// set has already run when the exception is thrown. Example: [A,B,C] with swapShape(A,C)
		// gives [C,B,A].
		int firstIndex = _shapes.indexOf(firstShape);
		int secondIndex = _shapes.indexOf(secondShape);

		_shapes.set(firstIndex, secondShape);
		_shapes.set(secondIndex, firstShape);
	} // swapShape()

	/**
	 * Swap the position of two shapes in the composite shape.
	 * @param firstShape
	 * @param secondShape 
	 */
	public void swapShape(final cgShape firstShape,
	                       final cgShape secondShape) {

		// Same precondition and behaviour as the cgCommonShape overload.
		int firstIndex = _shapes.indexOf(firstShape);
		int secondIndex = _shapes.indexOf(secondShape);

		_shapes.set(firstIndex, secondShape);
		_shapes.set(secondIndex, firstShape);
	} // swapShape()

	/**
	 * Move a shape to the front of the list. The rendering order is such
	 * that the first shape rendered is the first shape added. This affects overlapping shapes,
	 * if one shape has a smaller index it is further towards the back. In addition to that
	 * when performing a hit test and intersection, the shape with the largest index is
	 * hit first, so if shapes of smaller index overlap they will be missed by the hit test.
	 * @param shape the shape to move to the last place in the list.
	 */
	public void moveShapeFront(final cgCommonShape shape) {

		// Removing and re-appending moves the shape to the last index, which render draws last and
		// so on top. For example, [A,B,C] with B gives [A,C,B]. An absent shape leaves the list
		// untouched.
		if (_shapes.contains(shape)) {
			_shapes.remove(shape);
			_shapes.add(_shapes.size(), shape);
		}

		return;
	} // moveShapeFront()

	/**
	 * Move a shape to the last place in the list.
	 * @param shape 
	 */
	public void moveShapeFront(final cgShape shape) {

		// Same reordering as the cgCommonShape overload: the shape ends at the last index.
		if (_shapes.contains(shape)) {
			_shapes.remove(shape);
			_shapes.add(_shapes.size(), shape);
		}

		return;
	} // moveShapeFront()

	/**
	 * Move a shape to the back of the list. The rendering order is such
	 * that the first shape rendered is the first shape added. This affects overlapping shapes,
	 * if one shape has a smaller index it is further towards the back. In addition to that
	 * when performing a hit test and intersection, the shape with the largest index is
	 * hit first, so if shapes of smaller index overlap they will be missed by the hit test.
	 * @param shape the shape to move to the first place in the list.
	 */
	public void moveShapeBack(final cgCommonShape shape) {

		// Reinserting at index 0 makes the shape the first one drawn. For example, [A,B,C] with C
		// gives [C,A,B].
		if (_shapes.contains(shape)) {
			_shapes.remove(shape);
			_shapes.add(0, shape);
		}

		return;
	} // moveShapeBack()

	/**
	 * Move a shape to the first place in the list.
	 * @param shape 
	 */
	public void moveShapeBack(final cgShape shape) {

		// Same reordering as the cgCommonShape overload: the shape ends at index 0.
		if (_shapes.contains(shape)) {
			_shapes.remove(shape);
			_shapes.add(0, shape);
		}

		return;
	} // moveShapeBack()

	/**
	 *  This is a cgShape protocol method. It is used to actually draw the instance of cgShape to the
	 *  renderer. This is a rendering primitive. There are two cases that must be considered; if the renderer is
	 *  not a cgModelRenderer then it does not cue the renderer, that is responsibility of the caller. In this
	 *  case it is assumed that the caller has already done so. In this case it is assumed that the renderer's
	 *  model coordinates also have te rotation angles removed so that we can safely render without the
	 *  complication of dealing with rotation. 
	 *  @param renderer is a reference to the instance of cgShapeRenderer to operate on.
	 *  @param b is a rectangle that is about the area that is to be redrawn.
	 *  @see com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer
	 */
	public void render(final cgShapeRenderer renderer, final cgRect b) {
		// Keeps the renderer's current transformation so a cgModelRenderer can be given it back
		// after all children are drawn.
		cgTransformation oldTransformation = renderer.getTransformation();
		cgShape shape = null;
		cgAttribute prevattribute = null;
		cgTransformation finalTransformation = new cgTransformation();

		// concatenate all transformations into a single transformation
		finalTransformation.concatenate(oldTransformation);

		// _lt is optional; without it only the renderer's transformation, the rotation and the
		// offset are applied.
		if (_lt != null) {
			finalTransformation.concatenate(_lt);
		}

		cgRect r = getBBoxWithoutRotation();

		// With AffineTransform concatenation the step added last acts first on a child's
		// coordinates. They are shifted by the _bbox origin, rotated by _angle about the centre of
		// the unrotated bounds, then mapped by the local and renderer transformations.
		finalTransformation.rotate(_angle, r.getCenterX(), r.getCenterY());
		if (_bbox != null) {
			finalTransformation.translate(_bbox.x, _bbox.y);
		}
		// Other renderers keep whatever transformation they already had, and finalTransformation
		// then serves only for the clip test below.
		if (renderer instanceof cgModelRenderer) {
			((cgModelRenderer) renderer).setTransformation(finalTransformation);
		}

		// The clip rectangle in device space, where each child's box is compared with it.
		cgRect deviceClip = oldTransformation.transformRect(b);

		// Children are visited in list order, so a later shape is drawn over an earlier one.
		for (int i = 0; i < _shapes.size(); i++) {
			shape = null;
			boolean oldnotify = false;

			shape = (cgShape) _shapes.get(i);
			if (shape != null) {

				// Here we have the shape and so check to see whether and attribute stored inside
				// the composite should be used 
				if (shape.isVisible()) {
					// When the composite has its own attribute, each child's attribute is swapped
					// for it only for this draw. The child's notification is switched off during
					// the swap, and its previous setting is saved in oldnotify.
					if (_attr != null) {
						oldnotify = (
						              (cgCommonShape) shape
						             ).isNotificationEnabled();
						( (cgCommonShape) shape ).setNotification(false);
						prevattribute = shape.getAttribute();
						shape.setAttribute(_attr);
					}

					// check to see if the bounding box intersects the cliprect
					Rectangle2D.Double d = finalTransformation.transformRect(shape.getBoundingBox(finalTransformation));

					// A child whose bounding box under the combined transformation misses the clip
					// rectangle b under the renderer's transformation is not drawn.
					if (
					     deviceClip.intersects(d.getX(), d.getY(), d.getWidth(),
					                  d.getHeight())
					   ) {
						// A cgModelRenderer is asked to render the child; any other renderer is
						// passed to the child's own render method.
						if (renderer instanceof cgModelRenderer) {
							( (cgModelRenderer) renderer ).render(shape, b);
						} else {
							shape.render(renderer, b);
						}
					}

					// Puts back the child's own attribute and notification setting so that the
					// override does not outlast this draw.
					if (_attr != null) {
						shape.setAttribute(prevattribute);

						( (cgCommonShape) shape ).setNotification(oldnotify);
					}
				}
			}
		}

		// restore old transformation
		if (renderer instanceof cgModelRenderer) {
			((cgModelRenderer) renderer).setTransformation(oldTransformation);
		}
	} // render()

	/**
	 *  Gets the local transformation used to transform the composite shape.
	 *  
	 *  @return the local transformation.
	 */
	public cgTransformation getLocalTransformation() {
		return (_lt);

	} // getLocalTransformation()

	/**
	 *  Sets the local transformation used to transform the composite shape.
	 *  
	 *  @param a the local transformation for the composite.
	 */
	public void setLocalTransformation(final cgTransformation a) {
		// The transformation is stored by reference, not copied, so later changes by the caller
		// affect rendering and bounds; no invalidation is raised here.
		_lt = a;

	} // setLocalTransformation()

	/**
	 * Assigns an attribute to the composite shape. While the composite renders,
	 * this attribute temporarily replaces the attribute of each child shape.
	 *
	 * @param _myAttr the attribute to associate with the composite shape.
	 */
	public void setAttribute(final cgAttribute _myAttr) {

		// These two early returns make the call do nothing, with no events and no invalidation,
		// when the attribute is not actually changing.
		if ((_attr == null) && (_myAttr == null)) {

			// null attributes has no effect on null attributes
			return;
		}

		// Sameness is decided by equals, so an equal but distinct attribute object is not stored.
		if ( (_attr != null) && _attr.equals(_myAttr)) {

			// no effect when changing between equal attributes
			return;
		}

		// Only when notification is enabled are the attributes told: the old one gets a
		// disconnected event and the new one a connected event, in that order when both exist.
		if ((_attr == null) && _notify) {

			// Previously had no attribute assigned, now being given one
			_myAttr.attributeInvalidated(cgEventCreator.createAttributeConnectedEvent(
					this, _myAttr));
		} else if ( (_myAttr == null) && _notify) {

			// Previously had an attribute assigned and now being assigned no
			// attribute
			_attr.attributeInvalidated(cgEventCreator.createAttributeDisconnectedEvent(
					this, _attr));
		}
		else if (_notify) {

			// This case implies that _attribute is NOT null.
			_attr.attributeInvalidated(cgEventCreator.createAttributeDisconnectedEvent(
					this, _attr));
			_myAttr.attributeInvalidated(cgEventCreator.createAttributeConnectedEvent(
					this, _myAttr));
		}

		// The attribute is stored and the composite invalidated whether or not notification is on.
		_attr = _myAttr;
		invalidateShape(this);
	} // setAttribute()

	/**
	 *  Handles the case when a shape has changed, event is a shapeInvalidated event, the cgComposite simply
	 *  fires a shapeInvalidated event.
	 *  
	 *  @param shapeEvent the shape invalidated event.
	 */
	public void shapeInvalidated(final cgShapeEvent shapeEvent) {
		// Passes the child that raised the event to invalidateShape; the event source must be a
		// cgShape or the cast fails.
		invalidateShape((cgShape) shapeEvent.getSource());

	}

	/**
	 *  Sets the rectangle that describes the composite shape.
	 *  
	 *  @param b the rectangle that will bound the composite, in the coordinate system applied by the local transformation.
	 */
	public void setBoundingBox(final cgRect b) {
		// Stored by reference; the code here uses only its x and y, as the offset applied to the
		// children.
		_bbox = b;
	} /* setBoundingBox( Rectangle b ) */

	/**
	 * Gets the bounding box of the composite, after applying the local transformation.
	 * The returned bounding box is suitably transformed to take into account any rotation
	 * that is currently being applied to the shape.
	 *
	 * @param transform not used.
	 * @return a rectangle that describes the bounding box of the composite.
	 */
	public cgRect getBoundingBox(final cgTransformation transform) {

		// Builds the same rotation about the centre of the unrotated bounds that render uses, but
		// without any renderer transformation, and maps those bounds through it with
		// transformRect. The unrotated bounds already hold the local transformation.
		cgTransformation finalTransformation = new cgTransformation();

		cgRect r = getBBoxWithoutRotation();

		finalTransformation.rotate(_angle, r.getCenterX(), r.getCenterY());

		return (finalTransformation.transformRect(r));
	} // getBoundingBox()

	/**
	 *  Gets the bounding box as computed from the constituent shapes.
	 *  
	 *  @return the bounding box for the composite.
	 */
	protected cgRect getBBoxWithoutRotation() {

		// An empty composite returns a default cgRect instead of a union of child boxes.
		if (_shapes.size() <= 0) {

			// Did the user call me before adding shapes?
			return (new cgRect());
		}

		cgRect r = new cgRect();
		cgRect bb = null;
		cgRect nextbb = null;
		cgShape next = null;

		// Set the initial set of bounds for the bounding box of all
		next = (cgShape) _shapes.get(0);

		// An anchored child is asked for its box with an identity transformation and any other
		// child with null; the loop below repeats the same choice.
		if (next instanceof cgAnchoredShape) {
			bb = next.getBoundingBox(new cgTransformation());
		} else {
			bb = next.getBoundingBox(null);
		}

		// The first child's box is copied so the union grows a new rectangle rather than altering
		// that child's box.
		r = new cgRect(bb);

		// Computes the union bounding box of all shape components of this composite
		for (int i = 1; i < _shapes.size(); i++) {
			next = (cgShape) _shapes.get(i);
			if (next instanceof cgAnchoredShape) {
				nextbb = next.getBoundingBox(new cgTransformation());
			} else {
				nextbb = next.getBoundingBox(null);
			}

			// Rectangle2D.union writes into r itself. For example, boxes (0,0,10,10) and
			// (5,5,10,10) give r = (0,0,15,15).
			Rectangle2D.union(r, nextbb, r);
		}

		cgTransformation at = new cgTransformation();

		// Translating first and concatenating _lt second means the union is mapped by the local
		// transformation and then shifted by the _bbox origin. With no _lt and _bbox at (100,50),
		// the example union becomes (100,50,15,15).
		if (_bbox != null) {
			at.translate(_bbox.x, _bbox.y);
		}
		if (_lt != null) {
			at.concatenate(_lt);
		}

		return (at.transformRect(r));
	} // getBBoxWithoutRotation()

	/**
	 * Gets the editor component that allows a cgEditor to manage the composite shape.
	 *
	 * @return the editor object that manages editing of the composite shape.
	 */
	public cgGeometryEditor getEditor() {
		return (_my_geometry_editor);
	}

	/**
	 * ShapeIterator
	 * Internal class used to iterate over shapes.
	 */
	class ShapeIterator
		implements Iterator { // class ShapeIterator

		/**
		 * The current index within the iteration.
		 */
		private int _index = 0;

		/**
		 * Constructor
		 */
		public ShapeIterator() {
		} // ShapeIterator()

		/**
		 * Gets the next element in the iteration and
		 * incremenet the index so that next call to next will get a different shape object.
		 * @return the next object in the iteration.
		 */
		public Object next() {
			// Reads _shapes by position on each call, so it follows the live list; past the end it
			// throws NoSuchElementException as the Iterator contract requires.
			if (_index < _shapes.size()) {
				Object o = _shapes.get(_index);

				_index++;

				return (o);

			} else {

				// next is being called having already iterated over all the
				// elements
				throw new NoSuchElementException(
				                                  "Iteration has no more elements.");
			}
		} // next()

		/**
		 * Does the iteration have another element.
		 * @return true if the iteration has more elements. 
		 */
		public boolean hasNext() {
			// Compares against the current size, so shapes appended after the iterator was created
			// are still reported.
			if (_index >= _shapes.size()) {
				return (false);
			} else {
				return (true);
			}
		} // hasNext()

		public void remove() {
			// Removal through the iterator is not supported; removeShape removes a child and also
			// drops the listener.
			throw new UnsupportedOperationException();

		} // remove()
	} // class ShapeIterator
} // Class cgCompositeShape.java
