/*
 * Draws an elliptical arc held as a java.awt.geom.Arc2D.Double. The cached bounding box comes from
 * the arc's own bounds, and any rotation pivots on the center of that box. Changes through setArc
 * refresh the box and invalidate the shape. Bounds are computed in shape space and ignore the
 * passed transformation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgArcShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.Arc2D;

public class cgArc extends cgCommonShape {

    /**
     * Static, so a single editor instance is shared by every arc.
     */
    private static cgArcShapeEditor _my_geometry_editor = new cgArcShapeEditor();

    Arc2D.Double _arc;
    cgRect _bbox;
    cgRect _ellipseBBox;

    public cgArc()
       {
        super();
        _arc  = new Arc2D.Double();
        findBBox();
       }


    public cgArc(int arc_type)
      {
       super();
       _arc  = new Arc2D.Double(arc_type);
       findBBox();
      }

    public cgArc(double x,double y, double radius_x, double radius_y, double angle_start, double angle_extent, int arc_type)
       {
        super();
        // The center and radii are turned into the framing rectangle Arc2D expects; for example
        // center (5,5) with radii 2 and 3 gives a frame at (3,2) of size 4 by 6.
        _arc  = new Arc2D.Double(x-radius_x,y-radius_y,2.0*radius_x,2.0*radius_y,angle_start,angle_extent,arc_type);
        findBBox();
       }

    public Object clone()
       {
        cgArc arc = (cgArc)super.clone();
        if ( _bbox != null )
            arc.setBboxRect(new cgRect(_bbox));
        // A new Arc2D is built from the same frame, angles and type, so the clone's geometry is
        // independent of the original.
        arc.setArc(new Arc2D.Double(_arc.getX(),_arc.getY(),_arc.getWidth(),_arc.getHeight(),_arc.getAngleStart(),_arc.getAngleExtent(),_arc.getArcType()));
        return arc;
       }

    private void setBboxRect(cgRect bbox)
       {
        _bbox = bbox;
       }


    public void setArc(Arc2D.Double arc)
      {
       final boolean getvis = _visible;
       if ( getvis )
          {
           _visible = false;
           invalidateShape();
          }
       // The passed arc is stored as given, so later edits to it by the caller change this shape
       // without invalidation.
       _arc  = arc;
       findBBox();
       _visible = getvis;
       invalidateShape();
      }

    public Arc2D.Double getArc()
      {
       // Returns a copy so callers cannot change the stored geometry behind setArc.
       return (Arc2D.Double)_arc.clone();
      }


    private void findBBox()
      {
       // Reuses the existing rectangle when there is one, so a box obtained earlier from
       // getBoundingBox is updated in place.
       if ( _bbox == null )
           _bbox = new cgRect();
       _bbox.setRect(_arc.getBounds2D());
      }
     
    private cgRect getRotatedBBox()
      {
       cgTransformation trans;
       // Without rotation the cached rectangle object itself is returned; with rotation a new one
       // is built.
       if ( _angle == 0 )
          return _bbox;
       trans = new cgTransformation();
       trans.rotate(_angle,_bbox.getCenterX(),_bbox.getCenterY());
       return trans.transformRect(_bbox);
      }

    private Shape getRotatedShape()
      {
       if ( _angle == 0 )
          return _arc;
       cgTransformation trans = new cgTransformation();
       trans.rotate(_angle,_bbox.getCenterX(),_bbox.getCenterY());
       return trans.createTransformedShape(_arc);
      }

    public cgRect getBoundingBox(cgTransformation trans)
      {
       // The transformation is ignored because the arc is defined entirely in shape space.
       return getRotatedBBox();
      }

/**
 * Returns the enclosing box of the ellipse that the arc is derived from
 */

    public cgRect getEllipseBoundingBox(cgTransformation trans)
      {
       // Uses the full ellipse frame rather than the arc's own bounds, so it can be larger than
       // getBoundingBox; rotation is not applied, and a new rectangle is created on every call.
       _ellipseBBox = new cgRect(_arc.x,_arc.y,_arc.x + _arc.width,_arc.y + _arc.height);
       return _ellipseBBox;
      }


    public void render(cgShapeRenderer renderer, cgRect damaged_bbox_in_device_space)
      {
       if ( _visible && getAttribute() != null )
          {
           renderer.setAttribute(getAttribute());
           // The rotated shape is built twice, once for the fill and once for the outline; nothing
           // is drawn when the shape is invisible or has no attribute.
           renderer.fill(getRotatedShape());
           renderer.draw(getRotatedShape());
          }
      }



    public  cgGeometryEditor getEditor()
      {
       return _my_geometry_editor;
      }
  
  }
