package com.quavilio.jcarnac2d.axis;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.models.cgCommonModel;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.ticks.cgTickGenerator;
import com.quavilio.jcarnac2d.util.ticks.cgTickLabelGenerator;

import java.awt.Color;

/**
 * Model that represents <code>cgAxis</code> (looks at it ruler-wise). Its 
 * bounding rectangle is determined by the axis bounding rectangle. This
 * object also add methods tick label, type generators and a property to control the <I>gap</I> - the space between axis and its ticks and labels.
 * @see cgAxis
 *
 */
public class cgAxisModel extends cgCommonModel
{
  String _orient;
  cgTickGenerator _tgenerator;
  cgTickLabelGenerator _lgenerator;
  boolean _drawlines;
  boolean _drawlabels;
  float _angle;
  private cgAxis _axis;
  cgAttribute _attr;
  private Double _gap;
  
  /**
 * Creates new <code>cgAxisModel</code> with specified scale parameters, ticks,
 * tick labels, direction (<I>north, south, east, west</I>) and styles. If an 
 * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
 * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
 * ruler's height scale is important for calculations.
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
   * @param drawlines tells if plain lines should be drawn, spanning ruler's length        
   * @param drawlabels tells if labels should be drawm near tick marks
 */
  public cgAxisModel(String orient, cgTickGenerator sg, cgTickLabelGenerator lg, boolean drawlines, boolean drawlabels) 
  { _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = drawlines;
    _drawlabels = drawlabels;
  }

  /**
 * Creates new <code>cgAxisModel</code> with specified scale parameters, ticks,
 * tick labels and direction (<I>north, south, east, west</I>). If an 
 * axis is <I>north</I> or <I>south</I> oriented its bounding box has its width
 * takes into calculation. Else for <I>east</I> or <I>west</I> oriented one,
 * ruler's height scale is important for calculations.
   * @param orient orientation of the ruler <I>north, south, east or west</I>
   * @param sg scale generator to create ticks on it
   * @param lg tick label generator to make tick labels on it
 */
  public cgAxisModel(String orient, cgTickGenerator sg, cgTickLabelGenerator lg ) 
  { _orient = orient;
    _tgenerator = sg;
    _lgenerator = lg;
    _drawlines = true;
    _drawlabels = true;
  }

  public void setBoundingBox(cgRect bbox)
  { super.setBoundingBox(bbox);
    if (_orient.equals(cgAxis.NORTH) || _orient.equals(cgAxis.SOUTH)) 
    { _tgenerator.setStart(bbox.x);
      _tgenerator.setStop(bbox.x+bbox.width);
      _axis = new cgAxis(bbox, true, _orient, _tgenerator, _lgenerator, _drawlines, _drawlabels);
    }
    else 
    { _tgenerator.setStart(bbox.y);
      _tgenerator.setStop(bbox.y+bbox.height);
      _axis = new cgAxis(bbox, true, _orient, _tgenerator, _lgenerator, _drawlines, _drawlabels);
    }
    if (_attr == null) 
    { cgGraphicAttribute a = new cgGraphicAttribute(this);
      a.setLineColor(Color.black);
      a.setFillStyle(2);
      _attr = a;
    }
    _axis.setAttribute(_attr);
    if (_gap != null) _axis.setGap(_gap.doubleValue());
  }

  /**
   * Renders this model on the specified renderer, on the
   * given device bounding box; the check flag is ignored.
   * @param r <code>cgModelRenderer</code> for which rendering should be done
   * @param bbox bounding box for device to clip
   * @param check visibility check flag, not used
   */
  public void render(cgModelRenderer r, cgRect bbox, boolean check)
  { render(r, bbox);
  }

  /**
   * Renders this model on the specified renderer, on the
   * given device bounding box.
   * @param r <code>cgModelRenderer</code> for which rendering should be done
   * @param bbox bounding box for device to clip
   */
  public void render(cgModelRenderer r, cgRect bbox)
  { r.render(_axis, bbox);
  }

  public cgTickGenerator getTickGenerator()
  { return _tgenerator;
  }

  public cgTickLabelGenerator getTickLabelGenerator()
  { return _lgenerator;
  }
  
  public void setAttribute(cgAttribute attr)
  { _attr = attr;
    if (_axis!=null) _axis.setAttribute(_attr); 
  }

  public cgAttribute getAttribute()
  { return _attr;
  }

  public double getGap()
  { return _axis.getGap();
  }

  public void setGap(double d)
  { _gap = Double.valueOf(d);
    if (_axis != null) _axis.setGap(d);
  }

  public void update()
  { _axis.update();
  }
  
  
}
