/*
 * Draws a shape whose look comes entirely from an attached cgSymbolPainter, either once inside its
 * own box or repeated once at each point of a stored coordinate list. The point-list constructor
 * copies the points and records their extent, and getBoundingBox combines that extent with the
 * shape's width and height. render switches a cgJava2DRenderer to an identity transformation and
 * builds a fit transformation that maps the painter's local box (0,0,width,height) onto each
 * device rectangle. It then calls the painter and restores the renderer's transformation
 * afterwards. _fittr is overwritten on every render, and clone gives the copy its own point arrays
 * and fit transformation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgSymbolShapeEditor;
import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Symbol is a shape that is defined by an instance of cgSymbolPainter object.
 * A Symbol object can paint itself on another cgShape's rectangular area.
 *
 * @see com.quavilio.jcarnac2d.model.interfaces.cgSymbolPainter
 */
public class cgSymbol extends cgAnchoredShape
{
    /**
     * One editor instance is shared by every cgSymbol; getEditor always returns this same object.
     */
    private static cgSymbolShapeEditor _my_geometry_editor = new cgSymbolShapeEditor();
    
    //_xpts and _ypts represent the coordinates list for the symbol
    //if _xpts and _ypts are not null, the symbol is considered to have a composite 
    //shape (more than 1 symbol) each drawn at the transformed position in _xpts and 
    //_ypts (transformed through the renderer transformation)
    protected double[] _xpts;
    protected double[] _ypts;
    /**
     * Set to npts by the point-list constructor; render draws exactly _npts copies, reading the
     * first _npts entries of the arrays.
     */
    protected int _npts;
    
    protected cgSymbolPainter _painter;
    
    /**transformation used to draw the symbol in it's bounding box*/
    protected cgTransformation _fittr;

    //the bounding box of the coordinate list 
    protected double _left;
    /**
     * _left/_top hold the minimum x/y and _right/_bottom the maximum x/y over the stored points,
     * so "top" is the smallest y.
     */
    protected double _right;
    protected double _top;
    protected double _bottom;

    


    /**
     * creates a new cgShape with the location (<CODE>anchor</CODE>X,<CODE>anchor</CODE>Y) 
     * and of size (<CODE>width</CODE>, <CODE>height</CODE>)
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgShape. should be greater than zero
     * @param height the height of this cgShape. should be greater than zero
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param painter the painter to be attached to this shape
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgSymbol(double anchorX, double anchorY, double width, double height, int anchorType,cgSymbolPainter painter,boolean orgInDeviceSpace,boolean sizeInDeviceSpace) {
        // Rotation is always passed as 0, because symbols refuse rotation (see rotate).
        super(anchorX, anchorY, width, height, 0,anchorType,orgInDeviceSpace,sizeInDeviceSpace);
        _painter = painter;
    }
    

    /**
     * Creates a cgSymbol consisting of composite geometry with coordinates 
     * defined by the (<CODE>xs</CODE>, <CODE>ys</CODE>) arrays 
     * and of size (<CODE>width</CODE>, <CODE>height</CODE>)
     * 
     * @param xs the X locations of the symbol composite geometry
     * @param ys the Y locations of the symbol composite geometry
     * @param npts the number of points in the composite geometry 
     * @param width the width of this cgShape. should be greater than zero
     * @param height the height of this cgShape. should be greater than zero
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param painter the painter to be attached to this shape
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgSymbol(double[] xs, double[] ys,int npts, double width, double height, int anchorType,cgSymbolPainter painter,boolean orgInDeviceSpace,boolean sizeInDeviceSpace) {
	// The anchor is fixed at (0,0) because placement comes from the point arrays instead.
	super(0, 0, width, height, 0,anchorType,orgInDeviceSpace,sizeInDeviceSpace);
        _painter = painter;
	_xpts = new double[npts];
	_ypts = new double[npts];
	// The extent is seeded from the first point, so xs and ys need at least one element or xs[0]
	// throws ArrayIndexOutOfBoundsException; with npts 0 the arrays stay empty and the extent is
	// just that first point.
	_left = xs[0];
	_top = ys[0];
	_right= xs[0];
	_bottom= ys[0];
	_npts = npts;
        // Example: xs={1,4,2}, ys={3,0,5}, npts=3 gives left 1, right 4, top 0, bottom 5.
        for(int i = 0;i<npts;i++){
	    _xpts[i] = xs[i];
	    _ypts[i] = ys[i];
	    _left   = Math.min(_left ,xs[i]);
	    _right  = Math.max(_right,xs[i]);
	    _top    = Math.min(_top   ,ys[i]);
	    _bottom = Math.max(_bottom,ys[i]);
	}
    }

    /**
     * returns a clone of this cgShape of type cgShape
     *
     * @return cgShape, a deep copy of this cgShape
     */
    public Object clone(){
	cgSymbol symbol = (cgSymbol)super.clone();
	// The copy gets its own arrays, so moving points in one symbol does not alter the other.
	if(_xpts != null && _ypts != null){
	    symbol.setCoordinates(_xpts.clone(), _ypts.clone());
	}
	if(_fittr != null){
	    symbol.setTrans(new cgTransformation(_fittr));
	}
        return symbol;
    }
    
    private void setCoordinates(double[] xpt, double[] ypt){
        _xpts = xpt;
	_ypts = ypt;
    }
    
    private void setTrans(cgTransformation fittr){
        _fittr = fittr;
    }

    /**
     * gets the bounding box of this cgShape
     *
     * @param trans the transformation used to compute the bounding box
     * @return the boundingBox of this cgShape
     */
    public cgRect getBoundingBox(cgTransformation trans){
	// Without a point list the bounding box is the plain anchored-shape box.
	if(_xpts == null){
	    return super.getBoundingBox(trans);
	}
	else {
	    // calculating new X and Y that may have occurred 
	    // if anchor of this object was in device space 
	    // it should be transformed using the inverse of the current transformation
	    // if in world space the anchor location is relative to the bounding box
	    cgRect deviceBox = new cgRect(_left,_top,_right,_bottom);
	    if(_orgInDeviceSpace){
		try{
		    double [] dev2Wld = new double[6];
		    AffineTransform a2D = trans.createInverse();
		    a2D.getMatrix(dev2Wld);
		    deviceBox = new cgTransformation(dev2Wld).transformRect(deviceBox);
		}catch(NoninvertibleTransformException e){}
	    }
	    // calculating new width and height 
	    // if the size is in device space it is scaled back by the current scale
	    cgRect wBox = calcBox(0,0,_width,_height,trans,null);
	    if(_sizeInDeviceSpace){
		double sX = trans.getScaleX();
		double sY = trans.getScaleY();
		cgTransformation trans2 = new cgTransformation();
		trans2.setToScale(1.0/sX,1.0/sY);
		wBox = trans2.transformRect(wBox);
	    }
	    double left   = wBox.getLeft();
	    double top    = wBox.getTop();
	    double right  = wBox.getRight();
	    double bottom = wBox.getBottom();
	    // Each edge of the point extent is pushed out by the matching edge of wBox. Example:
	    // extent (1,0)-(4,5) and wBox (-2,-1)-(2,1) give (-1,-1)-(6,6).
	    return new cgRect(deviceBox.getX()+left,deviceBox.getY()+bottom,deviceBox.getX()+deviceBox.getWidth()+right,deviceBox.getY()+deviceBox.getHeight()+top);	    
	}
    }
    
    /**
     * a cgSymbol cannot be rotated so this method throws an IllegalArgumentException
     *
     * @throws IllegalArgumentException
     */
    public void rotate(double degrees){
	// Always throws, so callers must not attempt to rotate a symbol.
	throw new IllegalArgumentException("cannot rotate Symbol:: by internal agreement Symbol cannot be rotated");
    }

    public float getRotationAngle(){
	return 0;
    }

    public void setSymbolPainter(cgSymbolPainter painter){
        // The shape is hidden and invalidated before the painter changes, and invalidated again
        // after visibility is restored, so both the old and the new drawing get repainted.
        boolean visible = _visible;
	if (_visible){
	    _visible = false;
	    invalidateShape();
	}
	_painter = painter;
	_visible = visible;
	invalidateShape();
    }

    public cgSymbolPainter getSymbolPainter(){
	return _painter;
    }
 
    /**
    * renders this cgShape with the given renderer.
    * 
    * @param paintableComponent the renderer to draw with
    * @param dependentBox specific area of the cgShape to be rendered
    */
    public void render(cgShapeRenderer paintableComponent,cgRect dependentBox){
        // Nothing is drawn unless the shape is visible and has both an attribute and a painter.
        if(_visible && getAttribute() != null && _painter != null){
	    // The caller's transformation is kept so that device rectangles can be computed from it
	    // and the renderer reset to it at the end.
	    cgTransformation trans = paintableComponent.getTransformation();

	    /*--- render in device space with an identity transformation ---*/
	    if(paintableComponent instanceof cgJava2DRenderer){
		((cgJava2DRenderer)paintableComponent).setTransformation(new cgTransformation());
	    }
	    // The attribute is applied once, before any copy is painted.
	    paintableComponent.setAttribute(getAttribute());
	    
	    if(_xpts != null){
		cgRect trect = new cgRect(0,0,_width,_height);
		for(int i = 0;i<_npts;i++){
		    // For every point, the box at that point's position is computed in world units, mapped
		    // to device space, and the painter's local box is fitted onto it.
		    _recalculate = true;
		    cgRect trect2 = trans.transformRect(getBoundingBoxWithoutRotation(_xpts[i],_ypts[i],_width,_height,trans,null));
		    // Example: width=height=10 fitted onto device rect (100,100)-(120,120) scales by 2 and
		    // translates by 100.
		    _fittr = new cgTransformation(trect,trect2,false,false);
		    _painter.draw(paintableComponent,_fittr,this);
		}
	    }
	    else {
		// Single-symbol case: the shape's own unrotated box is converted to device space and the
		// painter is fitted onto it.
		cgRect drect = trans.transformRect(getBoundingBoxWithoutRotation(trans));
		cgRect trect = new cgRect(0,0,_width,_height);
		_fittr = new cgTransformation(trect,drect,false,false);
		_painter.draw(paintableComponent,_fittr,this);
	    }

	    /*--- restore the renderer transformation ---*/
	    if(paintableComponent instanceof cgJava2DRenderer){
		((cgJava2DRenderer)paintableComponent).setTransformation(trans);
	    }
	}
    }

    
    /**
     * Returns the shared editor declared above.
     */
    public cgGeometryEditor getEditor(){
	return _my_geometry_editor;
    }
}
