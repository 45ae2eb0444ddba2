package com.quavilio.jcarnac2d.model;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * <p>This class is a concrete implementation of cgModelRenderer and cgShapeRenderer.</p>
 *
 * <p>It renders a layer or just a cgShape using Java2D's Graphics2D objects.</p>
 *
 * <p>Internally it also has iteraction with cgAttribute for setting graphics2D properties.</p>
 * <p>Most importantly for drawing cgImage and cgText, this class does extra null translation
 * operations to make sure Java2D graphics render with a minium of visual artifacts.</p>
 *
 * @see cgModelRenderer
 * @see cgShapeRenderer
 */
public class cgJava2DRenderer implements cgModelRenderer, cgShapeRenderer {
    /**
     * <p><code>true</code> if anti-aliasing is used to render all cgShapes.</p>
     */
    public static boolean _isAntiAliased = false;
    /**
     * <p><code>true</code> if fractional Font metrics are used to render text.</p>
     */
    public static boolean _usesFractionalMetrics = false;
    private cgGraphicAttribute _attr = null;
    private Graphics2D _graphics = null;
    private cgTransformation _tr = null;
    private AffineTransform _originalTransform = null;
    private Stroke _stroke = null;
    private Paint _paint = null;
    private Paint _linePaint = null;
    private Paint _fillPaint = null;
    private Font _font = null;
    private Composite _composite = null;
    private cgShape _currentShape;
    private cgViewFilter _filter;
    private static cgTransformation _onetr = new cgTransformation();

    /**
     * <p>Returns if anti-aliasing will be used to render all cgShapes</p>
     */
    static public boolean isAntiAliased() {
        return _isAntiAliased;
    }

    /**
     * <p>Controls if anti-aliasing will be used to render all cgShapes</p>
     */
    static public void setAntiAliased(boolean a) {
        _isAntiAliased = a;
    }

    /**
     * <p>Returns if fractional Font metrics will be used</p>
     */
    static public boolean usesFractionalMetrics() {
        return _usesFractionalMetrics;
    }

    /**
     * <p>Resets all instance fields to null</p>
     */
    public void reset() {
        _attr = null;
        _graphics = null;
        _tr = null;
        _originalTransform = null;
        _stroke = null;
        _paint = null;
        _linePaint = null;
        _fillPaint = null;
        _font = null;
        _composite = null;
        _currentShape = null;
        _filter = null;
    }

    /**
     * <p>Renders a single shape and makes it the current shape</p>
     */
    public void render(cgShape shape, cgRect screen) {
        _currentShape = shape;
        shape.render(this, screen);
    }

    /**
     * <p>Renders a layer</p>
     */
    public void render(cgLayer layer, cgRect screen) {
        layer.render(this, screen);
    }

    /**
     * <p>Returns the current clipping region</p>
     */
    public Rectangle getClipping() {
        return _graphics == null ? null : _graphics.getClipBounds();
    }

    /**
     * <p>Controls the current clipping region</p>
     */
    public void setClipping(int x1, int y1, int x2, int y2) {
        if (_graphics != null) {
            _graphics.setClip(new Rectangle(x1, y1, x2 - x1, y2 - y1));
        }
    }

    /**
     * <p>Controls the current clipping region</p>
     */
    public void setClipping(Shape clip) {
        if (_graphics != null) {
            _graphics.clip(clip);
        }
    }

    /**
     * <p>Returns the current graphics</p>
     */
    public Graphics2D getGraphics() {
        return _graphics;
    }

    /**
     * <p>Controls the current graphics and also enables RenderingHints such as
     * anti-aliase if the cgJava2DRenderer desires so</p>
     */
    public void setGraphics(Graphics2D g2d) {
        _graphics = g2d;
        _originalTransform = _graphics.getTransform();

        if (_usesFractionalMetrics) {
            _graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                                       RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }

        if (_isAntiAliased) {
            _graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                       RenderingHints.VALUE_ANTIALIAS_ON);
        }

        _graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                                   RenderingHints.VALUE_RENDER_SPEED);
        _graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                                   RenderingHints.VALUE_COLOR_RENDER_SPEED);
    }

    /**
     * <p>Controls the current active view filter, which happens before rendering, to
     * control if certain model objects should be rendered</p>
     */
    public void setViewFilter(cgViewFilter filter) {
        _filter = filter;
    }

    /**
     * <p>Returns the current active view filter, which happens before rendering, to
     * control if certain model objects should be rendered</p>
     */
    public cgViewFilter getViewFilter() {
        return _filter;
    }

    /**
     * <p>Controls the cgGraphicAttribute which has modification
     * Java2D Graphics2D rendering parameters</p>
     */
    public void setAttribute(cgAttribute attr) {
        if (!(attr instanceof cgGraphicAttribute)) {
            new RuntimeException(
                    "Attribute passed into cgJava2DRenderer should be " +
                    "cgGraphicAttribute attribute");
        }

        _attr = (cgGraphicAttribute) attr;

        Stroke stroke = _attr.getStroke();

        if (stroke != null) {
            if ((_stroke == null) || (!_stroke.equals(stroke))) {
                _stroke = stroke;
                _graphics.setStroke(_stroke);
            }
        }

        _linePaint = _attr.getLineColor();
        _fillPaint = _attr.getFillColor();

        Font font = _attr.getFont();

        if (font != null) {
            if ((_font == null) || (!_font.equals(font))) {
                _font = font;
                _graphics.setFont(_font);
            }
        }

        Composite comp = _attr.getComposite();

        if (comp != null) {
            if ((_composite == null) || (!_composite.equals(comp))) {
                _composite = comp;
                _graphics.setComposite(_composite);
            }
        }
    }

    /**
     * <p>Returns the cgTransformation that is being used for the current rendering operation</p>
     */
    public cgTransformation getTransformation() {
        return _tr;
    }

    /**
     * <p>Controls the cgTransformation that is being used for the current rendering operation</p>
     */
    public void setTransformation(cgTransformation tr) {
        if ((_tr != null) && (_tr.equals(tr))) {
            return;
        } else {
            _tr = tr; // the current rendering tranform
        }
    }

    /**
     * <p>Draws using the current valid java.awt.Shape</p>
     */
    public void draw(Shape shp) {
        // line style 2 means no line is drawn
        if ((_attr == null) || (_linePaint == null) ||
            (_attr.getLineStyle() == 2)) {
            return;
        }

        if (_linePaint != _paint) {
            _graphics.setPaint(_linePaint);
            _paint = _linePaint;
        }

        if (_currentShape != null) {
            _graphics.draw(_tr.createTransformedShape(shp,
                                                      _currentShape.isFixedSize()));
        } else {
            _graphics.draw(_tr.createTransformedShape(shp));
        }
    }

    /**
     * <p>Fills using the current valid java.awt.Shape</p>
     */
    public void fill(Shape shp) {
        // fill style 2 means no fill
        if ((_attr == null) || (_fillPaint == null) ||
            (_attr.getFillStyle() == 2)) {
            return;
        }

        if (_fillPaint != _paint) {
            _graphics.setPaint(_fillPaint);
            _paint = _fillPaint;
        }

        if (_currentShape != null) {
            _graphics.fill(_tr.createTransformedShape(shp,
                                                      _currentShape.isFixedSize()));
        } else {
            _graphics.fill(_tr.createTransformedShape(shp));
        }
    }

    /**
     * <p>Draw the string anchored to (x,y) in text coordinate system, using the
     * rotation angle and text layout box of the current cgText shape</p>
     */
    public void drawText(double x, double y, cgTransformation tr, String s) {
        if ((_attr == null) || (_linePaint == null) || (s == null) ||
            (_attr.getLineStyle() == 2)) {
            return;
        }

        if (!(_currentShape instanceof cgText)) {
            return;
        }

        cgText shp = (cgText) _currentShape;

        if (_linePaint != _paint) {
            _graphics.setPaint(_linePaint);
            _paint = _linePaint;
        }

        if (shp.getTextLayout() != null) {
            // have to do extra null transformations to dis/undo the
            // unnecessary around axis rotation, scaling transformations
            // that will diminish the text quality
            if ((!shp.isOrgInDeviceSpace()) &&
                    (!shp.isSizeInDeviceSpace())) {
                // the text is totally in modeling space, use the traditional method
                RectangularShape rs = shp.getTextLayout();
                cgRect srcRect = new cgRect(rs.getX(), rs.getY(),
                                            rs.getX() + rs.getWidth(),
                                            rs.getY() + rs.getHeight());
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), shp.getAnchorX(),
                                 shp.getAnchorY());
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((shp.isOrgInDeviceSpace()) &&
                           (!shp.isSizeInDeviceSpace())) {
                // the orginal point is in device space, do translation on it
                RectangularShape rs = shp.getTextLayout();
                cgRect srcRect = new cgRect(rs.getX(), rs.getY(),
                                            rs.getX() + rs.getWidth(),
                                            rs.getY() + rs.getHeight());
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                cgRect anchor = new cgRect(shp.getAnchorX(), shp.getAnchorY(),
                                           shp.getAnchorX(), shp.getAnchorY());
                Rectangle2D.Double deviceAnchor = getTransformation().inverseTransform(
                                                                                anchor);
                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((!shp.isOrgInDeviceSpace()) &&
                           (shp.isSizeInDeviceSpace())) {
                // the orginal point is not in device space,
                // the size is in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else {
                // all sizes and orginals are in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            }
        }
    }

    /**
     * <p>Draw the string anchored to (x,y) in text coordinate system; the text
     * parameter is ignored and the current cgText shape is used</p>
     */
    public void drawText(double x, double y, cgTransformation tr, String s,
                         cgText text) {
        drawText(x, y, tr, s);
    }

    /**
     * <p>Draw the string anchored to (x,y) in text coordinate system, using the
     * rotation angle and text layout box of the current cgText shape. The string
     * is drawn the same way as in drawText.</p>
     */
    public void drawTextOutLine(double x, double y, cgTransformation tr,
                                String s) {
        if ((_attr == null) || (_linePaint == null) || (s == null) ||
            (_attr.getLineStyle() == 2)) {
            return;
        }

        if (!(_currentShape instanceof cgText)) {
            return;
        }

        cgText shp = (cgText) _currentShape;

        if (_linePaint != _paint) {
            _graphics.setPaint(_linePaint);
            _paint = _linePaint;
        }

        if (shp.getTextLayout() != null) {
            // have to do extra null transformations to dis/undo the
            // unnecessary around axis rotation, scaling transformations
            // that will diminish the text quality
            if ((!shp.isOrgInDeviceSpace()) &&
                    (!shp.isSizeInDeviceSpace())) {
                // the text is totally in modeling space, use the traditional method
                RectangularShape rs = shp.getTextLayout();
                cgRect srcRect = new cgRect(rs.getX(), rs.getY(),
                                            rs.getX() + rs.getWidth(),
                                            rs.getY() + rs.getHeight());
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), shp.getAnchorX(),
                                 shp.getAnchorY());
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((shp.isOrgInDeviceSpace()) &&
                           (!shp.isSizeInDeviceSpace())) {
                // the orginal point is in device space, do translation on it
                RectangularShape rs = shp.getTextLayout();
                cgRect srcRect = new cgRect(rs.getX(), rs.getY(),
                                            rs.getX() + rs.getWidth(),
                                            rs.getY() + rs.getHeight());
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                cgRect anchor = new cgRect(shp.getAnchorX(), shp.getAnchorY(),
                                           shp.getAnchorX(), shp.getAnchorY());
                Rectangle2D.Double deviceAnchor = getTransformation().inverseTransform(
                                                                                anchor);
                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((!shp.isOrgInDeviceSpace()) &&
                           (shp.isSizeInDeviceSpace())) {
                // the orginal point is not in device space,
                // the size is in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else {
                // all sizes and orginals are in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawString(s, (float) x, (float) y);
                // clean up
                _graphics.setTransform(_originalTransform);
            }
        }
    }

    /**
     * <p>Same as drawTextOutLine(x, y, tr, s); the text parameter is ignored
     * and the current cgText shape is used</p>
     */
    public void drawTextOutLine(double x, double y, cgTransformation tr,
                                String s, cgText text) {
        drawTextOutLine(x, y, tr, s);
    }

    /**
     * <p>Draw the image anchored to (x,y), the width and height is defined by img.getWidth()
     * and img.getHeight()</p>
     *
     */
    public void drawImage(double x, double y, cgTransformation tr, Image img) {
        cgImage shp = (cgImage) _currentShape;

        if (img != null) {
            // have to do extra null transformations to dis/undo the
            // unnecessary around axis rotation, scaling transformations
            // that will diminish the graphics quality

            // the image is totally in modeling space, use the traditional method
            if ((!shp.isOrgInDeviceSpace()) &&
                    (!shp.isSizeInDeviceSpace())) {
                cgRect srcRect = new cgRect(0, 0, img.getWidth(null),
                                            img.getHeight(null));
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), shp.getAnchorX(),
                                 shp.getAnchorY());
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawImage(img, (int) x, (int) y, null);

                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((shp.isOrgInDeviceSpace()) &&
                           (!shp.isSizeInDeviceSpace())) {
                // the orginal point is in device space, do translation on it
                cgRect srcRect = new cgRect(0, 0, img.getWidth(null),
                                            img.getHeight(null));
                cgRect destRect = tr.transformRect(srcRect);
                cgRect deviceRect = getTransformation().inverseTransform(destRect);

                if (getTransformation().getScaleY() < 0) {
                    deviceRect.y += deviceRect.height;
                    deviceRect.height = -deviceRect.height;
                }

                cgRect anchor = new cgRect(shp.getAnchorX(), shp.getAnchorY(),
                                           shp.getAnchorX(), shp.getAnchorY());
                Rectangle2D.Double deviceAnchor = getTransformation().inverseTransform(
                                                                                anchor);
                // concat's the tranformation matrix:
                _graphics.transform(getTransformation());
                _graphics.rotate(shp.getRotationAngle(), deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(new cgTransformation(srcRect, deviceRect,
                                                         false, false));
                _graphics.drawImage(img, (int) x, (int) y, null);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else if ((!shp.isOrgInDeviceSpace()) &&
                           (shp.isSizeInDeviceSpace())) {
                // the orginal point is not in device space,
                // the size is in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawImage(img, _onetr, null);
                // clean up
                _graphics.setTransform(_originalTransform);
            } else {
                // all sizes and orginals are in device space
                Point2D.Double deviceAnchor = shp.getAnchor(getTransformation());
                double deviceRotationAngle = (getTransformation().
                                              getScaleY() >= 0.0)
                                             ? (double) shp.getRotationAngle()
                                             : (-shp.getRotationAngle());
                // concat's the tranformation matrix:
                _graphics.rotate(deviceRotationAngle, deviceAnchor.x,
                                 deviceAnchor.y);
                _graphics.transform(tr);
                _graphics.drawImage(img, _onetr, null);
                // clean up
                _graphics.setTransform(_originalTransform);
            }
        }
    }
}
