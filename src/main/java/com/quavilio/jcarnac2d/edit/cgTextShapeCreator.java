package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;

public class cgTextShapeCreator extends cgBoundingBoxShapeCreator {
    
    private cgText _text = null;
    
    public cgTextShapeCreator(cgContainerModel el, cgContainerLayer l, cgCarnacComponent c)
    {
	super(el, l, c);	
    }
    
    
    public cgTextShapeCreator(cgContainerModel el, cgContainerLayer l, cgCarnacComponent c,
			      cgContainerModel elt, cgContainerLayer lt, cgCarnacComponent ct)
    {
	super(el, l, c, elt, lt, ct);	
    }
    
    
    protected cgShape make_shape(double _x, double _y, double _w, double _h)
    {
	return new cgRectangle(_x, _y, _w, _h);
    }
  
  //handle mouse release in data view coordinates. 
  protected void handle_mouse_release(Point inputPoint) 
  {
      cgRect rd = new cgRect(inputPoint.x, inputPoint.y, inputPoint.x + 1, inputPoint.y + 1);

      //check the data view coordinates
      Rectangle2D.Double drd = calcTransformation(get_data_view()).inverseTransform(rd);

      SetEnabled(false);
      
      // Remove bounding box from control layer
      get_rband().setVisible(false);
      get_control_layer().removeShape(get_rband());

      //bounding box in control view coordinates
      Rectangle2D.Double trd = get_rband().getBoundingBox(calcTransformation(get_control_view()));
      
      //create a text field
      String textField = JOptionPane.showInputDialog(null, "Enter the text", "New Text Field", JOptionPane.QUESTION_MESSAGE);
      if (textField == null)
      {
	  return;
      }
      
      _text = new cgText(trd.x, trd.y, trd.width, 
			 trd.height, textField, false, false);
      
      // apply attribute
      if ( _attribute == null )
      {
	  cgGraphicAttribute att = new cgGraphicAttribute(get_data_model());
	  
	  //set defaulted fill color to yellow
	  att.setFillColor(Color.yellow);
	  //set defaulted line color to blue
	  att.setLineColor(Color.blue);
	  
	  _text.setAttribute(att);
      }
      else
      {
	  _text.setAttribute(_attribute);
      }
      
      // add text to data layer
      get_data_layer().addShape(_text);
      
      _shape = _text;

      //repaint the graphic shape in data view coordinates
      get_data_view().repaint((int)(trd.x - drd.x),
			      (int)(trd.y - drd.y),
			      (int)trd.width,
			      (int)trd.height);
  }
}
