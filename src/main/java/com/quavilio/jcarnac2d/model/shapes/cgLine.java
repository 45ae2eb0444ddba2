/*
 * Draws a straight line segment held as a java.awt.geom.Line2D.Double. The cached bounding box
 * spans the two endpoints, widened a little when the line is horizontal or vertical so that it is
 * never empty. Any rotation pivots on the center of that box. setLine changes the segment in place,
 * refreshes the box and invalidates the shape. A line is only stroked, never filled.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgLineShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class cgLine extends cgCommonShape {

    /**
     * Static, so a single editor instance is shared by every line.
     */
    private static cgLineShapeEditor _my_geometry_editor = new cgLineShapeEditor();

    Line2D.Double _line;
    cgRect _bbox;

    /**
     * Creates a line from (0,0) to (0,0), to be set later with setLine.
     */
    public cgLine()
       {
        super();
        _line = new Line2D.Double();
        findBBox();
       }

    /**
     * Creates a line between two endpoints.
     * @param x1 start point x
     * @param y1 start point y
     * @param x2 end point x
     * @param y2 end point y
     */
    public cgLine(double x1, double y1, double x2, double y2)
       {
        super();
        _line = new Line2D.Double(x1, y1, x2, y2);
        findBBox();
       }

    /**
     * Clones this line; the copy has its own segment and bounding box.
     * @return the copy
     */
    public Object clone()
       {
        cgLine line = (cgLine)super.clone();
        line._line = (Line2D.Double)_line.clone();
        line._bbox = new cgRect(_bbox);
        return line;
       }

    /**
     * Moves the endpoints of the line. The shape is invalidated before and after the change.
     * @param x1 start point x
     * @param y1 start point y
     * @param x2 end point x
     * @param y2 end point y
     */
    public void setLine(double x1, double y1, double x2, double y2)
      {
       final boolean getvis = _visible;
       if ( getvis )
          {
           _visible = false;
           invalidateShape();
          }
       _line.setLine(x1, y1, x2, y2);
       findBBox();
       _visible = getvis;
       invalidateShape();
      }

    /**
     * Gets the line segment.
     * @return a copy of the segment
     */
    public Line2D getLine()
      {
       return (Line2D)_line.clone();
      }

    private void findBBox()
      {
       // Updates the box in place, so a box obtained earlier from getBoundingBox follows the line.
       if ( _bbox == null )
           _bbox = new cgRect();
       _bbox.x = Math.min(_line.x1, _line.x2);
       _bbox.y = Math.min(_line.y1, _line.y2);
       _bbox.width = Math.abs(_line.x2 - _line.x1);
       _bbox.height = Math.abs(_line.y2 - _line.y1);
       // Grid and axis lines are horizontal or vertical; the tiny extent keeps their box from
       // being empty, so they are not culled.
       if ( _bbox.width == 0 )
           _bbox.width = 0.000001;
       if ( _bbox.height == 0 )
           _bbox.height = 0.000001;
      }

    private Shape getRotatedShape()
      {
       if ( _angle == 0 )
          return _line;
       cgTransformation trans = new cgTransformation();
       trans.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());
       return trans.createTransformedShape(_line);
      }

    /**
     * Gets the box bounding the line, rotated by the shape's rotation angle.
     * @param trans is not used; the line is defined in shape space
     * @return the bounding box
     */
    public cgRect getBoundingBox(cgTransformation trans)
      {
       if ( _angle == 0 )
          return _bbox;
       cgTransformation rot = new cgTransformation();
       rot.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());
       return rot.transformRect(_bbox);
      }

    /**
     * Draws the line with its attribute, rotated about its box center by the rotation angle.
     * Nothing is drawn when the line is invisible or has no attribute.
     * @param renderer the renderer to draw with
     * @param damaged_bbox_in_device_space the area being redrawn
     */
    public void render(cgShapeRenderer renderer, cgRect damaged_bbox_in_device_space)
      {
       if ( _visible && getAttribute() != null )
          {
           renderer.setAttribute(getAttribute());
           renderer.draw(getRotatedShape());
          }
      }

    /**
     * Draws the line rotated by the given angle about the given point instead of its own.
     * cgArrow draws its stem through this when the arrow is rotated.
     */
    protected void render(cgShapeRenderer renderer, cgRect damaged_bbox_in_device_space, double ang, Point2D.Double center)
      {
       if ( _visible && getAttribute() != null )
          {
           cgTransformation trans = new cgTransformation();
           trans.rotate(ang, center.x, center.y);
           renderer.setAttribute(getAttribute());
           renderer.draw(trans.createTransformedShape(_line));
          }
      }

    /**
     * Returns the shared line editor.
     * @return the geometry editor
     */
    public cgGeometryEditor getEditor()
      {
       return _my_geometry_editor;
      }
  }
