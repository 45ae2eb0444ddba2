package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

////////////////////////////////////////////////////////////////////////
// The base class for shape creators following the common way of 
// creation by a bounding box. Derived classes only need to provide 
// the construction method for their specific shape and everything 
// else would be handled by this class.
////////////////////////////////////////////////////////////////////////

public abstract class cgBoundingBoxShapeCreator extends cgShapeCreatorAdapter {

	////////////////////////////////////////////////////////////////////////
	// Constructor Two versions both of them calls the base shape drawer
	// constructor
	////////////////////////////////////////////////////////////////////////

	public cgBoundingBoxShapeCreator ( cgContainerModel control_model , cgContainerLayer control_layer , cgCarnacComponent control_view )
	{
		super(control_model, control_layer, control_view);
	};

	public cgBoundingBoxShapeCreator ( cgContainerModel control_model,
		cgContainerLayer control_layer , cgCarnacComponent control_view,
		cgContainerModel model, cgContainerLayer create_layer, cgCarnacComponent create_view )
	{
		super(control_model, control_layer, control_view, model, create_layer, create_view);
	};

    // Overridden member functions from the base class

    /**
     * Callback for mouse-1 down in the control layer, 
     * starts the creation of a shape if this tool is active
     */
    protected void handle_mouse1_down( Point pt )
	{
		cgRect dp = new cgRect( pt.x, pt.y, pt.x + 1, pt.y + 1 );
        
		Rectangle2D.Double wp;
		wp = calcTransformation(get_data_view()).inverseTransform( dp );
		
		_xrub = wp.x;
		_yrub = wp.y;
		_xcur = _xrub;
		_ycur = _yrub;

		_rband = get_rubberband_shape ( new cgRect( _xrub, _yrub, _xcur, _ycur ) );

        if ( _attribute == null )
        {
			// default _attribute
			cgGraphicAttribute shape_attribute = new cgGraphicAttribute();

			shape_attribute.setLineColor ( Color.black );
			shape_attribute.setLineWidth (1.0F);
			shape_attribute.setLineStyle( 4 );
			shape_attribute.setFillStyle( 2 );

			_rband.setAttribute( shape_attribute );
		}
		else
		{
			_rband.setAttribute( _attribute );
		}

		get_control_layer().addShape (_rband);		
		_rband.setVisible(true);
	}

    /**
     * Callback for mouse drag. Resizes the rubberband shape to the current point.
     */
    protected void handle_mouse_dragged( Point pt )
	{
        if (_rband == null)
            return;
        
		cgRect dp = new cgRect( pt.x, pt.y, pt.x + 1, pt.y + 1 );
		Rectangle2D.Double uor;

		uor = calcTransformation ( get_data_view() ).inverseTransform( dp );

		//Repaint the whole area we needed. Our shape stays on the same layer		
		get_control_view().repaint( (int) (_xrub - uor.x), (int) ( _yrub - uor.y ), 
			(int) ( _xcur - _xrub + 1 ), (int) ( _ycur - _yrub + 1 ) );
	
		
		_xcur = uor.x;
		_ycur = uor.y;

		// the box spans the press and current corners whichever way the drag goes
		cgRect box = new cgRect( _xrub, _yrub, _xcur, _ycur );
		resize_rubberband_shape ( _rband, box.getLeft(), box.getBottom(), box.getRight(), box.getTop() );
	}

    /**
     * Callback for mouse relase. Calls a new shape creation functin in the
     * derived class.
     */
    protected void handle_mouse_release( Point pt )
	{
		cgRect dp = new cgRect( pt.x, pt.y, pt.x + 1, pt.y + 1 );
		Rectangle2D.Double wp;
        
		if (_rband == null)
            return;

		wp = calcTransformation(get_data_view()).inverseTransform( dp );

		SetEnabled(false);

		_rband.setVisible(false);

		//Repaint the whole area we needed. Our shape stayed on the same layer		
		get_control_view().repaint( (int) (_xrub - wp.x), (int) ( _yrub - wp.y ), 
			(int) ( _xcur - _xrub ), (int) ( _ycur - _yrub ) );		
	
		cgRect box = new cgRect( _xrub, _yrub, _xcur, _ycur );
		cgShape s = make_shape( box.getLeft(), box.getBottom(), box.getRight(), box.getTop() );
		_shape = s;

		if ( _attribute == null )
		{
			// default _attribute
			cgGraphicAttribute shape_attribute = new cgGraphicAttribute( get_data_model() );

			shape_attribute.setLineColor ( Color.black );
			shape_attribute.setLineWidth (1.0F);
			shape_attribute.setLineStyle( 1 );
			shape_attribute.setFillStyle( 2 );
		
			s.setAttribute(shape_attribute);
		}
		else
		{
			s.setAttribute(_attribute);
		}

		get_data_layer().addShape (s);

		get_control_layer().removeShape( _rband );
		_rband = null;
	}

    //Shape creation proxies functions - to be implemented in the derived class

    /**
     * To be overridden in the derived class spesifying the newly created shape
     */
	protected abstract cgShape make_shape ( double x, double y, double x1, double y1);

	////////////////////////////////////////////////////////////////////////
	// A proxy Function for the creation of rubberband rect shape for use 
	// While shape is being built. Override this function in the derived class,
	// If you want to change the basic rubberband shape
	////////////////////////////////////////////////////////////////////////

	protected cgShape get_rubberband_shape ( cgRect  rect )
    {
		return new cgRectangle(rect);
	}

    /**
     * Enables derived classes to  get hold of the currently dragged  
     * rubberband shape
     */
	protected cgShape get_rband () { return _rband; };

    /**
     * A proxy function to resize the rubberband (for this shape). If 
     * this is changed in the derived to provide a different rubberband 
     * behaviour then the corresponding rubberband creating function 
     * has to be changed too
     */
	protected void resize_rubberband_shape (cgShape rubberband, double x, double y, double x1, double y1)
    {
		cgRectangle r = (cgRectangle) rubberband;

		r.setRectangle ( new cgRect( x, y, x1, y1 ) );
	}

	////////////////////////////////////////////////////////////////////////
	// _rband - the rubberband rect shape used while the shape is being built
	// _xrub,_yrub - the x,y of start drag (where the whole thing begins
	// _xcur,_ycur - the x,y of current drag (point that holds the whole thing
	// _attribute - the _attribute that will be given to the shape. If not set 
	// when the shape is created gives a new _attribute with default set of things
	////////////////////////////////////////////////////////////////////////

	private cgShape		_rband;
	private double		_xrub = -1.0;
	private double		_yrub = -1.0;
	private double		_xcur = -1.0;
	private double		_ycur = -1.0;

}
