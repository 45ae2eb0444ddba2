package com.quavilio.jcarnac2d.selection;

import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;
import com.quavilio.jcarnac2d.model.shapes.cgCompositeShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Renderer that performs picking using a cgSelectorCallback.
 *
 * @see com.quavilio.jcarnac2d.selection.cgSelectorCallback
 * 
 */
public class cgPickingRenderer implements cgModelRenderer, cgShapeRenderer 
{

    public 	static int 	MODEL_SPACE 	= 0;		    /** use the shape in model space, use transformation matrix to GS */
    public 	static int 	DEVICE_SPACE 	= 1;			/** use the shape in device space */
    public 	static int 	INTERSECTS_PICKING 	= 1 << 0;	/** shape intersects the picking area and does not contain the shape  */
    public 	static int 	CONTAINS_PICKING 	= 1 << 1;   /** shape contains the picking area */
    public 	static int 	INCLUDES_PICKING 	= 1 << 2;	/** the picking area contains the shape*/

    private cgTransformation    _tr;
    private cgTransformation    _areaTr;		/** the transformation set outside any composite, for the pick area */
    private cgShape 				_currentShape;
    private cgLayer 			_currentLayer;
    private Shape 					_pickArea;
    private cgSelectorCallback _callback;
    private boolean 			_moreShapes = true;
    private boolean 			_currentShapeHit = false;
    private cgViewFilter 	_filter;
    private int 					_mode = DEVICE_SPACE;
    private int 					_pickmode = INTERSECTS_PICKING | CONTAINS_PICKING;
    private boolean 			_pickFromTopToBottom = false;
    private boolean 				_pickFromCompositeShape = false;
    private boolean 			_hitInCompositeShape = false;

    /**
     * Constructor.
     *
     * @param shape the shape that defines the current picking clip area
     * @param callback the callback that receives the picking shapes.
     * @param mode flag indicating if the picking is performed in model space or in device space.
     * - <tt>MODEL_SPACE</tt> means that the picking clip shape is first transformed to model
     * space before performing intersection with the shapes encountered. This is usually desi
     * red when using multiplicative transformations such as scalings.
     * - the value <tt>DEVICE_SPACE</tt> means that the shapes are first transformed to device
     * space before performing intersection with the picking clip shape. This is usually desired
     * when having only additive transformations such as translation. In this case are we guaranteed
     * that pixel accurate picking will be performed.
     * @par pickMode flag that indicates the picking algorithm
     */
    public cgPickingRenderer (Shape shape, cgSelectorCallback callback, int mode, int pickMode )
    {
        _pickArea = shape;
        _callback = callback;
        _mode 		= mode;
        _pickmode = pickMode;
    }

    /**
     * Constructor: calls <tt>cgPickingRenderer (Shape, cgSelectorCallback, int, int )</tt> using
     * <tt>INTERSECTS_PICKING | CONTAINS_PICKING</tt> as default picking mode.
     * @param shape shape that defines the current picking clip area
     * @param callback the callback that receives the picking shapes.
     * @param mode flag indicating if the picking is performed in model space or in device space.
     */
    public cgPickingRenderer (Shape shape, cgSelectorCallback callback, int mode)
    {
        this(shape, 
             callback, 
             mode, 
             INTERSECTS_PICKING | CONTAINS_PICKING);
    }

    /**
     * Constructor: calls <tt>cgPickingRenderer (Shape, cgSelectorCallback, int, int )</tt> using
     * <tt>DEVICE_SPACE</tt> and <tt>INTERSECTS_PICKING | CONTAINS_PICKING</tt> as defaults.
     * @param shape shape that defines the current picking clip area
     * @param callback the callback that receives the picking shapes.
     */
    public cgPickingRenderer (Shape shape, cgSelectorCallback callback )
    {
        this(shape, 
             callback, 
             DEVICE_SPACE, 
             INTERSECTS_PICKING | CONTAINS_PICKING);
    }

    /**
     * renders the shape.
     * operations done: <br>
     * If the shape is a composite, note that we are inside it (flag). Used for the
     * composite picking
     * @param shape 	shape to render
     * @param cliparea clip area for rendering
     */
    public void render(cgShape shape, cgRect cliparea) 
    {
        if (_moreShapes)
        {
            boolean outerPickFromComposite = _pickFromCompositeShape;
            boolean outerHitInComposite    = _hitInCompositeShape;
            if (!outerPickFromComposite)
            {
                _areaTr = _tr;
            }
            if (shape instanceof cgCompositeShape)
            {
                _pickFromCompositeShape = true;
                _hitInCompositeShape    = false;
            }
            _currentShape = shape;
            _currentShapeHit = false;
            shape.render (this, cliparea);
            if (shape instanceof cgCompositeShape)
            {
                if ( _currentShape != shape && _hitInCompositeShape )
                {
                    _currentShape = shape;
                    _moreShapes = _moreShapes && _callback.shapeSelected (_currentShape);
                }
                _pickFromCompositeShape = outerPickFromComposite;
                _hitInCompositeShape    = outerHitInComposite || _hitInCompositeShape;
            }
        }
    }

    /**
     * renders the layer.
     * Operations done: <br>
     * If there is no other shape to render skip and return.<br>
     * Save the current layer (used for the callback to
     * notify if the layer contais any shape)<br>
     * Render the layer
     * @param layer layer tu render
     * @param cliparea clip area for rendering
     */
    public void render(cgLayer layer, cgRect cliparea) 
    {
        if (_moreShapes)
        {
            _currentLayer = layer;
            _currentShapeHit = false;
            layer.render(this, cliparea, _pickFromTopToBottom);
            _currentLayer = null;
        }
    }

    public void setPickOrderFromTopToBottom ( boolean order )
    {
        _pickFromTopToBottom = order;
    }

    public Rectangle getClipping()
    {
        return null;
    }

    /**
     * Clipping is not used for picking.
     * @param x
     * @param y
     * @param width
     * @param height
     * @warning this method does nothing
     */
    public void setClipping(int x, int y, int width, int height)
    {

    }

    public cgTransformation getTransformation()
    {
        return _tr;
    }

    public void setTransformation(cgTransformation tr)
    {
        _tr = tr;
    }

    public Graphics2D getGraphics()
    {
        return null;
    }

    public void setAttribute (cgAttribute attribute)
    {

    }

    /**
     * draws the shape.
     * Operations done: <br>
     * first do test to see if we use picking is using the shape inside a composite shape<br>
     * if not inside a composite shape hit is set when first shape is hit<br>
     * if the hit flag is not set and there are more shapes, do the following:<br>
     * If the current shape is an anchored shape then the hit flag is set.<br>
     * Else pre-transform the picking clip shape or the shape that is
     * drawn depending on if we are in model space or device space.
     * @param gsShape shape to draw
     */
    public void draw(Shape gsShape)
    {
        if ( !_currentShapeHit && _moreShapes)
        {
            boolean hit = false;

            if( _currentShape instanceof cgAnchoredShape)
            {
                hit = true;
            }
            else if ( null != gsShape )
            {
                Shape area = _pickArea;
                Shape shape = _tr.createTransformedShape(gsShape);
                if (_mode != DEVICE_SPACE)
                {
                    area = _areaTr.createTransformedShape(area);
                }

                hit = pickShape(shape, area);
            }

            if ( hit )
            {
                if (_pickFromCompositeShape)
                {
                    _hitInCompositeShape = true;
                }
                if (_currentLayer != null)
                {
                    _moreShapes = _callback.shapeSelected(_currentLayer);
                }
                _currentShapeHit = true;
                _moreShapes = _moreShapes && _callback.shapeSelected (_currentShape);
                _moreShapes = _moreShapes && _callback.shapeSelected (gsShape);
            }
        }
    }

    /**
     * Return flag that indicades if the picking area hits the specified shape.
     * 
     * @param shape The shape to test.
     * @param area The picking shape.
     * 
     * @return True if the picking area contains or intersects shape depending on the mode.
     */
    public boolean pickShape(Shape shape, Shape area)
    {
        Rectangle2D rect = area.getBounds2D();
        GeneralPath shapePath = null;
        
        // get general path for the shape
        if (shape instanceof GeneralPath)
            shapePath = (GeneralPath) shape;
        else
            shapePath = new GeneralPath(shape);

        // shape hit if intersection
        if ( _pickmode == (INTERSECTS_PICKING | CONTAINS_PICKING) &&
             shapePath.intersects(rect) )
        {
            return true;
        }
        
        // picking only (non fully) intersected shapes
        if ( _pickmode == INTERSECTS_PICKING &&
             shapePath.intersects(rect) &&
             !shapePath.contains(rect) )
        {
            return true;
        }
        
        // clicked inside the shape
        if ( _pickmode == CONTAINS_PICKING &&
             shapePath.contains(rect) )
        {
            return true;
        }
        
        // shape bounding box inside the picking area
        if ( _pickmode == INCLUDES_PICKING )
        {
            Rectangle2D boxRect = shape.getBounds2D();
            GeneralPath boxPath = null;
            
            // get general path for the picking area
            if (area instanceof GeneralPath)
                boxPath = (GeneralPath) area;
            else
                boxPath = new GeneralPath(area);
         
            if ( boxPath.contains(boxRect) )
                return true;
        }
        
        return false;
    }

    public void setViewFilter(cgViewFilter filter)
    {
        _filter = filter;
    }

    public cgViewFilter getViewFilter()
    {
        return _filter;
    }

    public void setClipping(Shape shape) {}

    public void fill(Shape shape)
    {
        draw (shape);
    }

    public void drawImage(double x, double y, cgTransformation tr, Image image)
    {
        draw (null);
    }

    public void drawText(double x, double y, cgTransformation tr, String text)
    {

    }

    public void drawTextOutLine(double x, double y, cgTransformation tr, String text )
    {
        draw (null);
    }
}
