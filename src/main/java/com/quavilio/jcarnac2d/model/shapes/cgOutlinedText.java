/*
 * Draws a text string as glyph outlines that keep the same on-screen size at any zoom, placed at
 * one model-space anchor point. The string's pixel width and height come from the attribute font
 * and are measured on the first getBoundingBox or render call. They are reused until setAttribute
 * clears them along with the cached glyph vector. getBoundingBox turns the pixel size into model
 * units by dividing by the view scale. render moves the anchor into device space and lays the box
 * out there at pixel size. calcBox places the box around the anchor according to the alignment
 * code.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public class cgOutlinedText extends cgCommonShape {
    public static final int CG_LEFTTOP = 1;
    public static final int CG_LEFTBOTTOM = 2;
    public static final int CG_RIGHTTOP = 3;
    public static final int CG_RIGHTBOTTOM = 4;
    public static final int CG_CENTER = 5;
    public static final int CG_LEFTCENTER = 7;
    public static final int CG_BOTTOMCENTER = 8;
    public static final int CG_RIGHTCENTER = 9;
    public static final int CG_TOPCENTER = 10;

    /**
     * One context shared by every instance: no transform, no antialiasing and fractional metrics,
     * so measured sizes depend only on the font.
     */
    private static FontRenderContext _fc = new FontRenderContext(null, false, true);
    private double _ox;
    private double _oy;
    private double _ow;
    private double _oh;
    private String _txt;
    /**
     * False until a font has been measured into _ow/_oh; setAttribute resets it so a new font is
     * measured again.
     */
    private boolean _initiated;
    private int _alignment;

    private GlyphVector _glyph;

    public cgOutlinedText(double x, double y, String s, int alignment) {
        _ox = x;
        _oy = y;
        _txt = s;
        _initiated = false;
        _alignment = alignment;
    }

    @Override
    public Object clone() {
        cgOutlinedText other = (cgOutlinedText) super.clone();
        if (_txt != null)
            other.setTextString(new String(_txt));
        return other;
    }

    private void setTextString(String string) {
        _txt = string;
    }

    @Override
    public cgRect getBoundingBox(cgTransformation tsf) {
        // Without an attribute there is no font to measure, so the result is null until one is
        // set; tsf must not be null in either branch.
        if (!_initiated) {
            if (getAttribute() != null) {
                RectangularShape rs = getAttribute().getFont().getStringBounds(_txt, _fc);
                _ow = rs.getWidth();
                _oh = rs.getHeight();
                _initiated = true;
                // Dividing pixels by scale keeps the text's screen size fixed: 60 px wide at scale
                // 2 gives 30 model units.
                return calcBox(_ox, _oy, _ow / tsf.getScaleX(), _oh / tsf.getScaleY());
            } else {
                return null;
            }
        } else {
            return calcBox(_ox, _oy, _ow / tsf.getScaleX(), _oh / tsf.getScaleY());
        }
    }

    @Override
    public boolean isFixedSize() {
        return true;
    }

    @Override
    public void setAttribute(cgAttribute atr) {
        _glyph = null;
        _initiated = false;
        super.setAttribute(atr);
    }

    @Override
    public void render(cgShapeRenderer r, cgRect bbox) {
        if (!_initiated && getAttribute() != null) {
            RectangularShape rs = getAttribute().getFont().getStringBounds(_txt, _fc);
            _ow = rs.getWidth();
            _oh = rs.getHeight();
            _initiated = true;
        }
        if (_initiated) {
            // The anchor is mapped to device coordinates, but the size stays in unscaled pixels
            // because the text does not zoom.
            Rectangle2D.Double box = calcBox(_ox * r.getTransformation().getScaleX() + r.getTransformation().getTranslateX(), _oy * r.getTransformation().getScaleY() + r.getTransformation().getTranslateY(), _ow, _oh);
            if (_glyph == null)
                _glyph = getAttribute().getFont().createGlyphVector(_fc, _txt);
            AffineTransform af = new cgTransformation();
            // Outline coordinates are relative to the baseline, with glyphs rising into negative
            // y, so shifting to box.y + _oh sets the baseline on the box's lower edge.
            af.translate((float) box.x, (float) (box.y + _oh));
            if (r instanceof cgJava2DRenderer) {
                // the renderer sets a paint or font only when it differs from its last one, so the
                // graphics get theirs back for the shapes after this text
                Paint paint = r.getGraphics().getPaint();
                Font font = r.getGraphics().getFont();
                r.getGraphics().setFont(getAttribute().getFont());
                // Line style 2 suppresses both fill and outline; the fill is also skipped when the
                // fill paint is not a plain Color.
                if (getAttribute().getLineStyle() != 2 && getAttribute().getFillColor() instanceof Color) {
                    r.getGraphics().setColor((Color) getAttribute().getFillColor());
                    r.getGraphics().fill(af.createTransformedShape(_glyph.getOutline()));
                }
                if (getAttribute().getLineStyle() != 2) {
                    r.getGraphics().setColor(getAttribute().getLineColor());
                    r.getGraphics().draw(af.createTransformedShape(_glyph.getOutline()));
                }
                r.getGraphics().setPaint(paint);
                r.getGraphics().setFont(font);
            } else {
                // Other renderers get the whole attribute and apply its colours themselves, so
                // both passes depend only on the line style.
                r.setAttribute(getAttribute());
                if (getAttribute().getLineStyle() != 2) {
                    r.fill(af.createTransformedShape(_glyph.getOutline()));
                }
                if (getAttribute().getLineStyle() != 2) {
                    r.draw(af.createTransformedShape(_glyph.getOutline()));
                }
            }
        }
    }

    /**
     * Returns corners around the anchor for the pixel or model size given; with CG_LEFTBOTTOM,
     * anchor (10,20) and size 30 by 12 give (10,8) to (40,20).
     */
    private cgRect calcBox(double ox, double oy, double ow, double oh) {
        switch (_alignment) {
            case CG_LEFTTOP:
                return new cgRect(ox, oy, ox + ow, oy + oh);
            case CG_LEFTBOTTOM:
                return new cgRect(ox, oy - oh, ox + ow, oy);
            case CG_RIGHTTOP:
                return new cgRect(ox - ow, oy, ox, oy + oh);
            case CG_RIGHTBOTTOM:
                return new cgRect(ox - ow, oy - oh, ox, oy);
            case CG_CENTER:
                return new cgRect(ox - ow / 2, oy - oh / 2, ox + ow / 2, oy + oh / 2);
            case CG_LEFTCENTER:
                return new cgRect(ox, oy - oh / 2, ox + ow, oy + oh / 2);
            case CG_BOTTOMCENTER:
                return new cgRect(ox - ow / 2, oy - oh, ox + ow / 2, oy);
            case CG_RIGHTCENTER:
                return new cgRect(ox - ow, oy - oh / 2, ox, oy + oh / 2);
            case CG_TOPCENTER:
                return new cgRect(ox - ow / 2, oy, ox + ow / 2, oy + oh);
        }
        // Any code not listed, including 6, falls back to centring like CG_CENTER.
        return new cgRect(ox - ow / 2, oy - oh / 2, ox + ow / 2, oy + oh / 2);
    }
}
