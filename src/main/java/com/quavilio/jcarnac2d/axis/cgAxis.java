package com.quavilio.jcarnac2d.axis;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.util.ticks.cgTick;
import com.quavilio.jcarnac2d.util.ticks.cgTickGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgTickLabelGenerator;

import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

/**
 * An <code>cgAxis</code> is a <I>common shape</I> that represents 
 * linear scale ruler, horisontal or vertical, with labeled ticks on it. The
 * stuff that specifies the scale parameter as start, end, interval and ticks
 * maybe divided, is in the tick generators. The ruler itself can be drawn on the screen
 * with plain lines and without ticks if wanted. It also can be rotated for any
 * angle if wanted.
 * @see cgTickGenerator
 * @see cgTick
 */
public class cgAxis extends cgCommonShape
{
  public static String NORTH = "North";
  public static String SOUTH = "South";
  public static String WEST = "West";
  public static String EAST = "East";
  
  String _orient;
  cgRect _bbox;
  cgTickGenerator _tgenerator;
  cgTickLabelGenerator _lgenerator;
  cgTick[] _ticks;
  cgTransformation _tr;
  boolean _drawlines;
  boolean _drawlabels;
  boolean _renderbybbox;
  float _angle;
  
  // empty space around ticks and labels
  double _gap = 5.0; 
  
  /**
   * Creates new <code>cgAxis</code> with specified scale parameters, ticks,
   * tick labels, direction (<I>north, south, east, west</I>) and styles. If an 
   * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
   * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
   * ruler's height scale is important for calculations.
   * @param bbox bounding rectangle for the ruler
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
   * @param drawlines tells if plain lines should be drawn, spanning ruler's length        
   * @param drawlabels tells if labels should be drawm near tick marks
   */
  public cgAxis(cgRect bbox, String orient, cgTickGenerator sg, cgTickLabelGenerator lg, boolean drawlines, boolean drawlabels) 
  { _bbox = bbox;
    _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = drawlines;
    _drawlabels = drawlabels;
    _renderbybbox = false;
  }

  /**
   * Creates new <code>cgAxis</code> with specified scale parameters, ticks,
   * tick labels and direction (<I>north, south, east, west</I>). If an 
   * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
   * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
   * ruler's height scale is important for calculations.
   * @param bbox bounding rectangle for the ruler
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
   */
  public cgAxis(cgRect bbox, String orient, cgTickGenerator sg, cgTickLabelGenerator lg ) 
  { _bbox = bbox;
    _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = true;
    _drawlabels = true;
    _renderbybbox = false;
  }

  /**
   * Creates new <code>cgAxis</code> with specified scale parameters, ticks,
   * tick labels, direction (<I>north, south, east, west</I>) and styles. If an 
   * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
   * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
   * ruler's height scale is important for calculations.
   * @param bbox bounding rectangle for the ruler
   * @param renderByBbox flag that tells if axis has to render itself within the
   * bounding box passed to render
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
   * @param drawlines tells if plain lines should be drawn, spanning ruler's length        
   * @param drawlabels tells if labels should be drawm near tick marks
   */
  protected cgAxis(cgRect bbox, boolean renderByBbox, String orient, cgTickGenerator sg, cgTickLabelGenerator lg, boolean drawlines, boolean drawlabels) 
  { _bbox = bbox;
    _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = drawlines;
    _drawlabels = drawlabels;
    _renderbybbox = renderByBbox;
  }

  /**
   * Creates new <code>cgAxis</code> with specified scale parameters, ticks,
   * tick labels and direction (<I>north, south, east, west</I>). If an 
   * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
   * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
   * ruler's height scale is important for calculations.
   * @param bbox bounding rectangle for the ruler
   * @param renderByBbox flag that tells if axis has to render itself within the
   * bounding box passed to render
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
   */
  protected cgAxis(cgRect bbox, boolean renderByBbox, String orient, cgTickGenerator sg, cgTickLabelGenerator lg) 
  { _bbox = bbox;
    _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = true;
    _drawlabels = true;
    _renderbybbox = renderByBbox;
  }

  /**
   * Sets angle of this <code>cgAxis</code>.
   * @param angle angle of rotation
   */
  public void setAngle(float angle)
  { _angle = angle;
  }

  /**
   * Gets angle of this <code>cgAxis</code>.
   * @return angle of rotation
   */
  public float getAngle()
  { return _angle;
  }

  public void update()
  { _ticks = null;
  }

  /**
   * Renders this <code>cgAxis</code> on the specified renderer, on the
   * given bounding box <code>bbox</code> if no clipping bounding box should be
   * taken into account.
   * @param r <code>cgShapeRenderer</code> for which rendering should be done
   * @param bbox bounding box to check clipping
   */
  public void render(cgShapeRenderer r, cgRect bbox)
  { cgTransformation tr = r.getTransformation();
    if (_tgenerator!=null && _lgenerator!=null) 
    { r.setAttribute(getAttribute());

      _tgenerator.setRenderer(r);
      _tgenerator.setAttribute((cgGraphicAttribute) getAttribute());

      _tgenerator.setLabelGenerator(_lgenerator);
      if (_orient.equals(NORTH) || _orient.equals(SOUTH)) 
      { double s = _bbox.width /(_tgenerator.getStop() - _tgenerator.getStart());
        _tgenerator.setScale(s);
      }
      else 
      { double s = _bbox.height /(_tgenerator.getStop() - _tgenerator.getStart());
        _tgenerator.setScale(s);
      }
      if (tr != _tr)_ticks = null;
      _tr = tr;
      if (_ticks == null) {
          if (_renderbybbox)
              fillTicks(r, bbox);
          else
              fillTicks(r, _bbox);
      }
      if (_renderbybbox)
          drawTicks(r, bbox);
      else
          drawTicks(r, _bbox);
    }  
  }
  
  /**
   * Gets the bounding box of this axis; the transformation is not used.
   * Returned <code>cgRect</code> value should not be modified by caller.
   * @param t cgTransformation, ignored
   * @return reference to bounding box represented by this <code>cgShape</code>
   */
  public cgRect getBoundingBox(cgTransformation t)
  { return _bbox;
  }

  /**
   * Sets bouding box for this axis. Holds reference to passed <code>cgRect</code> object, 
   * so passed bbox should not be modified nor reused internally.
   * @param bbox bounding rectangle to apply
   */
  public void setBoundingBox(cgRect bbox)
  { _bbox = bbox;
    _ticks = null;
    invalidateShape(bbox);
  }

  // The integer literals passed to cgText are the text anchor flags for the
  // first, last and inner labels.
  private void fillTicks(cgShapeRenderer r, cgRect bbox) 
  { 
    cgGraphicAttribute a = (cgGraphicAttribute) getAttribute();
    
    double gap = _gap;
    AffineTransform gtr = r.getTransformation();

    _tgenerator.reset();
    _ticks = new cgTick[countTicks()];
    
    _tgenerator.reset();

    if (_orient.equals(NORTH)) 
    { if (_tr!=null) gap /= _tr.getScaleY();
      for (int i = 0; i < _ticks.length; i++) { 
        double tv = _tgenerator.getValue();
        double ts = _tgenerator.getTickSize();
        double pos = _tgenerator.getModelTickPosition();
        double tw = _lgenerator.getLabelSize(tv);
        String label = _lgenerator.getLabel(tv);
        cgLine tick;
        if (_drawlines) 
        { tick = new cgLine(_bbox.x + pos, _bbox.y + bbox.height, _bbox.x + pos, bbox.height + _bbox.y - ts);
          tick.setAttribute(a);
        } 
        else tick = null;
        cgText text;
        if (_drawlabels) 
        { int first, last;
          if (gtr.getScaleX()>=0) 
          { first = 2;
            last = 4;
          }
          else 
          { first = 4;
            last = 2;
          }
          if (_angle == 0 && i == 0) 
          { text = new cgText(_bbox.x + pos, bbox.height + _bbox.y - ts - gap, 0, tw, _angle, 
                                  first, label, false, true);
          }
          else if (_angle == 0 && i == _ticks.length - 1) 
          { text = new cgText(_bbox.x + pos, bbox.height + _bbox.y - ts - gap, 0, tw, _angle, 
                                  last, label, false, true);
          }
          else 
          { text = new cgText(_bbox.x + pos, bbox.height + _bbox.y - ts - gap, 0, tw, _angle, 
                                  8, label, false, true);
          }
          text.setAttribute(a);
        }
        else text = null;
        _ticks[i] = new cgTick(tick, text);
        _tgenerator.next();
      }
    }
    else if (_orient.equals(SOUTH)) 
    { if (_tr!=null) gap /= _tr.getScaleY();
      for (int i = 0; i < _ticks.length; i++) 
      { double tv = _tgenerator.getValue();
        double ts = _tgenerator.getTickSize();
        double pos = _tgenerator.getModelTickPosition();
        double tw = _lgenerator.getLabelSize(tv);
        String label = _lgenerator.getLabel(tv);
        cgLine tick;
        if (_drawlines) 
        { tick = new cgLine(_bbox.x + pos, _bbox.y , _bbox.x + pos, _bbox.y + ts);
          tick.setAttribute(a);
        }
        else tick = null;
        
        cgText text;
        if (_drawlabels) 
        { int first, last;
          if (gtr.getScaleX()>=0)
          { first= 1;
            last = 3;
          }
          else 
          { first= 3;
            last = 1;
          }
          if (_angle == 0 && i == 0) 
          { text = new cgText(_bbox.x + pos, _bbox.y + ts + gap, 
                    0, tw, _angle, first, label, false, true);
          }
          else if (_angle == 0 && i == _ticks.length - 1) 
          { text = new cgText(_bbox.x + pos, _bbox.y + ts + gap, 
                    0, tw, _angle, last, label, false, true);
          }
          else 
          { text = new cgText(_bbox.x + pos, _bbox.y + ts + gap, 
                    0, tw, _angle, 10, label, false, true);
          }
          text.setAttribute(a);
        }
        else text = null;
        _ticks[i] = new cgTick(tick, text);
        _tgenerator.next();
      }
    }

    else if (_orient.equals(WEST)) 
    { if (_tr!=null) gap /= _tr.getScaleX();
      for (int i = 0; i < _ticks.length; i++) 
      { double tv = _tgenerator.getValue();
        double ts = _tgenerator.getTickSize();
        double pos = _tgenerator.getModelTickPosition();
        
        double tw = _lgenerator.getLabelSize(tv);
        String label = _lgenerator.getLabel(tv);
        cgLine tick;
        if (_drawlines) 
        { tick = new cgLine(_bbox.x + bbox.width, _bbox.y + pos, _bbox.x + bbox.width - ts, _bbox.y + pos);
          tick.setAttribute(a);
        }
        else tick = null;

        cgText text;
        if (_drawlabels) 
        { int first, last;
          if (gtr.getScaleY()>=0) 
          { first = 3;
            last = 4;
          }
          else 
          { last = 3;
            first = 4;
          }
          if (_angle == 0 && i == 0) 
          { text = new cgText(_bbox.x + bbox.width - ts - gap, _bbox.y + pos, 
                    0, tw, _angle, first, label, false, true);
          }
          else if (_angle == 0 && i == _ticks.length - 1) 
          { text = new cgText(_bbox.x + bbox.width - ts - gap, _bbox.y + pos, 
                    0, tw, _angle, last, label, false, true);
          }
          else 
          { text = new cgText(_bbox.x + bbox.width - ts - gap, _bbox.y + pos, 0, tw, 
                                   _angle, 9, label, false, true);
          }
          text.setAttribute(a);
        }
        else text = null;
        _ticks[i] = new cgTick(tick, text);
        _tgenerator.next();
      } // for
    }
    
    else if (_orient.equals(EAST)) 
    { if (_tr!=null) gap /= _tr.getScaleX();
      for (int i = 0; i < _ticks.length; i++) 
      { double tv = _tgenerator.getValue();
        double ts = _tgenerator.getTickSize();
        double pos = _tgenerator.getModelTickPosition();
        double tw = _lgenerator.getLabelSize(tv);
        String label = _lgenerator.getLabel(tv);
        cgLine tick;
        if (_drawlines) 
        { tick = new cgLine(_bbox.x , _bbox.y + pos,  _bbox.x + ts ,_bbox.y + pos);
          tick.setAttribute(a);
        }
        else tick = null;

        cgText text;
        if (_drawlabels) 
        { int first, last;
          if (gtr.getScaleY()>=0) 
          { first = 1;
            last = 2;
          }
          else 
          { last = 1;
            first = 2;
          }
          if (_angle == 0 && i == 0) 
          { text = new cgText(_bbox.x + ts + gap, _bbox.y  + pos, 
                    0, tw, _angle, first, label, false, true);
          }
          else if (_angle == 0 && i == _ticks.length - 1) 
          { text = new cgText(_bbox.x + ts + gap, _bbox.y  + pos, 
                    0, tw, _angle, last, label, false, true);
          }
          else 
          { text = new cgText(_bbox.x + ts + gap, _bbox.y  + pos, 
                    0, tw, _angle, 7, label, false, true);
          }
          text.setAttribute(a);
        }
        else text = null;
        _ticks[i] = new cgTick(tick, text);
        _tgenerator.next();
      } // for
    }
  }
  
  private int countTicks() 
  { int height = 0;
    do 
    { _tgenerator.next();
      height++;
    } while (_tgenerator.hasNext());
    return height;
  }

  private void drawTicks(cgShapeRenderer r, cgRect bbox) 
  { _tgenerator.reset();
    double start = 0.0;
    double stop = 0.0;

    boolean inx = false;
    boolean iny = false;
    if (_orient.equals(NORTH)) 
    { Line2D axis;
      if (_renderbybbox) 
          axis = new Line2D.Double(bbox.x, bbox.y + bbox.height - 1.0/r.getTransformation().getScaleY(),
      bbox.width + bbox.x, bbox.y + bbox.height - 1.0/r.getTransformation().getScaleY());
      else
          axis = new Line2D.Double(bbox.x, bbox.y + bbox.height,
      bbox.width + bbox.x, bbox.y + bbox.height);
      inx = true;
      start = bbox.x;
      stop = bbox.x + bbox.width;
      if (_drawlines) r.draw(axis);  
    }
    if (_orient.equals(SOUTH)) 
    { Line2D axis;
      if (_renderbybbox) 
          axis = new Line2D.Double(bbox.x, bbox.y + 0.1/r.getTransformation().getScaleY(),
      bbox.width + bbox.x, bbox.y + 0.1/r.getTransformation().getScaleY());
      else
          axis = new Line2D.Double(bbox.x, bbox.y,
      bbox.width + bbox.x, bbox.y);
      if (_drawlines) r.draw(axis);  
      inx = true;
      start = bbox.x;
      stop = bbox.x + bbox.width;
    }
    if (_orient.equals(EAST)) 
    { Line2D axis;
      if (_renderbybbox) 
          axis = new Line2D.Double(bbox.x + 0.1/r.getTransformation().getScaleX(), bbox.y,
      bbox.x + 0.1/r.getTransformation().getScaleX(), bbox.height + bbox.y);
      else
          axis = new Line2D.Double( bbox.x, bbox.y,
      bbox.x, bbox.height + bbox.y);
      iny = true;
      start = bbox.y;
      stop = bbox.y + bbox.height;
      if (_drawlines) r.draw(axis);  
    }
    if (_orient.equals(WEST)) 
    { Line2D axis;
      if (_renderbybbox) 
          axis = new Line2D.Double(bbox.x + bbox.width - 1.0/r.getTransformation().getScaleX(), bbox.y,
      bbox.x + bbox.width - 1.0/r.getTransformation().getScaleX(), bbox.height + bbox.y);
      else
          axis = new Line2D.Double(bbox.x + bbox.width, bbox.y,
      bbox.x + bbox.width, bbox.height + bbox.y);
      iny = true;
      start = bbox.y;
      stop = bbox.y + bbox.height;
      if (_drawlines) r.draw(axis);  
    }

    if (_ticks == null) return;
    for (int i = 0; i < _ticks.length; i++) 
    { if (_ticks[i]!=null) 
      { double pos = _tgenerator.getModelTickPosition();
        if (iny && (pos+_bbox.y>=start && pos+_bbox.y<=stop)) 
          _ticks[i].render(r, bbox);
        if (inx && (pos+_bbox.x>=start && pos+_bbox.x<=stop)) 
          _ticks[i].render(r, bbox);
      }
      _tgenerator.next();
    }
  }
  
  public double getGap()
  { return _gap;
  }

  public void setGap(double d)
  { _gap = d;
  }
  
  
}
