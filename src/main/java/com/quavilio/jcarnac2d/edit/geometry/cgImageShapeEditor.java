package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Rectangle2D;

/**
 * Geometry editor for the cgImage object.
 *
 * Supported operations:
 * <table border="1">
 * <tr><td>Scale</td>          <td>cgScaleEditOpData</td></tr>
 * <tr><td>Translate</td>      <td>cgTranslateEditOpData</td></tr>
 * <tr><td>Fit to Box</td>     <td>cgFitToBoxEditOpData</td></tr>
 * </table>
 * Scale moves the side or corner of the image's box named by the orientation. As for text, an
 * anchor in device space is not translated, and a size or anchor in device space is not scaled.
 */
public class cgImageShapeEditor implements cgGeometryEditor
{
    private Scale ScaleOp = new Scale();
    private Translate TranslateOp = new Translate();
    private FitToBox FitToBoxOp = new FitToBox();

    protected class Scale
    {
        private String OpName = "Scale";

        private Scale()    {}
        protected void ExecuteOp(cgShape ashape, cgScaleEditOpData opdata)
        {
            cgImage image = (cgImage)ashape;
            if (image.isFixedSize())  return;

            int mode = opdata.getOperateMode();
            // mode 1 moves in x only, 2 in y only, 3 in both
            double dx = (mode == 1 || mode == 3) ? opdata.getDeltaX() : 0;
            double dy = (mode == 2 || mode == 3) ? opdata.getDeltaY() : 0;
            cgRect r = image.getBoundingBoxWithoutRotation(opdata.getTransformation());
            int o = opdata.getOrientation();

            // left side, kept from passing the right one
            if (o == 1 || o == 4 || o == 8)
            {
                r.x += dx;
                r.width -= dx;
                if (r.width < 0) { r.x += r.width; r.width = 0; }
            }
            // right side
            if (o == 3 || o == 6 || o == 7)
                r.width = Math.max(0, r.width + dx);
            // top (the larger y)
            if (o == 1 || o == 2 || o == 3)
                r.height = Math.max(0, r.height + dy);
            // bottom, kept from passing the top
            if (o == 4 || o == 5 || o == 6)
            {
                r.y += dy;
                r.height -= dy;
                if (r.height < 0) { r.y += r.height; r.height = 0; }
            }
            FitToBoxOp.fit(image, r, opdata.getTransformation());
        }
    }

    protected class Translate
    {
        private String OpName = "Translate";
        private Translate() {}

        protected void ExecuteOp(cgShape ashape, cgTranslateEditOpData opdata)
        {
            cgImage image = (cgImage)ashape;
            if (image.isOrgInDeviceSpace())  return;

            image.setAnchor(image.getAnchorX() + opdata.getDeltaX(),
                            image.getAnchorY() + opdata.getDeltaY());
        }
    }

    protected class FitToBox
    {
        private String OpName = "Fit to Box";
        private FitToBox()  {}

        protected void ExecuteOp(cgShape ashape, cgFitToBoxEditOpData opdata)
        {
            cgImage image = (cgImage)ashape;
            if (image.isFixedSize())  return;

            fit(image, opdata.getBoundingBox(), opdata.getTransformation());
        }

        /**
         * Gives the image the size of the box, then moves the anchor by as much as its box
         * (placed by the alignment under tr) lies off the given one.
         */
        private void fit(cgImage image, Rectangle2D.Double box, cgTransformation tr)
        {
            image.setSize(box.width, box.height);
            cgRect placed = image.getBoundingBoxWithoutRotation(tr);
            image.setAnchor(image.getAnchorX() + box.x - placed.x,
                            image.getAnchorY() + box.y - placed.y);
        }
    }

    /**
     * Invokes the geometry editing operation op of a shape.
     */
    public void invokeOp(String op, cgShape ashape, cgGeometryEditOpData opdata)
    {
        if (op.equalsIgnoreCase(ScaleOp.OpName))
        {
            if (!(opdata instanceof cgScaleEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgScaleEditOpData. ");
            }

            ScaleOp.ExecuteOp(ashape, (cgScaleEditOpData)opdata);
        }
        else if (op.equalsIgnoreCase(TranslateOp.OpName))
        {
            if (!(opdata instanceof cgTranslateEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgTranslateEditOpData. ");
            }

            TranslateOp.ExecuteOp(ashape, (cgTranslateEditOpData)opdata);
        }
        else if (op.equalsIgnoreCase(FitToBoxOp.OpName))
        {
            if (!(opdata instanceof cgFitToBoxEditOpData))
            {
                throw new IllegalArgumentException("The parameter must be of type cgFitToBoxEditOpData. ");
            }

            FitToBoxOp.ExecuteOp(ashape, (cgFitToBoxEditOpData)opdata);
        }
        else
        {
            String message = "This editor does not support the operation ";
            message += "\"" + op + "\"";
            throw new IllegalArgumentException(message);
        }
    }
}
