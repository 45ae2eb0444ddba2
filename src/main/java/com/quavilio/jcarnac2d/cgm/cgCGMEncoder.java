/*
 * Writes a binary CGM (ISO/IEC 8632-3, version 1 elements) to an output stream. The encoder is
 * also the renderer the exported models are drawn through: outlines become POLYLINE, filled
 * areas POLYGON and text TEXT, each preceded by the colour and width taken from the shape's
 * attribute, and images CELL ARRAY. VDC are 16-bit integers, colours are direct 8-bit RGB (the CGM defaults, apart from
 * the colour selection mode and the white background written in the picture descriptor). The components lay out their
 * parts top-down in pixels; CGM VDC grow upwards, so y is mirrored inside the picture's extent.
 */
package com.quavilio.jcarnac2d.cgm;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Encodes the components' content as a binary Computer Graphics Metafile.
 * Use it through cgCarnacComponent.exportToCGM(encoder), which writes the prolog,
 * the component's content and the epilog.
 */
public class cgCGMEncoder implements cgModelRenderer, cgShapeRenderer
{
    /** Largest parameter list written in one partition (even, below the 15-bit limit). */
    private static final int MAX_PARTITION = 32766;

    private OutputStream _out;
    /** Parameters of the element being built. */
    private ByteArrayOutputStream _params = new ByteArrayOutputStream();
    /** The picture's VDC extent, top-down as the components lay it out. */
    private cgRect _picture = new cgRect();
    /** Offset of the component being exported inside the picture. */
    private double _dx, _dy;
    private cgTransformation _tr;
    private cgViewFilter _filter;
    private cgShape _currentShape;
    private cgGraphicAttribute _attr;

    /**
     * Creates an encoder that writes the metafile to the given stream.
     *
     * @param out the stream receiving the metafile; it is flushed by exportEpilog, not closed
     */
    public cgCGMEncoder(OutputStream out)
    {
        _out = out;
    }

    /**
     * Writes the metafile and picture headers: BEGIN METAFILE, METAFILE VERSION, BEGIN PICTURE,
     * COLOUR SELECTION MODE (direct), VDC EXTENT, BACKGROUND COLOUR (white) and BEGIN PICTURE BODY.
     *
     * @param vdcExtent the picture's extent in VDC units
     */
    public void exportProlog(cgRect vdcExtent)
    {
        _picture = new cgRect(vdcExtent);
        putString("JCarnac");
        element(0, 1);                       // BEGIN METAFILE
        putInt(1);
        element(1, 1);                       // METAFILE VERSION
        putString("");
        element(0, 3);                       // BEGIN PICTURE
        putInt(1);
        element(2, 2);                       // COLOUR SELECTION MODE: direct
        putInt(clamp(_picture.getLeft()));
        putInt(clamp(_picture.getBottom()));
        putInt(clamp(_picture.getRight()));
        putInt(clamp(_picture.getTop()));
        element(2, 6);                       // VDC EXTENT
        putColor(Color.white);
        element(2, 7);                       // BACKGROUND COLOUR: white, as the views paint it
        element(0, 4);                       // BEGIN PICTURE BODY
    }

    /**
     * Writes END PICTURE and END METAFILE and flushes the stream.
     */
    public void exportEpilog()
    {
        element(0, 5);                       // END PICTURE
        element(0, 2);                       // END METAFILE
        try {
            _out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Exports the view's model rendered through the view's transformation, placed at the top left
     * corner of the view's VDC extent, where cgPlot expects it when it puts the East and South
     * strips right after the view's own size.
     *
     * @param view the plot or label view to export
     */
    public void exportContent(cgPlotView view)
    {
        Dimension size = view.getVDCExtentSize();
        Rectangle ext = view.getVDCExtent();
        _dx = ext.x;
        _dy = ext.y;
        _tr = view.getTransformation();
        _filter = view.getViewFilter();
        _currentShape = null;
        _attr = null;
        if (view.getModel() != null)
            view.getModel().render(this, _tr.inverseTransform(new Rectangle(size)));
    }

    /**
     * Renders a shape and makes it the current shape.
     */
    public void render(cgShape shape, cgRect cliparea)
    {
        _currentShape = shape;
        shape.render(this, cliparea);
    }

    /**
     * Renders a layer.
     */
    public void render(cgLayer layer, cgRect cliparea)
    {
        layer.render(this, cliparea);
    }

    /**
     * Sets the attribute whose colours and width the next primitives use.
     */
    public void setAttribute(cgAttribute attr)
    {
        _attr = (cgGraphicAttribute) attr;
    }

    /**
     * Writes the outline of the shape as one POLYLINE per subpath, with LINE COLOUR and LINE WIDTH.
     */
    public void draw(Shape shape)
    {
        // line style 2 means no line is drawn
        if ((_attr == null) || (_attr.getLineColor() == null) || (_attr.getLineStyle() == 2))
            return;
        putColor(_attr.getLineColor());
        element(5, 4);                       // LINE COLOUR
        putInt32((int) Math.round(_attr.getLineWidth() * 65536.0));
        element(5, 3);                       // LINE WIDTH (fixed-point real)
        writePaths(shape, false);
    }

    /**
     * Writes the area of the shape as one POLYGON per subpath, with solid INTERIOR STYLE and FILL COLOUR.
     */
    public void fill(Shape shape)
    {
        // fill style 2 means no fill
        if ((_attr == null) || (_attr.getFillColor() == null) || (_attr.getFillStyle() == 2))
            return;
        Paint p = _attr.getFillColor();
        Color fc = (p instanceof Color) ? (Color) p : _attr.getLineColor();
        if (fc == null)
            return;
        putInt(1);
        element(5, 22);                      // INTERIOR STYLE: solid
        putColor(fc);
        element(5, 23);                      // FILL COLOUR
        writePaths(shape, true);
    }

    /**
     * Writes the string as TEXT at (x, y) mapped through tr and turned about the current text's
     * anchor, in the attribute's line colour, with the font's height under tr as CHARACTER HEIGHT.
     */
    public void drawText(double x, double y, cgTransformation tr, String text)
    {
        if ((_attr == null) || (_attr.getLineColor() == null) || (text == null) || (_attr.getLineStyle() == 2))
            return;
        putColor(_attr.getLineColor());
        element(5, 14);                      // TEXT COLOUR
        putInt(clamp(Math.abs(tr.getScaleY()) * _attr.getFont().getSize2D()));
        element(5, 15);                      // CHARACTER HEIGHT
        Point2D.Double p = new Point2D.Double();
        tr.transform(new Point2D.Double(x, y), p);
        // the start point turns about the device anchor as cgJava2DRenderer turns the text; the
        // text itself stays upright (LibreOffice's CGM import rejects files with turned text)
        if (_currentShape instanceof cgText) {
            cgText t = (cgText) _currentShape;
            double phi = (_tr.getScaleY() >= 0.0) ? t.getRotationAngle() : -t.getRotationAngle();
            Point2D.Double a = t.getAnchor(_tr);
            AffineTransform.getRotateInstance(phi, a.x, a.y).transform(p, p);
        }
        putPoint(p.x, p.y);
        putInt(1);                           // final
        putString(text);
        element(4, 4);                       // TEXT
    }

    /**
     * Same as drawText: CGM has no outlined text.
     */
    public void drawTextOutLine(double x, double y, cgTransformation tr, String text)
    {
        drawText(x, y, tr, text);
    }

    /**
     * Writes the image as CELL ARRAY of its pixels in direct 8-bit colour (packed list), its pixel
     * box at (x, y) mapped through tr: P at the start of the last row, Q at the end of the first row
     * and R at the end of the last row, the rows listed from the last up. A large image is split
     * into bands of rows so that no element needs more than one partition (LibreOffice's import
     * rejects partitioned elements); the bands go from the bottom up, since LibreOffice joins
     * adjacent cell arrays into one picture that it places at the lowest band.
     */
    public void drawImage(double x, double y, cgTransformation tr, Image image)
    {
        if (!(image instanceof BufferedImage))
            return;
        BufferedImage img = (BufferedImage) image;
        int w = img.getWidth(), h = img.getHeight();
        int band = Math.max(1, (MAX_PARTITION - 20) / ((3 * w + 1) & ~1));
        for (int j1 = h; j1 > 0; j1 -= band) {
            int j0 = Math.max(0, j1 - band);
            double[] c = {x, y + j1, x + w, y + j0, x + w, y + j1};
            tr.transform(c, 0, c, 0, 3);
            for (int k = 0; k < 6; k += 2)
                putPoint(c[k], c[k + 1]);
            putInt(w);
            putInt(j1 - j0);
            // local colour precision: 24, the bits of a whole cell (three components of 8 bits), as
            // LibreOffice's CGM import reads it; it skips the cell array when this says 8
            putInt(24);
            putInt(1);                       // cell representation mode: packed list
            for (int j = j1 - 1; j >= j0; j--) {
                for (int i = 0; i < w; i++)
                    putColor(new Color(img.getRGB(i, j)));
                if ((w & 1) != 0)
                    _params.write(0);        // each row starts on a 16-bit boundary
            }
            element(4, 9);                   // CELL ARRAY
        }
    }

    /**
     * No clipping is kept: returns null.
     */
    public Rectangle getClipping()
    {
        return null;
    }

    /**
     * Ignored: the picture is not clipped.
     */
    public void setClipping(int x, int y, int width, int height)
    {
    }

    /**
     * Ignored: the picture is not clipped.
     */
    public void setClipping(Shape clip)
    {
    }

    /**
     * There is no Graphics2D: returns null.
     */
    public Graphics2D getGraphics()
    {
        return null;
    }

    /**
     * Returns the transformation of the view being exported.
     */
    public cgTransformation getTransformation()
    {
        return _tr;
    }

    /**
     * Sets the transformation the shapes are mapped through.
     */
    public void setTransformation(cgTransformation tr)
    {
        _tr = tr;
    }

    /**
     * Sets the view filter the layers consult.
     */
    public void setViewFilter(cgViewFilter filter)
    {
        _filter = filter;
    }

    /**
     * Returns the view filter of the view being exported.
     */
    public cgViewFilter getViewFilter()
    {
        return _filter;
    }

    /*
     * flattens the shape mapped to device space and writes each subpath as POLYGON or POLYLINE;
     * fixed-size shapes and symbols (whose painters draw in device space) are already there
     */
    private void writePaths(Shape shape, boolean closed)
    {
        Shape dev = (_currentShape != null) ? _tr.createTransformedShape(shape, _currentShape.isFixedSize()
                                                                          || (_currentShape instanceof cgSymbol))
                                            : _tr.createTransformedShape(shape);
        PathIterator it = dev.getPathIterator(null, 0.25);
        double[] c = new double[6];
        double x0 = 0, y0 = 0;
        int n = 0;
        while (true) {
            int type = it.isDone() ? PathIterator.SEG_MOVETO : it.currentSegment(c);
            if (type == PathIterator.SEG_MOVETO) {
                if (n >= (closed ? 3 : 2))
                    element(4, closed ? 7 : 1);  // POLYGON or POLYLINE
                _params.reset();
                n = 0;
                if (it.isDone())
                    break;
                x0 = c[0];
                y0 = c[1];
            }
            if (type == PathIterator.SEG_CLOSE) {
                c[0] = x0;
                c[1] = y0;
                if (closed) {
                    it.next();
                    continue;
                }
            }
            putPoint(c[0], c[1]);
            n++;
            it.next();
        }
    }

    /* maps a device point of the current component to picture VDC, y mirrored */
    private void putPoint(double x, double y)
    {
        putInt(clamp(x + _dx));
        putInt(clamp(_picture.getBottom() + _picture.getTop() - (y + _dy)));
    }

    private static int clamp(double v)
    {
        return (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    private void putInt(int v)
    {
        _params.write(v >> 8);
        _params.write(v);
    }

    private void putInt32(int v)
    {
        putInt(v >> 16);
        putInt(v);
    }

    private void putColor(Color c)
    {
        _params.write(c.getRed());
        _params.write(c.getGreen());
        _params.write(c.getBlue());
    }

    private void putString(String s)
    {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (b.length < 255) {
            _params.write(b.length);
        } else {
            _params.write(255);
            putInt(Math.min(b.length, 32767));
        }
        _params.write(b, 0, Math.min(b.length, 32767));
    }

    /*
     * Writes the element with the parameters collected so far: the short-form header when the
     * list is under 31 bytes, else the long form, split into partitions; odd lists get a pad byte.
     */
    private void element(int cls, int id)
    {
        byte[] p = _params.toByteArray();
        _params.reset();
        try {
            int head = (cls << 12) | (id << 5);
            if (p.length < 31) {
                writeWord(head | p.length);
            } else {
                writeWord(head | 31);
            }
            int off = 0;
            do {
                int len = Math.min(p.length - off, MAX_PARTITION);
                if (p.length >= 31)
                    writeWord(((off + len < p.length) ? 0x8000 : 0) | len);
                _out.write(p, off, len);
                if ((len & 1) != 0)
                    _out.write(0);
                off += len;
            } while (off < p.length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void writeWord(int w) throws IOException
    {
        _out.write(w >> 8);
        _out.write(w);
    }
}
