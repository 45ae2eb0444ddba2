package com.quavilio.jcarnac2d.axes;

import com.quavilio.jcarnac2d.axes.renderers.cgAxisRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgCompositeShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.util.axes.TickGenerator;

public class cgAxisShape extends cgCommonShape {
  
  public final static int NORTH = 1;
  public final static int SOUTH = 2;
  public final static int WEST = 3;
  public final static int EAST = 4;
  public final static int HORIZONTAL_NORTH = 5;
  public final static int HORIZONTAL_SOUTH = 6;
  public final static int VERTICAL_WEST = 7;
  public final static int VERTICAL_EAST = 8;
  
  // current orientation
  private int _orient;
  
  // bounding box of the shape that is specified when axis shape is 
  // created
  private cgRect _bbox;
  
  // axis tick geenrator responsible for creating axis tick and labels 
  private TickGenerator _tg;
  
  // axis renderer used to render the axis
  private cgAxisRenderer _ar;
  
  // basic axis properties used to fine tune the displaying of the axis
  private boolean _isBaseVisible;
  private boolean _areTicksVisible;
  private boolean _areLabelsVisible;
  
  // #mark - Constructor
  public cgAxisShape(int orient, cgRect bbox, 
      TickGenerator tg, cgAxisRenderer ar) {
    _orient = orient;
    _bbox   = bbox;
    _tg     = tg;
    _ar     = ar;
    
    // initially we are showing everything in the axis
    _isBaseVisible = true;
    _areTicksVisible = true;
    _areLabelsVisible = true;
  }
  
  // #mark - Overidden methods from common shape
  // render the axis using specified Shape Renderer
  public void render(cgShapeRenderer sr, cgRect vp) {
    if (!_visible) return;
    
    if (!_bbox.intersectsRect(vp.x, vp.y, vp.width, vp.height)) return;
    cgRect iregion = _bbox.intersection(vp);
    
    // base axis line is rendered first
    if(_isBaseVisible) {
      cgShape base = _ar.getBaseLine(_orient, _bbox, sr.getTransformation());
      if(base != null && base.isVisible()) {
        if(base instanceof cgCompositeShape) {
          sr.render(base, vp);
        }
        else {
          cgAttribute attr = base.getAttribute(); 
          if(attr != null) {
            sr.render(base, vp); 
          }
        }
      }
    }
      
    // look at the specified axis orientation and set the proper start and 
    // end positions in the end based on the passed view port
    double min = 0, max = 0;
    double vmin = 0, vmax = 0, scale = 0;
    switch (_orient) {
      case HORIZONTAL_NORTH:
      case HORIZONTAL_SOUTH:
      case SOUTH:
      case NORTH:
        min = _bbox.getLeft();
        max = _bbox.getRight();
        vmin = iregion.getLeft();
        vmax = iregion.getRight();
        scale = sr.getTransformation().getScaleX();
        break;
      case VERTICAL_WEST:
      case VERTICAL_EAST:
      case WEST:
      case EAST:
        min = _bbox.getBottom();
        max = _bbox.getTop();
        vmin = iregion.getBottom();
        vmax = iregion.getTop();
        scale = Math.abs(sr.getTransformation().getScaleY());
        break;
    }
    // render each tick/label on a line by line basis using the generator
    _tg.reset(min, max, vmin, vmax, scale);
    while (_tg.hasNext()) {
      Object value = _tg.next();
      double tickPosition = _tg.getTickPosition();
      int tickType = _tg.getTickType();
      int tickGrade = _tg.getTickGrade();
      
      if(_areTicksVisible){
        cgShape tick = _ar.getTick(_orient, _bbox, sr.getTransformation(), 
            value, tickPosition, tickType, tickGrade);
        if(tick != null && tick.isVisible()){
          if(tick instanceof cgCompositeShape) {
            sr.render(tick, vp);
          }
          else {
            cgAttribute attr = tick.getAttribute(); 
            if(attr != null) {
              sr.render(tick, vp); 
            }
          }
        }
      }
    
      if(_areLabelsVisible){
        cgShape label = _ar.getLabel(_orient, _bbox, sr.getTransformation(), 
            value, tickPosition, tickType, tickGrade);
        if(label != null && label.isVisible()){
          if(label instanceof cgCompositeShape) {
            sr.render(label, vp); 
          }
          else {
            cgAttribute attr = label.getAttribute(); 
            if(attr != null) {
              sr.render(label, vp); 
            }
          }
        }
      }
    }
  }

  // #mark - Public accessor methods
  public int getOrientation() {
    return _orient;
  };
  
  // this method gets ignore transformation and simply returns the bounding box
  // that was passed in constructor axis shape should have the full capability
  // to determine the bounds its shapes, but the interface should be left 
  // unchanged for the other implementations
  public cgRect getBoundingBox(cgTransformation t) {
    return _bbox;
  }
  public void setBoundingBox(cgRect bbox, boolean refresh) {
    if (bbox == null) {
      throw new IllegalArgumentException("The bbox parameter can not be null");
    }
    _bbox = bbox;
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  public TickGenerator getTickGenerator() { return _tg; }
  public void setTickGenerator(TickGenerator tg, boolean refresh) { 
    _tg = tg; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  public cgAxisRenderer getAxisRenderer() { return _ar; }
  public void setAxisRenderer(cgAxisRenderer ar, boolean refresh) { 
    _ar = ar;
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  // these two methods are not allowed in axis shape, whenever this 
  // methods are called we throw unsuppoted operation exception
  public void setAttribute(cgAttribute attr) {
    throw new UnsupportedOperationException(
        "This method is not supported by axis shape");
  }
  
  public void rotate(float rot) {
    throw new UnsupportedOperationException(
        "This method is not supported by axis shape");
  }
  
  // other accessor properties 
  public boolean isBaseLineVisible() {return _isBaseVisible;}
  public boolean areTicksVisible() {return _areTicksVisible;}
  public boolean areLabelsVisible() {return _areLabelsVisible;}
  public void setBaseLineVisible(boolean isVisible, boolean refresh) { 
    _isBaseVisible = isVisible; 

    if(refresh) {
      invalidateShape();
    }
  }
  public void setTicksVisible(boolean areVisible, boolean refresh) { 
    _areTicksVisible = areVisible; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  public void setLabelsVisible(boolean areVisible, boolean refresh) { 
    _areLabelsVisible = areVisible; 

    if(refresh) {
      invalidateShape();
    }
  }
}
