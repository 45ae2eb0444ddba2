/*
 * Draws a raster image into a box placed by an anchor, a width and a height, as cgText does for
 * text. render maps the image's pixel rectangle (0,0)-(imageWidth,imageHeight) onto the device box
 * of the unrotated bounding box, so the first pixel row lands at the top of the box, and passes
 * that map to cgShapeRenderer.drawImage. The renderer applies rotation and the device-space flags.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgSymbolShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * An image stretched over an anchored box.
 */
public class cgImage extends cgAnchoredShape {

    /**
     * Static, so a single editor instance is shared by every image; the symbol editor serves any anchored shape.
     */
    private static cgSymbolShapeEditor _my_geometry_editor = new cgSymbolShapeEditor();

    /** The picture to draw. */
    protected BufferedImage _image;

    /**
     * Creates an image shape whose box has its left-top corner at the anchor.
     * @param x x of the anchor
     * @param y y of the anchor
     * @param w width of the box
     * @param h height of the box
     * @param image the picture, stretched over the box
     * @param orgInDeviceSpace whether the anchor is in device space
     * @param sizeInDeviceSpace whether the size is in device space
     */
    public cgImage(double x, double y, double w, double h, BufferedImage image, boolean orgInDeviceSpace, boolean sizeInDeviceSpace)
       {
        super(x, y, w, h, 0, CG_LEFTTOP, orgInDeviceSpace, sizeInDeviceSpace);
        _image = image;
       }

    /**
     * Returns a deep copy of this shape, with its own copy of the pixels.
     * @return the clone
     */
    public Object clone()
       {
        cgImage img = (cgImage)super.clone();
        if ( _image != null )
           {
            ColorModel cm = _image.getColorModel();
            img._image = new BufferedImage(cm, _image.copyData(null), cm.isAlphaPremultiplied(), null);
           }
        return img;
       }

    /**
     * Draws the image over the box; nothing is drawn when the shape is invisible or has no image.
     * @param sr the renderer
     * @param cliprect the area to draw
     */
    public void render(cgShapeRenderer sr, cgRect cliprect)
       {
        if ( _visible && _image != null )
           {
            if ( getAttribute() != null )
                sr.setAttribute(getAttribute());
            cgTransformation trans = sr.getTransformation();
            // Image pixels (0,0)-(w,h) are fitted onto the device box, y running downwards.
            cgRect dbox = trans.transformRect(getBoundingBoxWithoutRotation(trans));
            cgTransformation tr = new cgTransformation(new cgRect(0, 0, _image.getWidth(), _image.getHeight()), dbox, false, false);
            sr.drawImage(0, 0, tr, _image);
           }
       }

    /**
     * Returns the shared editor, which moves, scales and fits the image's anchored box.
     * @return the geometry editor
     */
    public cgGeometryEditor getEditor()
       {
        return _my_geometry_editor;
       }
   }
