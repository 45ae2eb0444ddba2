/*
 * A plot view that shows a single axis. The constructor builds a bounding box one unit thick
 * across the axis, wraps a cgAxisShape in a cgSimpleModel, and installs that model and a
 * transformation. Each override then pins the direction across the axis. Transformations keep only
 * the scale and translation along the axis, scaling resets the view position across it to zero,
 * and resizing makes the box as thick as the component. Every switch treats the NORTH/SOUTH
 * variants as horizontal and the WEST/EAST variants as vertical.
 */
package com.quavilio.jcarnac2d.axes;

import com.quavilio.jcarnac2d.axes.renderers.cgAxisRenderer;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.util.axes.TickGenerator;

import java.awt.Dimension;

public class cgAxisView extends cgPlotView {
  
  private cgAxisShape _axis;
  private cgSimpleModel _model;

  public cgAxisView(int orient, double pos, double width, 
      TickGenerator tg, cgAxisRenderer ar) {
    this(orient, pos, width, new cgTransformation(), tg, ar);
  }
  
  public cgAxisView(int orient, double pos, double width, cgTransformation ct,
      TickGenerator tg, cgAxisRenderer ar) {
    
    // prepare the bounding box of the axis shape based on it's actual 
    // orientation, otherwise this shape will be fairly pointless for display
    // any axis drawn in here
    cgRect bbox = null;
    
    // The along-axis extent comes from pos and width; setBounds later replaces the thickness of 1
    // with the component's pixel size.
    switch (orient) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        bbox = new cgRect(pos, 0, width, 1);
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        bbox = new cgRect(0, pos, 1, width);
        break;
      default:
        // Only the eight known orientations get through, and the axis shape offers no setter for
        // orientation, so the later switches without a default always find a matching case.
        throw new IllegalArgumentException("Unsupported orientation of axis");
    } 

    // create axis shape
    _axis = new cgAxisShape(orient, bbox, tg, ar);
    
    // then create simple model that will encapsulate the data of axis view
    // size of the model will define the maximum size of the axis
    _model = new cgSimpleModel();
    _model.setBoundingBox(bbox);
    _model.addShape(_axis);
    
    // set newly created model to this view and set initial transformation
    setModel(_model);
    // This calls the override below, which reads the orientation from _axis, so _axis must already
    // be assigned here.
    setTransformation(ct);
  }
  
  
  public cgAxisShape getAxisShape() { return _axis; }
  
  // keeps only the scale and translation along the axis direction
  public void setTransformation(cgTransformation ct) {
    // The cross-axis scale is forced to 1 and its translation to 0. For example, a NORTH axis
    // given scale (2, 3) and translation (5, 7) gets scale 2 and translation 5 along x only.
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        super.setTransformation(new cgTransformation(ct.getScaleX(), 1.0, 
            ct.getTranslateX(), 0));
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        super.setTransformation(new cgTransformation(1, ct.getScaleY(), 0, 
            ct.getTranslateY()));
        break;
    }
  }
  
  /**
   * Applies the same filtering as setTransformation but passes the result to the superclass
   * variant that skips the repaint.
   */
  public void setTransformationWithoutRepaint(cgTransformation ct) {
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        super.setTransformationWithoutRepaint(new cgTransformation(
            ct.getScaleX(), 1.0, ct.getTranslateX(), 0));
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        super.setTransformationWithoutRepaint(new cgTransformation(1, 
            ct.getScaleY(), 0, ct.getTranslateY()));
        break;
    }
  }
  
  public void setBounds(int x, int y, int w, int h) {
   // get the same axis shape bbox and set proper bbox based on the 
    // orientatin of axis
    cgRect abbox = _axis.getBoundingBox(null);
    // The along-axis edges are kept from the current shape box, and only the cross-axis edge is
    // taken from the new pixel height or width minus one.
    cgRect nbbox = null;
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        nbbox = new cgRect(abbox.getLeft(), 0, abbox.getRight(), 
            h - 1);
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        nbbox = new cgRect(0, abbox.getBottom(), 
            w - 1, abbox.getTop());
        break;
    }
    
    // The model and the shape get the same rectangle so their bounds stay in step; refresh true
    // invalidates the shape, and both happen before the superclass applies the bounds.
    _model.setBoundingBox(nbbox);
    _axis.setBoundingBox(nbbox, true);
    
    // finally we call superclass  and set the new bounds as well
    super.setBounds(x, y, w, h);
  }
  
  // scale using the base implementation and than reset the view position
  // across the axis so that only the relevant direction changes
  public void scaleTo(double sx, double sy, double ux, double uy) {
    // The superclass scales both directions, so the cross-axis view position is then reset to 0 to
    // keep the axis aligned with its edge.
    super.scaleTo(sx, sy, ux, uy);
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        setViewPosition((int)getViewPosition().getX(), 0);
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        setViewPosition(0, (int)getViewPosition().getY());
        break;
    }
  }
  
  public void scaleTo(int vdcX, int vdcY, double sx, double sy, 
      boolean correctPosition) {
    int rvdcX = vdcX;
    int rvdcY = vdcY;
    
    // With correctPosition, the view position is read before super.scaleTo can change _viewpos.
    // Its along-axis part is then restored below in place of the passed coordinates.
    if(correctPosition) {
      rvdcX = _viewpos.x;
      rvdcY = _viewpos.y;
    }
    
    super.scaleTo(vdcX, vdcY, sx, sy, correctPosition);
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        setViewPosition(rvdcX, 0);
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        setViewPosition(0, rvdcY);
        break;
    }
    // Repaints once after the view has been repositioned.
    repaint();
  }
  
  public Dimension getPrintSize() {
    // The size along the axis comes from the view's limits, and the size across it from the
    // component's current size.
    Dimension d = getLimits(); 
    
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        d.height = getSize().height;
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        d.width = getSize().width;
        break;
    }
    
    return d;
  }
  
  public Dimension getVDCExtentSize() {
    // Same calculation as getPrintSize: the limits along the axis and the component size across
    // it.
    Dimension d = getLimits();
    
    switch (_axis.getOrientation()) {
      case cgAxisShape.HORIZONTAL_NORTH:
      case cgAxisShape.HORIZONTAL_SOUTH:
      case cgAxisShape.SOUTH: 
      case cgAxisShape.NORTH:
        d.height = getSize().height;
        break;
      case cgAxisShape.VERTICAL_WEST:
      case cgAxisShape.VERTICAL_EAST:
      case cgAxisShape.WEST:
      case cgAxisShape.EAST:
        d.width = getSize().width;
        break;
    }
    
    return d;
  }
}
