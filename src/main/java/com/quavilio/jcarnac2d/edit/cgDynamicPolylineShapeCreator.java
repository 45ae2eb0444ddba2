package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgDynamicPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgDynamicPolyline;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

//////////////////////////////////////////////////////////////////////////////
//
// The following class implements the creator for dyn poly shapes.
// It reacts to left button down messages and creates new points. At the 
// end we create either a polyine or a polygon shape depending the on the 
// flag sent to the constructor.
//////////////////////////////////////////////////////////////////////////////

public class cgDynamicPolylineShapeCreator extends cgShapeCreatorAdapter {

private static final int MAX_POINTS = 100;

	public cgDynamicPolylineShapeCreator ( cgContainerModel control_model,
		cgContainerLayer control_layer,
		cgCarnacComponent control_view,
		boolean bClosed)
	{		
		super(control_model, control_layer, control_view);
		_bClosedShape = bClosed;
		init();
	}

	public cgDynamicPolylineShapeCreator ( cgContainerModel control_model,
		cgContainerLayer control_layer, cgCarnacComponent control_view,
		cgContainerModel model, cgContainerLayer create_layer, cgCarnacComponent create_view,
		boolean bClosed)
	{
		super(control_model, control_layer, control_view, model, create_layer, create_view);
		_bClosedShape = bClosed;
		init();
	}

	//protected:

    // Overridden member functions from the base class

    /**
     * Callback for mouse Left button down in the control layer, 
     * creates a new line shape in the control layer
     */
    protected void handle_mouse1_down( Point pt )
	{
        // Device rectangle around the clicked point
		cgRect dp = new cgRect( pt.x, pt.y, pt.x + 1, pt.y + 1 );
		// Convert the device point to user point
		Rectangle2D.Double wp = calcTransformation(get_data_view()).inverseTransform( dp );

		cgGraphicAttribute shape_attribute;

		if ( _attribute == null )
		{
			// default _attribute
			shape_attribute = new cgGraphicAttribute( get_control_model() );

			shape_attribute.setLineColor ( Color.black );
			shape_attribute.setLineStyle ( 1 );
			shape_attribute.setFillStyle ( 2 );
			shape_attribute.setLineWidth(1.0F);
		}
		else
		{
			shape_attribute = _attribute;
		}

		if(_point_index == 0)
		{
			_PointArrayX[_point_index] = wp.x;
			_PointArrayY[_point_index] = wp.y;
			_point_index++;

			// New line shape
			_Lines[0] = new cgLine(_PointArrayX[0], _PointArrayY[0],
								 _PointArrayX[0], _PointArrayY[0]);

			_Lines[0].setAttribute ( shape_attribute );
            
			// Add to the control layer
			get_control_layer().addShape(_Lines[0]);

			get_control_view().repaint( (int) (_PointArrayX[0]), (int) ( _PointArrayY[0] ), 
			                                 (int) (_PointArrayX[0]), (int) ( _PointArrayY[0] ) );
		}
		else
		{
            // Update the second point of the last straight line
			_Lines[_point_index-1].setLine(_PointArrayX[_point_index-1], _PointArrayY[_point_index-1],
										  wp.x, wp.y);

			if (_point_index == _PointArrayX.length)
			{
				_PointArrayX = Arrays.copyOf(_PointArrayX, _point_index * 2);
				_PointArrayY = Arrays.copyOf(_PointArrayY, _point_index * 2);
				_Lines = Arrays.copyOf(_Lines, _point_index * 2);
			}

            // Store the new point
			_PointArrayX[_point_index] = wp.x;
			_PointArrayY[_point_index] = wp.y;
			_point_index++;

            // Add a new line shape
			_Lines[_point_index - 1] = new cgLine(_PointArrayX[_point_index -1], _PointArrayY[_point_index -1],
										  _PointArrayX[_point_index -1], _PointArrayY[_point_index - 1]);
            
			_Lines[_point_index -1].setAttribute ( shape_attribute );

 			// Add to the layer
			get_control_layer().addShape(_Lines[_point_index -1]);

			get_control_view().repaint( (int) (_PointArrayX[_point_index - 1]), (int) ( _PointArrayY[_point_index - 1] ), 
			                                 (int) (_PointArrayX[_point_index - 1]), (int) ( _PointArrayY[_point_index - 1] ) );
		}
	}

    /**
     * Callback for mouse Right button down in the control layer, 
     * stops new point creation and creates the new shape depending on the 
     * closed flag
     */
    protected void handle_mouse3_down( Point pt )
	{
        // Terminate drawing

		if (_point_index > 0)
		{
			SetEnabled(false);

			// Clear control layer
			get_control_layer().removeShape(_Lines[_point_index - 1]);

			cgGraphicAttribute shape_attribute;
			
			if ( _attribute == null )
			{
				// default _attribute
				shape_attribute = new cgGraphicAttribute( get_data_model() );

				shape_attribute.setLineColor ( Color.black );
				shape_attribute.setLineStyle ( 1 );
				shape_attribute.setFillStyle ( 2 );
				shape_attribute.setLineWidth(1.0F);
			}
			else
			{
				shape_attribute = _attribute;
			}

			// Add new shape to the data layer
			if(_bClosedShape)
			{
				cgCommonShape pg = new cgDynamicPolygon(_point_index,
												 _PointArrayX, _PointArrayY);
				pg.setAttribute(shape_attribute);

				get_data_layer().addShape(pg);

				_shape = pg;
			}
			else
			{
				cgCommonShape pl = new cgDynamicPolyline(_point_index,
												 _PointArrayX, _PointArrayY);
				pl.setAttribute(shape_attribute);

				get_data_layer().addShape(pl);

				_shape = pl;
			}

			// Remove the rubberband lines
			for(int i = 0; i < _point_index; i++)
			{
				get_control_layer().removeShape ( _Lines[i] );
				_Lines[i] = null;			
			}

			double iMinX, iMaxX, iMinY, iMaxY;

			iMinX = GetMinArrayElement(_PointArrayX, _point_index);
			iMinY = GetMinArrayElement(_PointArrayY, _point_index);

			iMaxX = GetMaxArrayElement(_PointArrayX, _point_index);
			iMaxY = GetMaxArrayElement(_PointArrayY, _point_index);

			get_control_view().repaint((int) iMinX, (int) iMinY, (int) iMaxX, (int) iMaxY);
						
			init(); // new arrays: the dynamic shape keeps these by reference
		}
	}

    /**
     * Callback for mouse move in the control layer, 
     * during the creation of a  new shape. This is  
     * the rubberband function
     */
    protected void handle_mouse_move( Point pt )
	{
		cgRect dp = new cgRect( pt.x, pt.y, pt.x + 1, pt.y + 1 );
		Rectangle2D.Double wp;

		wp = calcTransformation(get_data_view()).inverseTransform( dp );

		if(_point_index > 0)
		{
			if( _Lines[_point_index - 1] != null)			
				_Lines[_point_index - 1].setLine(_PointArrayX[_point_index - 1],
											 _PointArrayY[_point_index - 1], wp.x, wp.y);
		}
	}

	private double GetMinArrayElement(double[] array,int length)
	{
		double temp, temp2;

		if(length <= 0)
			return 0;

		temp = array[0];	

		for(int i = 0; i < length; i++)
		{
			temp2 = array[i];
			if(temp2 < temp)
				temp = temp2;
		}
	
		return temp;
	}

	private double GetMaxArrayElement(double[] array,int length)
	{
		double temp, temp2;

		if(length <= 0)
			return 0;

		temp = array[0];

		for(int i = 0; i < length; i++)
		{
			temp2 = array[i];
			if(temp2 > temp)
				temp = temp2;
		}
	
		return temp;
	}

	//Member variables
    
	////////////////////////////////////////////////////////////////////////
	// _bClosedShape - flag as to weather this is a polyline shape or a 
	// polygon - where the last point is connected to the first
	////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////
	// _Lines - lines used for rubberbanding 
	////////////////////////////////////////////////////////////////////////
	private cgLine		_line;
	private Point		_StartPoint;
	private cgLine[]	_Lines;

	private void init()
	{
		_bLineDragged = false;
		_line = null;
		_StartPoint = null;
		_point_index = 0;
		_PointArrayX = new double[MAX_POINTS];
		_PointArrayY = new double[MAX_POINTS];
		_Lines = new cgLine[MAX_POINTS];
	}
	
	
	
	////////////////////////////////////////////////////////////////////////
	// _PointArrayX & _PointArrayY, arrays where we keep all the points 
	////////////////////////////////////////////////////////////////////////
	private double[]			_PointArrayX;
	private double[]			_PointArrayY;

	private int			_point_index;

	private boolean _bLineDragged = false;
	private boolean _bClosedShape = false;
    
	private cgGraphicAttribute _attribute = null;

	public void setAttribute(cgGraphicAttribute attribute) { _attribute = attribute; }
}
