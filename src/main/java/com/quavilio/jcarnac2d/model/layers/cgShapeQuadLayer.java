/*
 * Stores shapes in a quad tree of nested rectangles, so rendering can skip whole regions that lie
 * outside the clip. Each shape goes down to the deepest node where its bounding box touches
 * exactly one of the four child boxes; anchored shapes stay at the top node, and other shapes stay
 * at the node whose children they span or miss. The layer's bounding box is the same rectangle
 * given to the top node, and bounding-box calculation is kept off, so that box never grows with
 * added shapes. The layer methods update the tree and the shape's listener registration, then call
 * the base class to notify layer listeners.
 */
package com.quavilio.jcarnac2d.model.layers;

import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgLayerEventListener;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * container class of shapes organised in a quad tree to speed up the search for shapes
 */

public class cgShapeQuadLayer extends cgContainerLayer
{
    /**
     * Root node; every shape of the layer is stored in it or in one of its descendants.
     */
    private Quad _topquad;

    public cgShapeQuadLayer( cgRect bbox, int depth  )
    {
        // Depth counts the levels of children still allowed below the root: depth 2 allows the
        // root, its children and their children.
        _topquad = new Quad(bbox, depth   );
        // Shares the caller's rectangle with the root node rather than copying it.
        _bbox = bbox;
        _calcbbox = false;
    }

    //bounding box calculation cannot be enabled for this layer
    public void setBoundingBoxCalculation( boolean mode )
    {
        // Passing false is accepted and changes nothing, so _calcbbox stays false as set in the
        // constructor.
        if( mode == true ) throw new IllegalArgumentException("cannot change mode of bounding box calculations:: should be false");
    }


    public final int getTotalShapes(){ return _topquad.size(); }

    /**
     * Add a shape to the selected layer and register as listener for shape events
     *
     * @see com.quavilio.jcarnac2d.model.interfaces.cgLayer#addShape(com.quavilio.jcarnac2d.model.interfaces.cgShape)
     */
    public void addShape(cgShape shape)
    {
        _topquad.add( shape );
        shape.addShapeEventListener( this );
        // With _calcbbox false, the base call only notifies listeners and leaves _bbox unchanged.
        super.addShape( shape );
    }

    public void removeShape(cgShape shape)
    {
        // The node is found again from the shape's current bounding box, so it is reached only if
        // that box still leads to the node chosen when the shape was added.
        _topquad.remove( shape );
        shape.removeShapeEventListener(this);

        //notify container layer changes
        super.removeShape(shape);
    }

    public void removeAllShapes()
    {
        // Unregisters this layer from every stored shape in every node. The child nodes are kept
        // but emptied.
        if( _topquad != null ) _topquad.removeAllShapes( this );

        //notify listeners container layer changes
        if( _notify == false ){ return;}
        // Sends one shape-removed event for the whole clear, not one per shape. Nothing is sent
        // when notification is off.
        for( int i=0; i < _listeners.size(); i++ )
        {
            ((cgLayerEventListener)_listeners.get(i)).layerInvalidated(
                    cgEventCreator.createLayerShapeRemovedEvent( this, _bbox ));
        }
    }

    //Iterator so external can get access to list of shapes
    public java.util.Iterator getShapes(){ return new ShapeIterator( _topquad ); }

    public boolean  containsShape( cgShape shape )
    {
        // A null shape is reported as absent without walking the tree.
        if( shape == null ) return false;
        else return _topquad.contains( shape );
    }

    /**
     * render shapes in container
     */
    public void render( cgModelRenderer renderer , cgRect clip )
    {
        _topquad.render( renderer, clip );
    }

    public void render( cgModelRenderer renderer, cgRect clip, boolean inreverse )
    {

        if( inreverse )
        {
            // Reverse order visits each node's own shapes before its children, mirroring the order
            // of Quad.render.
            _topquad.renderRev( renderer, clip );
        }
        else
        {
            _topquad.render( renderer, clip );
        }

    }


    /**
     * A node covering one rectangle. _shapes holds the shapes that stopped at this node: anchored
     * shapes at the root, every shape at depth 0, and elsewhere shapes that touch several child
     * boxes or none.
     */
    private class Quad
    {
        protected cgRect    _bbox;
        protected int     _depth;

        protected Quad _topleft;
        protected Quad _topright;
        protected Quad _bottomleft;
        protected Quad _bottomright;

        /**
         * A capacity hint only; a node can hold any number of shapes.
         */
        protected ArrayList _shapes;

        public Quad(cgRect bbox, int depth   )
        {
            _shapes = new ArrayList(4);
            _depth = depth;
            _bbox = bbox;
        }

        public cgRect getBBox(){ return _bbox; }

        public int size()
        {
            // children are created together on first non-anchored add
            if( _depth == 0 || _topleft == null )
            {
                // A node at depth 0 never creates children. Children are created together, so a
                // null _topleft means no child exists.
                return _shapes.size();
            }
            else
            {
                return ( _shapes.size() +
                    _topleft.size() +
                    _topright.size() +
                    _bottomleft.size() +
                    _bottomright.size()
                );
            }
        }

        public boolean contains( cgShape shape )
        {
            // search local _shapes list ie. shapes that crosses quad edges
            if( _shapes.contains( shape ) ) return true;

            // iterate children tree
            if( _depth > 0 )
            {
                // Null checks cover nodes at depth above 0 that have not yet received a
                // non-anchored shape and so have no children.
                if( _topleft != null && _topleft.contains( shape ) ) return true;
                if( _topright != null && _topright.contains( shape ) ) return true;
                if( _bottomleft != null && _bottomleft.contains( shape )) return true;
                if( _bottomright != null && _bottomright.contains( shape ) ) return true;
            }

            return false;
        }

        public void add( cgShape shape )
        {
            // Anchored shapes are kept in the node they are added to, which is the root for every
            // layer add, without testing their bounding box.
            if( shape instanceof cgAnchoredShape )
            {
                _shapes.add( shape );
                return;
            }

            if( _depth == 0 )
            {
                // At depth 0 the tree stops dividing, so every shape that reaches this node is
                // kept here.
                _shapes.add( shape );
            }
            else
            {
                // Children are created the first time a non-anchored shape reaches a node with
                // depth above 0, each one level shallower.
                if( _topleft == null )
                {
                    //first time create quad tree when needed
                    _topleft = new Quad(
                        new cgRect(
                            _bbox.x,
                            _bbox.y,
                            _bbox.x + (_bbox.width/2),
                            _bbox.y + (_bbox.height/2)),
                            _depth - 1   );

                    _topright = new Quad(
                        new cgRect(
                            _bbox.x + (_bbox.width/2),
                            _bbox.y,
                            _bbox.x + (_bbox.width ),
                            _bbox.y + (_bbox.height/2) ),
                            _depth - 1   );

                    _bottomleft = new Quad(
                        new cgRect(
                            _bbox.x ,
                            _bbox.y + (_bbox.height/2),
                            _bbox.x + (_bbox.width/2) ,
                            _bbox.y + (_bbox.height) ),
                            _depth - 1   );

                    _bottomright = new Quad(
                        new cgRect(
                            _bbox.x + (_bbox.width/2) ,
                            _bbox.y + (_bbox.height/2),
                            _bbox.x + (_bbox.width) ,
                            _bbox.y + (_bbox.height) ),
                            _depth - 1   );
                }

                int cntr=0;
                Quad quad=null;
                // The untransformed bounding box is used, so the position in the tree does not
                // depend on any view transformation.
                cgRect bbox = shape.getBoundingBox( null );

                if(_topleft.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _topleft;
                }
                if(_topright.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _topright;
                }
                if(_bottomleft.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _bottomleft;
                }
                if(_bottomright.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _bottomright;
                }

                // if shape only inside one quadrant then keep folding
                if( cntr == 1 )
                {
                    // Touching exactly one child: a shape inside the top-left child moves down
                    // into it and is tested again there at the next depth.
                    quad.add( shape );
                }
                else
                {
                    // Touching two or more children, as with a shape crossing the vertical middle,
                    // or touching none, keeps the shape at this node.
                    _shapes.add( shape );
                }
            }
        }

        public void remove( cgShape shape )
        {
            if(  shape instanceof cgAnchoredShape )
            {
                _shapes.remove( shape );
                return;
            }

            if( _depth == 0 )
            {
                _shapes.remove( shape );
            }
            else
            {
                // Repeats the quadrant test of add so that the same path down the tree is
                // followed.
                int cntr=0;
                Quad quad=null;
                cgRect bbox = shape.getBoundingBox( null );
                if(_topleft.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _topleft;
                }
                if(_topright.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _topright;
                }
                if(_bottomleft.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _bottomleft;
                }
                if(_bottomright.getBBox().intersects( bbox ))
                {
                    cntr++;
                    quad = _bottomright;
                }

                // if shape only inside one quadrant then keep folding
                if( cntr == 1 )
                {
                    quad.remove( shape );
                }
                else
                {
                    _shapes.remove( shape );
                }
            }
        }

        public void removeAllShapes( cgShapeQuadLayer layer )
        {
            //remove all local shapes including listener of shapes
            for( int i=_shapes.size()-1; i>=0; i-- )
                ((cgShape)_shapes.get(i)).removeShapeEventListener( layer );

            //-brute force method, clear children recursively
            _shapes.clear();

            if( _topleft != null ) _topleft.removeAllShapes(layer);
            if( _topright != null ) _topright.removeAllShapes(layer);
            if( _bottomleft != null ) _bottomleft.removeAllShapes(layer);
            if( _bottomright != null ) _bottomright.removeAllShapes(layer);
        }

        //render from top down
        public void render( cgModelRenderer renderer , cgRect clip )
        {
            // If the clip misses this node's box, every descendant is skipped as well, since each
            // child box is built from a part of this one.
            if( clip.intersects( _bbox ) == false ) return;

            // iterate through quad tree top -> bottom
            // ----------------------------------------------------
            if( _depth != 0 )
            {
                // Children are drawn before this node's own shapes, so shapes spanning several
                // children are drawn over the shapes inside them.
                if( _topleft != null ) _topleft.render( renderer, clip );
                if( _topright != null ) _topright.render( renderer, clip );
                if( _bottomleft != null ) _bottomleft.render( renderer, clip );
                if( _bottomright != null ) _bottomright.render( renderer, clip );
            }
            // ----------------------------------------------------

            cgShape             shape;
            cgTransformation    trafo = renderer.getTransformation();

            for( int i=0; i < _shapes.size(); i++)
            {
                shape = (cgShape) _shapes.get(i);
                // When a view filter is set, it alone decides what is drawn, and the null,
                // visibility and clip checks below are skipped.
                if( renderer.getViewFilter() != null )
                {
                    if( renderer.getViewFilter().filter( renderer, shape, clip ))
                        renderer.render( shape, clip );
                }
                else
                {
                    if( shape == null || shape.isVisible() == false ) continue;
                    // The box is taken under the renderer's transformation, so the clip test is
                    // done in the same space as the clip.
                    Rectangle2D.Double bbox = shape.getBoundingBox( trafo );
                    if( clip.intersectsRect( bbox.getX(), bbox.getY(), bbox.getWidth(), bbox.getHeight() ) )
                    {
                        renderer.render( shape, clip );
                    }
                }
            }
        }

        //render From Bottom up
        public void renderRev( cgModelRenderer renderer , cgRect clip )
        {
            if( clip.intersects( _bbox ) == false ) return;

            cgShape             shape;
            cgTransformation    trafo = renderer.getTransformation();

            // Own shapes are visited last to first, the reverse of render.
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

            // iterate through quad tree bottom -> top
            // ----------------------------------------------------
            if( _depth != 0 )
            {
                // Children are visited in the reverse of render's order, after this node's own
                // shapes.
                if( _bottomright != null ) _bottomright.renderRev( renderer, clip );
                if( _bottomleft != null ) _bottomleft.renderRev( renderer, clip );
                if( _topright != null ) _topright.renderRev( renderer, clip );
                if( _topleft != null ) _topleft.renderRev( renderer, clip );
            }
            // ----------------------------------------------------
        }

    }


    /**
     * Walks every node's own shape list, one node at a time, taking the node on top of the stack
     * first.
     */
    private class ShapeIterator implements Iterator
    {
        private   int       _index = 0;
        private   Stack       _quads = new Stack();

        public ShapeIterator( Quad quad )
        {
            // Builds the stack once, so nodes created after the iterator is made are not visited.
            addQToStack(quad);
        }

        private void addQToStack( Quad quad )
        {
            if( quad == null ) return;

            // Pushes each node before its children, so the root ends at the bottom of the stack
            // and its shapes come last, after those of every descendant.
            _quads.push( quad );
            addQToStack( quad._topleft );
            addQToStack( quad._topright );
            addQToStack( quad._bottomleft );
            addQToStack( quad._bottomright );
        }

        public Object next()
        {
            if( hasNext() )
            {
                Quad q = (Quad)_quads.peek();
                // Runs only if hasNext did not already pop this node; moves on to the next node
                // with _index starting again at 0.
                if( _index >= q._shapes.size() )
                {
                    _quads.pop();
                    _index = 0;
                    return next();
                }
                else
                {
                    Object ret = q._shapes.get(_index);
                    _index += 1;
                    return ret;
                }
            }

            throw new NoSuchElementException("Iteration has no more elements.");
        }

        public boolean hasNext()
        {
            if( _quads.isEmpty() ) return false;

            Quad q = (Quad)_quads.peek();
            // Pops nodes whose shapes are used up, including empty ones, until one with shapes is
            // left; the stack becomes empty when every node is used up.
            if( _index >= q._shapes.size() )
            {
                _quads.pop();
                _index = 0;
                return hasNext();
            }

            return true;
        }

        public void remove()
        {
            // Shapes must be removed through the layer so that the tree and the listener
            // registration stay in step.
            throw new UnsupportedOperationException();
        }
    }

}
