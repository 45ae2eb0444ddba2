package com.quavilio.jcarnac2d.axes;

import com.quavilio.jcarnac2d.axes.renderers.cgGridRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.util.axes.TickGenerator;

public class cgGridShape extends cgCommonShape {
  
  // bounding box of the shape that is specified when grid shape is 
  // created
  private cgRect _bbox;
  
  // two axis tick geenrators responsible for creating horizontal and 
  // vertical grid lines
  private TickGenerator _htg;
  private TickGenerator _vtg;
  
  // one or two(if separate is specially enabled)grid renderers that 
  // are used when specifying where to paint grid lines 
  private cgGridRenderer _hgr;
  private cgGridRenderer _vgr;
  
  // #mark - Constructor
  public cgGridShape(cgRect bbox, 
      TickGenerator htg, TickGenerator vtg,
      cgGridRenderer gr) {
    this(bbox, htg, vtg, gr, gr);
  }
  
  public cgGridShape(cgRect bbox, 
      TickGenerator htg, TickGenerator vtg,
      cgGridRenderer hgr, cgGridRenderer vgr) {
    _bbox = bbox;
    _htg = htg;
    _vtg = vtg;
    _hgr = hgr;
    _vgr = vgr;
  }
  
  // #mark - Overidden methods from common shape
  // render the grid using specified Shape Renderer
  public void render(cgShapeRenderer sr, cgRect vp) {
    if (!_visible) return;
    
    if (!_bbox.intersectsRect(vp.x, vp.y, vp.width, vp.height)) return;
    cgRect iregion = _bbox.intersection(vp);
    
    // render the horizontal grid lines
    if(_htg != null) {
      double min = _bbox.getBottom();
      double max = _bbox.getTop();
      double vmin = iregion.getBottom();
      double vmax = iregion.getTop();
      double scale = sr.getTransformation().getScaleY();
      _htg.reset(min, max, vmin, vmax, scale);
      while (_htg.hasNext()) {
        Object value = _htg.next();
        double tickPosition = _htg.getTickPosition();
        int tickType = _htg.getTickType();
        int tickGrade = _htg.getTickGrade();
        
        cgShape line = _hgr.getHorizontalLine(_bbox, sr.getTransformation(), 
            value, tickPosition, tickType, tickGrade);
        if(line != null && line.isVisible()) {
          cgAttribute attr = line.getAttribute(); 
          if(attr != null) {
            sr.render(line, vp);
          }
        }
      }
    }
    
    // render the vertical grid lines
    if(_vtg != null) {
      double min = _bbox.getLeft();
      double max = _bbox.getRight();
      double vmin = iregion.getLeft();
      double vmax = iregion.getRight();
      double scale = sr.getTransformation().getScaleX();
      _vtg.reset(min, max, vmin, vmax, scale);
      while (_vtg.hasNext()) {
        Object value = _vtg.next();
        double tickPosition = _vtg.getTickPosition();
        int tickType = _vtg.getTickType();
        int tickGrade = _vtg.getTickGrade();
        
        cgShape line = _vgr.getVerticalLine(_bbox, sr.getTransformation(), 
            value, tickPosition, tickType, tickGrade);
        if(line != null && line.isVisible()) {
          cgAttribute attr = line.getAttribute(); 
          if(attr != null) {
            sr.render(line, vp);
          }
        }
      }
    }
  }

  // this method gets ignore transformation and simply returns the bounding box
  // that was passed in constructor grid shape should have the full capability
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
  
  public TickGenerator getHorizontalTickGenerator() { return _htg; }
  public void setHorizontalTickGenerator(TickGenerator tg, boolean refresh) { 
    _htg = tg; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  public TickGenerator getVerticalTickGenerator() { return _vtg; }
  public void setVerticalTickGenerator(TickGenerator tg, boolean refresh) { 
    _vtg = tg; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  public cgGridRenderer getHorizontalGridRenderer() { return _hgr; }
  public void setHorizontalGridRenderer(cgGridRenderer gr, boolean refresh){ 
    _hgr = gr; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  public cgGridRenderer getVerticalGridRenderer() { return _vgr; }
  public void setVerticalGridRenderer(cgGridRenderer gr, boolean refresh) { 
    _vgr = gr; 
    
    if(refresh) {
      invalidateShape();
    }
  }
  
  // these two methods are not allowed in grid shape, whenever this 
  // methods are called we throw unsuppoted operation exception
  public void setAttribute(cgAttribute attr) {
    throw new UnsupportedOperationException(
        "This method is not supported by grid shape");
  }
  
  public void rotate(float rot) {
    throw new UnsupportedOperationException(
        "This method is not supported by grid shape");
  }
}
