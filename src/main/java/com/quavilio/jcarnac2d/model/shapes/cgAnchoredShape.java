/*
 * Describes a shape placed by an anchor point, a width and height, a rotation angle and an
 * alignment code that says which side or corner of the box sits on the anchor. Callers usually use
 * getBoundingBox(trans), which caches its result per transformation. It calls
 * getBoundingBoxWithoutRotation, which moves any device-space anchor or size into shape space.
 * That method then calls calcBox to place the box around the anchor. Finally getBoundingBox
 * rotates the result according to the two device-space flags. Setters for the anchor, size and
 * angle mark the cache stale and call invalidateShape around the change.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * Shapes with an anchor point (in shape or device space),
 * a size (in shape or device space), a rotation and an alignment
 * telling where the shape lies relative to the anchor point
 * (left, right, bottom, top or center).
 */

public abstract class cgAnchoredShape extends cgCommonShape
   {
    /**
     * Alignment codes for _alignment, naming the box corner or edge midpoint that touches the
     * anchor; calcBox treats CG_CENTER and any unlisted value as centered.
     */
    public static final int CG_LEFTTOP      = 1;
    public static final int CG_LEFTBOTTOM   = 2;
    public static final int CG_RIGHTTOP     = 3;
    public static final int CG_RIGHTBOTTOM  = 4;
    public static final int CG_CENTER       = 5;

    public static final int CG_LEFTCENTER   = 7;
    public static final int CG_BOTTOMCENTER = 8;
    public static final int CG_RIGHTCENTER  = 9;
    public static final int CG_TOPCENTER    = 10;

    /**
     * Stored in device coordinates when _orgInDeviceSpace is set, otherwise in shape coordinates.
     */
    protected double _ax,_ay; // the position of the anchor
    protected int _alignment; // one of the CG_.. above's shape alignment with respect to the anchor


    /**
     * Holds the last getBoundingBox result; it is valid only together with _prevtr and while
     * _recalculate is false.
     */
    protected cgRect _bbox; // cached bounding box
    protected boolean _recalculate; // if it should be recalculated (for example if the anchor point or the size is changed)
    /**
     * Both flags are fixed at construction, since setFixedSize always throws; either one being
     * true makes isFixedSize true.
     */
    protected boolean _orgInDeviceSpace;
    protected boolean _sizeInDeviceSpace;

    /**
     * Read as device pixels when _sizeInDeviceSpace is set, otherwise as shape units.
     */
    protected double _width,_height; // size
    /**
     * The transformation the cached _bbox was computed for, compared with equals on each
     * getBoundingBox call.
     */
    private cgTransformation _prevtr;


    ///
    /// ctor
    /// creates a shape anchored at the origin
    ///
    public cgAnchoredShape()
       {
        // Width and height keep their default of zero here, so the box is a point at the anchor
        // until setSize is called.
        super();
        _ax     = 0.0;_ay = 0.0;
        _angle  = 0.0f;
        _alignment = CG_LEFTTOP;
        _sizeInDeviceSpace = false;
        _orgInDeviceSpace  = true;
        _recalculate       = true;
       }


    /**
     * ctor with parameters
     * the size is in device space exactly when the org is not
     */

    public cgAnchoredShape(double ax,double ay, double width, double height, float angle, int alignment, boolean orgInDeviceSpace)
        {
         this(ax,ay,width,height,angle,alignment,orgInDeviceSpace,!orgInDeviceSpace);
        }

    /**
     * ctor with parameters
     * org expected in device space
     * size expected in shape space
     */

    public cgAnchoredShape(double ax,double ay, double width, double height, float angle, int alignment)
        {
         this(ax,ay,width,height,angle,alignment,true,false);
        }

    public cgAnchoredShape(double ax,double ay, double width, double height, float angle, int alignment, boolean orgInDeviceSpace, boolean sizeInDeviceSpace)
       {
        // Zero width or height is accepted; only negative values are rejected below.
        super();
        _ax = ax;_ay = ay;
        _width  = width;_height = height;

        if ( _width < 0 || _height < 0 )
            throw new IllegalArgumentException("cgAnchoredShape :: width and height should be positive values");

        _alignment          = alignment;
        _angle              = angle;
        _orgInDeviceSpace   = orgInDeviceSpace;
        _sizeInDeviceSpace  = sizeInDeviceSpace;
        _recalculate        = true;
       }

    public Object clone()
       {
        // The bounding box and the previous transformation are copied into new objects, so the
        // clone and the original never share cache objects.
        cgAnchoredShape shape = (cgAnchoredShape)super.clone();
        if ( _bbox != null )
            shape.setBboxRect(new cgRect(_bbox));
        if ( _prevtr != null )
            shape.setPrevTrans(new cgTransformation(_prevtr));
        return shape;

       }

    private void setBboxRect(cgRect bbox)
       {
        _bbox = bbox;
       }

    private void setPrevTrans(cgTransformation prevtr)
       {
        _prevtr = prevtr;
       }

    /**
     * the flags specifying if the size of the shape should be in device space
     * is defined at the time of the shape creation
     */

    public void setFixedSize(boolean fixed)
       {
        // Throws for every argument, so the device-space flags cannot change after construction.
        throw new IllegalArgumentException("cgAnchoredShape :: flags on fixed size should be specified at the time of shape creation ");
       }


    public boolean isFixedSize()
       {
        // True when either the anchor or the size depends on the view transformation, which sends
        // getBoundingBoxWithoutRotation through its conversion path.
        return _orgInDeviceSpace || _sizeInDeviceSpace;
       }

    public boolean isOrgInDeviceSpace()
       {
        return _orgInDeviceSpace;
       }


    public boolean isSizeInDeviceSpace()
       {
        return _sizeInDeviceSpace;
       }

    public double getAnchorX()
       {
        return _ax;
       }

    public double getAnchorY()
       {
        return _ay;
       }

    public double getWidth()
       {
        return _width;
       }

    public double getHeight()
       {
        return _height;
       }

    public void setAnchor(double ax,double ay)
       {
        // Exact comparison means setting the same anchor again does nothing, including no
        // invalidation.
        if ( _ax != ax || _ay != ay )
           {
            // If the shape is visible, it is invalidated once while marked invisible before the
            // anchor moves, then again after _recalculate is set; _visible is restored only at the
            // end.
            final boolean getvis = _visible;
            if ( getvis )
               {
                _visible = false;
                invalidateShape();
               }
            _ax = ax;_ay = ay;
            _recalculate = true;
            invalidateShape();
            _visible = getvis;
           }
        
       }

    public void setAlignment(int alignment)
       {
        // The code is stored and the cached _bbox is marked stale, so the next getBoundingBox
        // call recomputes the placement.
        _alignment = alignment;
        _recalculate = true;
       }

    public int getAlignment()
       {
        return _alignment;
       }

    /// first checks if the size has really changed
    public void setSize(double width, double height)
       {
        // Negative sizes are not checked here, unlike in the eight-argument constructor.
        if ( _width != width || _height != height )
           {
            final boolean getvis = _visible;
            if ( getvis )
               {
                _visible = false;
                invalidateShape();
               }
            _width = width;_height = height;
            _recalculate = true;
            _visible = getvis;
            invalidateShape();
           }
       }

    /**
     * Uses the current anchor and size and always allocates the returned rectangle.
     */
    public cgRect getBoundingBoxWithoutRotation(cgTransformation trans)
       {
        return getBoundingBoxWithoutRotation(_ax,_ay,_width,_height,trans,null);
       }

    public cgRect getBoundingBoxWithoutRotation(cgTransformation trans,cgRect bbox)
       {
        return getBoundingBoxWithoutRotation(_ax,_ay,_width,_height,trans,bbox);
       }

   
    /// calculates the bounding box of anchored shape without rotation
    /// according to cgTransformation
    /// places the result in supplied rectangle if any
    protected cgRect getBoundingBoxWithoutRotation(double ax,double ay, double width, double height, cgTransformation trans,cgRect bbox)
       {
        // When neither flag is set, anchor and size are already in shape space and go straight to
        // calcBox.
        if ( !isFixedSize() )
            return calcBox(ax,ay,width,height,trans,bbox);

        // With no transformation, device values cannot be converted: a supplied box is zeroed and
        // null is returned, otherwise a fresh cgRect is returned.
        if ( trans == null )
           {
            if ( bbox != null )
               {bbox.setRect(0,0,0,0); return null;}
            else return new cgRect();
           }

        double x,y,w,h;

        // Maps the device anchor back through the inverse transformation; a non-invertible
        // transformation leaves the anchor unconverted.
        if ( _orgInDeviceSpace )
           {
            /// calculate ax and ay in shape space
            Point2D.Double p = new Point2D.Double(ax,ay);
            Point2D.Double tp = new Point2D.Double();
            try
               {trans.createInverse().transform(p,tp);}
            catch (NoninvertibleTransformException noninvertibleTransformException)
               {tp = p;}
            x = tp.x; y = tp.y;
           }
        else {x = ax; y = ay;}

        // A device size becomes shape units by dividing by the absolute scale; for example 20
        // pixels at scaleX of -2 gives a width of 10, so mirroring never makes the width negative.
        if ( _sizeInDeviceSpace )
           {
            w = width/Math.abs(trans.getScaleX());
            h = height/Math.abs(trans.getScaleY());
           }
         else {w = width;h = height;}

        return calcBox(x,y,w,h,trans,bbox);
       }


    /// cached per transformation
    public cgRect getBoundingBox(cgTransformation trans)
       {
        // Recomputes whenever the shape changed, nothing is cached yet, or a different
        // transformation is passed; otherwise returns the same cached object.
        if ( _recalculate || _bbox == null || _prevtr == null || !_prevtr.equals(trans) )
           {
            // _recalculate stays true after a call with null, so the next call with a real
            // transformation recomputes.
            if ( trans != null )
                _recalculate = false;
            // Keeps a reference to the caller's transformation, not a copy.
            _prevtr = trans;
            _bbox = getBoundingBox(_ax,_ay,_width, _height, trans);
           }
        return _bbox;
       }


    /// calculates the bounding box of anchored shape according to cgTransformation
    public cgRect getBoundingBox(double ax,double ay, double width, double height, cgTransformation trans)
       {
        // Starts from the unrotated, aligned box in shape space; rotation is applied afterwards,
        // and only when _angle is non-zero.
        cgRect bbox = getBoundingBoxWithoutRotation(ax,ay,width,height,trans,null);

        if ( _angle != 0 )
           {
            // The four branches differ in where the pivot lives and in which space the rotation is
            // applied. This keeps device-sized shapes rotating as they appear on screen.
            if ( (!_orgInDeviceSpace) && (!_sizeInDeviceSpace) )
                /// org in shape space and size in shape space
               {
                cgTransformation rot = new cgTransformation();

                rot.rotate((double)_angle,ax,ay);
                // The rotated rectangle is replaced by its axis-aligned bounds, so the result can
                // be larger than the shape. For example, a 10 by 10 box turned 45 degrees gives
                // bounds about 14.1 on each side.
                RectangularShape rshape = rot.createTransformedShape(bbox).getBounds2D();

                // cgRect is built here from two corners (x1, y1, x2, y2), so width and height are
                // added to the origin.
                bbox = new cgRect(rshape.getX(),rshape.getY(),rshape.getX()+rshape.getWidth(),rshape.getY()+rshape.getHeight());
               }

             else if ( (_orgInDeviceSpace) && (!_sizeInDeviceSpace) )
                /// org in device space and size in shape space
                {
                 // The device anchor is mapped to shape space to serve as the pivot, since the box
                 // itself is in shape units.
                 Rectangle2D.Double rect = trans.inverseTransform(new cgRect(ax,ay,ax,ay));
                 cgTransformation rot = new cgTransformation();
                 rot.rotate((double)_angle,rect.getX(),rect.getY());
                 RectangularShape rshape = rot.createTransformedShape(bbox).getBounds2D();
                 bbox = new cgRect(rshape.getX(),rshape.getY(),rshape.getX()+rshape.getWidth(),rshape.getY()+rshape.getHeight());
                }

             else if ( (!_orgInDeviceSpace) && (_sizeInDeviceSpace) )
                 /// org in shape space and size in device space
                {
                 // The anchor and the box are both taken into device space so the rotation acts on
                 // pixels.
                 cgRect bboxout = trans.transformRect(new cgRect(ax,ay,ax,ay));
                 bbox = trans.transformRect(bbox);
                 cgTransformation rot = new cgTransformation();
                 double angle =  _angle;
                 // A transformation with negative Y scale mirrors the view, so the angle is
                 // negated to keep the on-screen turning direction.
                 if ( trans.getScaleY() < 0 )
                    angle = -angle;
                 rot.rotate(angle,bboxout.x,bboxout.y);
                 RectangularShape rshape = rot.createTransformedShape(bbox).getBounds2D();
                 // The rotated device bounds are mapped back, so every branch returns shape-space
                 // coordinates.
                 bbox = trans.inverseTransform(new cgRect(rshape.getX(),rshape.getY(),rshape.getX()+rshape.getWidth(),rshape.getY()+rshape.getHeight()));
                }

             else{
                 /// org in device space and size in device space
                  bbox = trans.transformRect(bbox);
                  cgTransformation rot = new cgTransformation();
                  double angle =  _angle;
                  if ( trans.getScaleY() < 0 )
                       angle = -angle;

                  // The anchor is already in device coordinates here, so it serves as the pivot
                  // without conversion.
                  rot.rotate(angle,ax,ay);
                  RectangularShape rshape = rot.createTransformedShape(bbox).getBounds2D();
                  bbox = trans.inverseTransform(new cgRect(rshape.getX(),rshape.getY(),rshape.getX()+rshape.getWidth(),rshape.getY()+rshape.getHeight()));
                 }
            }
        return bbox;
       }




    /**
     * Places a w by h box so the edge or corner named by _alignment touches (x, y). A supplied
     * tobox is filled through setRect(x, y, width, height); otherwise a new box is made from
     * corners. When the Y scale is negative, top and bottom swap roles. For example, CG_LEFTTOP
     * with x=10, y=20, w=4, h=6 gives (10,20)-(14,26) for positive Y scale and (10,14)-(14,20) for
     * negative Y scale.
     */
    protected cgRect calcBox(double x,double y, double w, double h, cgTransformation trans, cgRect tobox)
       {
        cgRect bbox = null;

        switch (_alignment)
           {
            // Left and right centered alignments do not depend on the sign of the Y scale, since
            // the box is centered vertically either way.
            case CG_LEFTCENTER:
                // Every case except the centered one leaves the box unset when trans is null, so
                // the method returns null, or tobox unchanged if one was supplied.
                if (trans != null)

                   {
                    if ( tobox != null )
                        tobox.setRect(x,y-h/2.0,w,h);
                    else
                        bbox = new cgRect(x,y-h/2.0,x+w,y+h/2.0);
                   }
                break;

            case CG_BOTTOMCENTER:
                if (trans != null)
                   {
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w/2.0,y-h,w,h);
                        else
                            bbox = new cgRect(x-w/2.0,y-h,x+w/2.0,y);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w/2.0,y,w,h);
                        else
                            bbox = new cgRect(x-w/2.0,y,x+w/2.0,y+h);
                       }
                   }
                break;

            case CG_RIGHTCENTER:
                if (trans != null)
                   {
                    if ( tobox != null )
                        tobox.setRect(x-w,y-h/2.0,w,h);
                    else
                        bbox = new cgRect(x-w,y-h/2.0,x,y+h/2.0);
                   }
                break;

            case CG_TOPCENTER:
                if (trans != null)
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w/2.0,y,w,h);
                        else
                            bbox = new cgRect(x-w/2.0,y,x+w/2.0,y+h);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w/2.0,y-h,w,h);
                        else
                            bbox = new cgRect(x-w/2.0,y-h,x+w/2.0,y);
                       }
                break;

            case CG_LEFTTOP:
                if (trans != null)
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x,y,w,h);
                        else
                            bbox = new cgRect(x,y,x+w,y+h);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x,y-h,w,h);
                        else
                            bbox = new cgRect(x,y-h,x+w,y);
                       }
                break;

            case CG_LEFTBOTTOM:
                if (trans != null)
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x,y-h,w,h);
                        else
                            bbox = new cgRect(x,y-h,x+w,y);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x,y,w,h);
                        else
                            bbox = new cgRect(x,y,x+w,y+h);
                       }
                break;

            case CG_RIGHTTOP:
                if (trans != null)
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w,y,w,h);
                        else
                            bbox = new cgRect(x-w,y,x,y+h);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w,y-h,w,h);
                        else
                            bbox = new cgRect(x-w,y-h,x,y);
                       }
                break;

            case CG_RIGHTBOTTOM:
                if (trans != null)
                    if (trans.getScaleY() >=0 )
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w,y-h,w,h);
                        else
                            bbox = new cgRect(x-w,y-h,x,y);
                       }
                    else
                       {
                        if ( tobox != null )
                            tobox.setRect(x-w,y,w,h);
                        else
                            bbox = new cgRect(x-w,y,x,y+h);
                       }
                break;

            // The centered placement ignores the transformation entirely and also serves
            // unrecognized alignment codes.
            case CG_CENTER:
            default:
                if ( tobox != null )
                    tobox.setRect(x-w/2.0,y-h/2.0,w,h);
                else
                    bbox = new cgRect(x-w/2.0,y-h/2.0,x+w/2.0,y+h/2.0);
                break;
           }

        // When the caller supplied a rectangle, that same object is returned.
        if ( tobox != null )
            bbox = tobox;
        return bbox;
       }


    /**
     * sets the rotation
     */

    public void rotate(float angle)
       {
        final boolean getvis = _visible;
        if ( getvis )
           {
            _visible = false;
            invalidateShape();
           }
        // Unlike setAnchor, visibility is restored before the second invalidateShape call.
        _visible = getvis;

        _angle = angle;
        _recalculate = true;
        // Clearing the cached transformation and box forces getBoundingBox to rebuild, whatever
        // transformation comes next.
        _prevtr = null;
        _bbox = null;
        invalidateShape();
       }

    /**
     * the anchor point in device coordinates
     */

    public Point2D.Double getAnchor(cgTransformation tr)
       {
        // A shape-space anchor is mapped forward into device space; a device anchor is returned as
        // a new point with no conversion, and tr is not used.
        if ( _orgInDeviceSpace == false )
           {
            Point2D.Double ap = new Point2D.Double(_ax,_ay);
            Point2D.Double dp = new Point2D.Double();
            tr.transform(ap,dp);
            return dp;
           }
        return new Point2D.Double(_ax,_ay);
       }

   }
