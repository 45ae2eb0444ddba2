package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Geometry editor for the cgLine object.
 *
 * Supported operations:
 * <table border="1">
 * <tr><td>Scale</td>          <td>cgScaleEditOpData</td></tr>
 * <tr><td>Translate</td>      <td>cgTranslateEditOpData</td></tr>
 * <tr><td>Fit to Box</td>     <td>cgFitToBoxEditOpData</td></tr>
 * </table>
 * A scale without an orientation moves the end given by the poly point index (0 or 1), as the
 * arrow's editor does with its base line; a scale with an orientation moves that side or corner of
 * the line's bounding box and fits the line to the new box.
 */
public class cgLineShapeEditor implements cgGeometryEditor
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
            cgLine line = (cgLine)ashape;
            Line2D l = line.getLine();
            int mode = opdata.getOperateMode();
            // mode 1 moves in x only, 2 in y only, 3 in both
            double dx = (mode == 1 || mode == 3) ? opdata.getDeltaX() : 0;
            double dy = (mode == 2 || mode == 3) ? opdata.getDeltaY() : 0;

            switch(opdata.getOrientation())
            {
                case cgGeometryEditOpData.NO_ORIENTATION:
                {
                    if (opdata.getPolyPointIndex() == 0)
                        line.setLine(l.getX1() + dx, l.getY1() + dy, l.getX2(), l.getY2());
                    if (opdata.getPolyPointIndex() == 1)
                        line.setLine(l.getX1(), l.getY1(), l.getX2() + dx, l.getY2() + dy);
                }
                break;

                default:
                {
                    // A copy: the line hands out its live box, which setLine changes.
                    cgRect r = new cgRect(line.getBoundingBox(opdata.getTransformation()));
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
                    FitToBoxOp.fit(line, r);
                }
                break;
            }
        }
    }

    protected class Translate
    {
        private String OpName = "Translate";
        private Translate() {}

        protected void ExecuteOp(cgShape ashape, cgTranslateEditOpData opdata)
        {
            cgLine line = (cgLine)ashape;
            Line2D l = line.getLine();

            // We simply translate the two endpoints.
            line.setLine(l.getX1() + opdata.getDeltaX(),
                         l.getY1() + opdata.getDeltaY(),
                         l.getX2() + opdata.getDeltaX(),
                         l.getY2() + opdata.getDeltaY());
        }
    }

    protected class FitToBox
    {
        private String OpName = "Fit to Box";
        private FitToBox()  {}

        protected void ExecuteOp(cgShape ashape, cgFitToBoxEditOpData opdata)
        {
            fit((cgLine)ashape, opdata.getBoundingBox());
        }

        /** Puts the ends on the corners of the box, each end keeping its side. */
        private void fit(cgLine line, Rectangle2D.Double box)
        {
            Line2D l = line.getLine();
            double left = box.x, right = box.x + box.width;
            double bottom = box.y, top = box.y + box.height;

            line.setLine(l.getX1() <= l.getX2() ? left : right,
                         l.getY1() <= l.getY2() ? bottom : top,
                         l.getX1() <= l.getX2() ? right : left,
                         l.getY1() <= l.getY2() ? top : bottom);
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
