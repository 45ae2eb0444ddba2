package com.quavilio.jcarnac2d.axes.renderers;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.text.Format;

public class cgMajorMinorAxisRenderer implements cgAxisRenderer {
    private static final cgGraphicAttribute DEFAULT_ATTR = new cgGraphicAttribute();
    private static final HorizontalTickPainter HTP = new HorizontalTickPainter();
    private static final VerticalTickPainter VTP = new VerticalTickPainter();

    /**
     * Tick size.
     */
    private double _majorTickSize;

    /**
     * Label size.
     */
    private double _majorLabelSize;

    /**
     * Gap size.
     */
    private double _majorGapSize;

    /**
     * Tick size.
     */
    private double _minorTickSize;

    /**
     * Label size.
     */
    private double _minorLabelSize;

    /**
     * Gap size.
     */
    private double _minorGapSize;

    /**
     * Label angle.
     */
    private float _labelAngle;

    /**
     * Minor labels.
     */
    private boolean _minorLabels;

    /**
     * Major tick format.
     */
    private Format _majorFormat;

    /**
     * Minor tick format.
     */
    private Format _minorFormat;

    /**
     * Base attr.
     */
    private cgGraphicAttribute _baseAttr;

    /**
     * Tick attr.
     */
    private cgGraphicAttribute _tickAttr;

    /**
     * Label attr.
     */
    private cgGraphicAttribute _labelAttr;

    /**
     * Construct new renderer with specified settings.
     *
     * @param majorTickSize Major tick size.
     * @param majorLabelSize Major label size.
     * @param majorGapSize Major gap size.
     * @param minorTickSize Minor tick size.
     * @param minorLabelSize Minor label size.
     * @param minorGapSize Minor gap size.
     * @param majorFormat Major tick format.
     * @param minorFormat Minor tick format.
     */
    public cgMajorMinorAxisRenderer(double majorTickSize, double majorLabelSize, double majorGapSize,
                                    double minorTickSize, double minorLabelSize, double minorGapSize,
                                    Format majorFormat, Format minorFormat) {
        this(majorTickSize, majorLabelSize, majorGapSize,
             minorTickSize, minorLabelSize, minorGapSize,
             0,
             majorFormat, minorFormat);
    }

    /**
     * Construct new renderer with specified settings.
     *
     * @param majorTickSize Major tick size.
     * @param majorLabelSize Major label size.
     * @param majorGapSize Major gap size.
     * @param minorTickSize Minor tick size.
     * @param minorLabelSize Minor label size.
     * @param minorGapSize Minor gap size.
     * @param labelAngle Label angle.
     * @param majorFormat Major tick format.
     * @param minorFormat Minor tick format.
     */
    public cgMajorMinorAxisRenderer(double majorTickSize, double majorLabelSize, double majorGapSize,
                                    double minorTickSize, double minorLabelSize, double minorGapSize,
                                    double labelAngle,
                                    Format majorFormat, Format minorFormat) {
        this(majorTickSize, majorLabelSize, majorGapSize,
             minorTickSize, minorLabelSize, minorGapSize,
             labelAngle, true,
             majorFormat, minorFormat);
    }

    /**
     * Construct new renderer with specified settings.
     *
     * @param majorTickSize Major tick size.
     * @param majorLabelSize Major label size.
     * @param majorGapSize Major gap size.
     * @param minorTickSize Minor tick size.
     * @param minorLabelSize Minor label size.
     * @param minorGapSize Minor gap size.
     * @param labelAngle Label angle.
     * @param minorLabels Whether minor labels are shown.
     * @param majorFormat Major tick format.
     * @param minorFormat Minor tick format.
     */
    public cgMajorMinorAxisRenderer(double majorTickSize, double majorLabelSize, double majorGapSize,
                                    double minorTickSize, double minorLabelSize, double minorGapSize,
                                    double labelAngle, boolean minorLabels,
                                    Format majorFormat, Format minorFormat) {
        this(majorTickSize, majorLabelSize, majorGapSize,
             minorTickSize, minorLabelSize, minorGapSize, labelAngle, minorLabels,
             DEFAULT_ATTR, DEFAULT_ATTR, DEFAULT_ATTR,
             majorFormat, minorFormat);
    }

    /**
     * Construct new renderer with specified settings.
     *
     * @param majorTickSize Major tick size.
     * @param majorLabelSize Major label size.
     * @param majorGapSize Major gap size.
     * @param minorTickSize Minor tick size.
     * @param minorLabelSize Minor label size.
     * @param minorGapSize Minor gap size.
     * @param labelAngle Label angle.
     * @param minorLabels Whether minor labels are shown.
     * @param baseAttr Base line attr.
     * @param tickAttr Tick line attr.
     * @param labelAttr Label attr.
     * @param majorFormat Major tick format.
     * @param minorFormat Minor tick format.
     */
    public cgMajorMinorAxisRenderer(double majorTickSize, double majorLabelSize, double majorGapSize,
                                    double minorTickSize, double minorLabelSize, double minorGapSize,
                                    double labelAngle, boolean minorLabels,
                                    cgGraphicAttribute baseAttr, cgGraphicAttribute tickAttr, cgGraphicAttribute labelAttr,
                                    Format majorFormat, Format minorFormat) {
        _majorTickSize = majorTickSize;
        _majorLabelSize = majorLabelSize;
        _majorGapSize = majorGapSize;
        _minorTickSize = minorTickSize;
        _minorLabelSize = minorLabelSize;
        _minorGapSize = minorGapSize;
        _labelAngle = (float) labelAngle;
        _minorLabels = minorLabels;
        _baseAttr = baseAttr;
        _tickAttr = tickAttr;
        _labelAttr = labelAttr;
        _majorFormat = majorFormat;
        _minorFormat = minorFormat;
    }

    /**
     * Returns the representation of the base line (the split line for the specified side).
     *
     * @param side Side to get the base line.
     * @param rect  Rectangle of the plot bounds.
     * @param transformation Plane matrix transformation.
     * @return <code>cgShape</code> instance representing the base line; null for an unknown side.
     */
    public cgShape getBaseLine(int side, cgRect rect, cgTransformation transformation) {
        cgLine res = new cgLine();

        switch (side) {
            case 1:
                if (transformation.getScaleY() >= 0.0) res.setLine(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getTop());
                else res.setLine(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getBottom());
                break;
            case 2:
                if (transformation.getScaleY() >= 0.0) res.setLine(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getBottom());
                else res.setLine(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getTop());
                break;
            case 3:
                res.setLine(rect.getRight(), rect.getBottom(), rect.getRight(), rect.getTop());
                break;
            case 4:
                res.setLine(rect.getLeft(), rect.getBottom(), rect.getLeft(), rect.getTop());
                break;
            case 5:
            case 6:
                res.setLine(rect.getLeft(), (rect.getBottom() + rect.getTop()) / 2, rect.getRight(), (rect.getBottom() + rect.getTop()) / 2);
                break;
            case 7:
            case 8:
                res.setLine((rect.getLeft() + rect.getRight()) / 2, rect.getBottom(), (rect.getLeft() + rect.getRight()) / 2, rect.getTop());
                break;
            default:
                return null;
        }

        res.setAttribute(_baseAttr);

        return res;
    }

    /**
     * Returns the representation of the axis tick.
     *
     * @param side Side to get the tick.
     * @param rect Rectangle of the plot bounds.
     * @param transformation Plane matrix transformation.
     * @param value Tick value.
     * @param coord Tick coordinate.
     * @param slot Slot index.
     * @param tickLevel Tick level.
     * @return <code>cgShape</code> instance representing the tick line; null for an unknown side.
     */
    public cgShape getTick(int side, cgRect rect, cgTransformation transformation,
                           Object value, double coord, int slot, int tickLevel) {
        cgCommonShape res;

        double tickSize = (tickLevel == 1 ? _majorTickSize : _minorTickSize);

        switch (side) {
            case 1:
                if (transformation.getScaleY() >= 0.0)      res = new cgSymbol(coord, rect.getTop(),    tickSize, tickSize, 8, VTP, false, true);
                else                                        res = new cgSymbol(coord, rect.getBottom(), tickSize, tickSize, 8, VTP, false, true);
                break;
            case 2:
                if (transformation.getScaleY() >= 0.0)      res = new cgSymbol(coord, rect.getBottom(), tickSize, tickSize, 10, VTP, false, true);
                else                                        res = new cgSymbol(coord, rect.getTop(),    tickSize, tickSize, 10, VTP, false, true);
                break;
            case 3:
                res = new cgSymbol(rect.getRight(), coord, tickSize, tickSize, 9, HTP, false, true);
                break;
            case 4:
                res = new cgSymbol(rect.getLeft(),  coord, tickSize, tickSize, 7, HTP, false, true);
                break;
            case 5:
            case 6:
                res = new cgSymbol(coord, (rect.getBottom() + rect.getTop()) / 2, tickSize, tickSize, 5, VTP, false, true);
                break;
            case 7:
            case 8:
                res = new cgSymbol((rect.getLeft() + rect.getRight()) / 2, coord, tickSize, tickSize, 5, HTP, false, true);
                break;
            default:
                return null;
        }

        res.setAttribute(_tickAttr);

        return res;
    }

    /**
     * Returns the representation of the axis label or null.
     *
     * @param side Side to get the label.
     * @param rect Rectangle of the plot bounds.
     * @param transformation Plane matrix transformation.
     * @param value Label value.
     * @param coord Label coordinate.
     * @param slot Slot index.
     * @param tickLevel Tick level.
     * @return <code>cgShape</code> instance representing the label or null; null if labels are disabled.
     */
    public cgShape getLabel(int side, cgRect rect, cgTransformation transformation,
                            Object value, double coord, int slot, int tickLevel) {
        if (tickLevel == -1 && !_minorLabels) return null;

        cgText res;
        double tickSize = (tickLevel == 1 ? _majorTickSize : _minorTickSize);
        double labelSize = (tickLevel == 1 ? _majorLabelSize : _minorLabelSize);
        double gapSize = (tickLevel == 1 ? _majorGapSize : _minorGapSize);
        Format format = (tickLevel == 1 ? _majorFormat : _minorFormat);

        String textValue;
        if (format != null) textValue = format.format(value);
        else textValue = value.toString();

        int alignment = getAlignment(side, slot, transformation);

        switch (side) {
            case 1:
                if (transformation.getScaleY() >= 0.0)  res = new cgText(coord, rect.getTop() - (tickSize + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                else                                    res = new cgText(coord, rect.getBottom() - (tickSize + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 2:
                if (transformation.getScaleY() >= 0.0)  res = new cgText(coord, rect.getBottom() + (tickSize + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                else                                    res = new cgText(coord, rect.getTop() + (tickSize + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 3:
                res = new cgText(rect.getRight() - (tickSize + gapSize) / transformation.getScaleX(), coord, 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 4:
                res = new cgText(rect.getLeft() + (tickSize + gapSize) / transformation.getScaleX(),  coord, 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 5:
                if (transformation.getScaleY() >= 0.0)  res = new cgText(coord, (rect.getBottom() + rect.getTop()) / 2 - ((tickSize / 2) + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                else                                    res = new cgText(coord, (rect.getBottom() + rect.getTop()) / 2 - ((tickSize / 2) + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 6:
                if (transformation.getScaleY() >= 0.0)  res = new cgText(coord, (rect.getBottom() + rect.getTop()) / 2 + ((tickSize / 2) + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                else                                    res = new cgText(coord, (rect.getBottom() + rect.getTop()) / 2 + ((tickSize / 2) + gapSize) / transformation.getScaleY(), 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 7:
                res = new cgText((rect.getLeft() + rect.getRight()) / 2 - ((tickSize / 2) + gapSize) / transformation.getScaleX(), coord, 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            case 8:
                res = new cgText((rect.getLeft() + rect.getRight()) / 2 + ((tickSize / 2) + gapSize) / transformation.getScaleX(), coord, 0, labelSize, _labelAngle, alignment, textValue, false, true);
                break;
            default:
                return null;
        }

        res.setAttribute(_labelAttr);

        return res;
    }

    /**
     * Returns the format used by this renderer for the labels on the specified tick level.
     *
     * @param tickLevel Tick level.
     * @return Used format.
     */
    public Format getLabelFormat(int tickLevel) {
        if (tickLevel == 1) return _majorFormat;
        else return _minorFormat;
    }

    //----------------------------------------------------------------------------------------------
    // private methods
    //----------------------------------------------------------------------------------------------

    /**
     * Returns the text alignment value.
     *
     * @param side Side to get the label.
     * @param slot Slot index.
     * @param transformation Current matrix transformation.
     * @return Text alignment value.
     */
    private int getAlignment(int side, int slot, cgTransformation transformation) {
        switch (side) {
            case 1:
            case 5:
                if (slot == 2) return 8;
                if (_labelAngle == 0 && slot == 1) return 2;
                if (_labelAngle == 0 && slot == 3) return 4;
                return 8;
            case 2:
            case 6:
                if (slot == 2) return 10;
                if (_labelAngle == 0 && slot == 1) return 1;
                if (_labelAngle == 0 && slot == 3) return 3;
                return 10;
            case 3:
            case 7:
                if (transformation.getScaleY() >= 0.0) {
                    if (slot == 2) return 9;
                    if (_labelAngle == 0 && slot == 1) return 3;
                    if (_labelAngle == 0 && slot == 3) return 4;
                    return 9;
                } else {
                    if (slot == 2) return 9;
                    if (_labelAngle == 0 && slot == 1) return 4;
                    if (_labelAngle == 0 && slot == 3) return 3;
                    return 9;
                }
            case 4:
            case 8:
                if (transformation.getScaleY() >= 0.0) {
                    if (slot == 2) return 7;
                    if (_labelAngle == 0 && slot == 1) return 1;
                    if (_labelAngle == 0 && slot == 3) return 2;
                    return 7;
                } else {
                    if (slot == 2) return 7;
                    if (_labelAngle == 0 && slot == 1) return 2;
                    if (_labelAngle == 0 && slot == 3) return 1;
                    return 7;
                }
            default: return 5;
        }
    }
}
