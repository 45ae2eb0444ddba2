/*
 * Holds shapes in one ArrayList whose order is the drawing order: render walks it from index 0
 * upward, so later shapes are drawn over earlier ones, and the reversed render walks it from the
 * end. Each add or remove first changes the list, then registers or unregisters this layer as the
 * shape's event listener, then calls the base class so the bounding box is updated and layer
 * listeners are notified. Reordering methods only move entries in the list, and the iterator reads
 * that same list.
 */
package com.quavilio.jcarnac2d.model.layers;

import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * default container class of shapes
 * shape z-order is determined by order shapes are added...order is maintained
 */

public class cgShapeListLayer extends cgContainerLayer
{
    /**
     * Index 0 is drawn first and the last index is drawn last.
     */
    protected ArrayList _shapes;

    public cgShapeListLayer()
    {
        // A capacity hint only; the list still grows past 100.
        _shapes = new ArrayList( 100 );
    }

    public cgShapeListLayer( int initialsize )
    {
        _shapes = new ArrayList( initialsize );
    }

    //Iterator so external can get access to list of shapes
    public java.util.Iterator getShapes(){ return new ShapeIterator(); }

    public cgShape getShape(int index)
    {
        // ArrayList.get throws for an index outside 0 to size-1.
        return (cgShape) _shapes.get(index);
    }

    public int getShapeIndex( cgShape shape)
    {
        // Returns -1 when the shape is not in the list.
        return _shapes.indexOf(shape);
    }

    public final int getTotalShapes(){ return _shapes.size(); }

    /**
     * Add a shape to the selected layer and register as listener for shape events
     *
     * @see com.quavilio.jcarnac2d.model.interfaces.cgLayer#addShape(com.quavilio.jcarnac2d.model.interfaces.cgShape)
     */
    public void addShape(cgShape shape)
    {
        _shapes.add(shape);
        // Registering here routes the shape's change events to shapeChanged, which turns them into
        // layer invalidations.
        shape.addShapeEventListener( this );
        // Called after the list update, so listeners reacting to the added event already find the
        // shape in the layer.
        super.addShape( shape );
    }

    /**
     * Place shape to an index specified. Return actual position of shape.
     */
    public int addShapeAtIndex( cgShape shape, int index )
    {
        int size= _shapes.size();
        // Clamps only from above: with 3 shapes, index 7 becomes 3 and the shape is appended. A
        // negative index is passed on and ArrayList.add throws.
        if( index >= size )index = size;
        _shapes.add( index, shape);
        shape.addShapeEventListener( this );
        super.addShape( shape );
        return index;
    }

    public void removeShape(cgShape shape)
    {
        // Removes only the first occurrence if a shape was added twice.
        _shapes.remove(shape);
        shape.removeShapeEventListener(this);
        
		// notify container layer changes
		super.removeShape(shape);
    }

    public void removeAllShapes()
    {
        // Fires one shape-removed event per shape. The list is cleared only after the loop, so the
        // indexes stay valid while it runs.
        for( int i=0; i<_shapes.size(); i++)
        {
            cgShape shape = (cgShape)_shapes.get(i);
            shape.removeShapeEventListener(this);
            
            // notify container layer changes
            super.removeShape(shape);
        }

        _shapes.clear();

    }


    public boolean  containsShape( cgShape shape )
    {
        // A null shape is reported as absent without searching the list.
        if( shape == null ) return false;
        else return _shapes.contains( shape );
    }

    public void swapShape(cgShape shapeA, cgShape shapeB)
    {
        // look up both positions before either is overwritten
        int indexA = _shapes.indexOf( shapeA );
        int indexB = _shapes.indexOf( shapeB );
        _shapes.set( indexA, shapeB );
        // With [A,B,C], swapping A and C gives indexA 0 and indexB 2, so the list becomes [C,B,A].
        // If shapeB is absent, A is written back at its own index and the list is unchanged.
        // Listeners are not notified.
        _shapes.set( indexB >= 0 ? indexB : indexA, shapeA );
    }

    public void moveShapeFront(cgShape shape)
    {
        if( _shapes.contains( shape ))
        {
            _shapes.remove( shape );
            // Appending puts the shape last, so it is drawn over every other shape.
            _shapes.add( _shapes.size(), shape );
        }
    }

    public void moveShapeBack(cgShape shape)
    {
        if( _shapes.contains( shape ))
        {
            _shapes.remove( shape );
            // Index 0 is drawn first, so every other shape is drawn over it.
            _shapes.add( 0 , shape );
        }
    }

    /**
     * render shapes in container
     */
    public void render( cgModelRenderer renderer , cgRect clip )
    {
        cgShape     shape;
        cgTransformation trafo = renderer.getTransformation();

        for( int i=0; i < _shapes.size(); i++)
        {
            shape = (cgShape) _shapes.get(i);
            // When a view filter is set, it alone decides what is drawn, and the null, visibility
            // and clip checks below are skipped.
            if( renderer.getViewFilter() != null )
            {
                if( renderer.getViewFilter().filter( renderer, shape, clip ))
                        renderer.render( shape, clip );
            }
            else
            {
                if( shape == null || shape.isVisible() == false ) continue;
                // The box is taken under the renderer's transformation, so the clip test is done
                // in the same space as the clip.
                Rectangle2D.Double bbox = shape.getBoundingBox( trafo );
                if( clip.intersectsRect( bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight() ) )
                {
                    renderer.render( shape, clip );
                }
            }
        }
    }


    public void render( cgModelRenderer renderer, cgRect clip, boolean inreverse )
    {

        if( !inreverse )
        {
            // A false flag gives the same order as the two-argument render.
            render( renderer, clip);
            return;
        }

        cgShape     shape;
        cgTransformation trafo = renderer.getTransformation();

        // Back to front: the shape drawn last by render is handled first.
        for( int i=_shapes.size()-1; i >= 0 ; i--)
        {
            shape = (cgShape) _shapes.get(i);
            if( renderer.getViewFilter() != null )
            {
                if( renderer.getViewFilter().filter( renderer, shape, clip ))
                        renderer.render( shape, clip );
            }
            else
            {
                if( shape == null || shape.isVisible() == false ) continue;
                Rectangle2D.Double bbox = shape.getBoundingBox( trafo );
                if( clip.intersectsRect( bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight() ) )
                {
                    renderer.render( shape, clip );
                }
            }
        }
    }


    /**
     * Reads _shapes live with no copy, so shapes added or removed during iteration change what is
     * returned next.
     */
    class ShapeIterator implements Iterator
    {
        private int        _index;

        public ShapeIterator()
        {
            _index = 0;
        }

        public Object next()
        {
            if (_index < _shapes.size())
            {
                Object ret = _shapes.get(_index);
                _index += 1;
                return ret;
            }
            throw new NoSuchElementException("Iteration has no more elements.");
        }

        public boolean hasNext()
        {
            if (_index >= _shapes.size()) return false;
            return true;
        }

        public void remove()
        {
            // Shapes must be removed through the layer so that listeners are unregistered and
            // notified.
            throw new UnsupportedOperationException();
        }
    }

}
