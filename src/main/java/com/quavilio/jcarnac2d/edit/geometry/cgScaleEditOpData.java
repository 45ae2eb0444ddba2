package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * Class representing scale edit data.
 *
 */
public class cgScaleEditOpData extends cgGeometryEditOpData {
    /** The horizontal distance from the start of the operation */
    private double _deltaX = 0.0;

    /** The vertical distance from the start of the operation */
    private double _deltaY = 0.0;

    /** Scale operation mode */
    private int _my_operate_mode = 3;

    /** Scale operation area,depends on scale operation mode */
    private int _my_orientation = 0;

    /** if cgScaleEditOpData is used to scale a single polyPoint,this variable specifies the polypoint. */
    private int _poly_point_index = 0;

    /*
     * The transformation that was used to compute the handles' screen-location at
     * the start of the scale operation. This needs to be passed to the cgShape
     * class when querying its bounding-box.
     */
    private cgTransformation _tr;

    /**
     * Creates a new cgScaleEditOpData object to perform free scale.
     * when creating a cgScaleEditOpData object to perform free scale,the following information
     *  must be provided:
     * 1. The polyPoint index.
     * 2. Scale operation mode.
     * 3. The horizontal distance.
     * 4. The vertical distance.
     * 5. the transformation during the scale procedure.
     */
    public cgScaleEditOpData(int poly_point_index,
                             double pDeltaX,
                             double pDeltaY,
                             int my_operate_mode,
                             cgTransformation pTr) {
        _deltaX = pDeltaX;
        _deltaY = pDeltaY;
        _my_operate_mode = my_operate_mode;
        _poly_point_index = poly_point_index;
        _tr = pTr;
    }

    /**
     * when creating a cgScaleEditOpData object to perform rect shape scale,the following information
     *  must be provided:
     * 1. Scale operation mode.
     * 2. Scale operation orientation.
     * 3. The horizontal distance.
     * 4. The vertical distance.
     * 5. the transformation during the scale procedure.
     */
    public cgScaleEditOpData(double pDeltaX,
                             double pDeltaY,
                             int my_operate_mode,
                             int my_operate_orientation,
                             cgTransformation pTr) {
        _deltaX = pDeltaX;
        _deltaY = pDeltaY;

        _my_operate_mode = my_operate_mode;
        _my_orientation = my_operate_orientation;

        _tr = pTr;
    }

    /**
     * when creating a cgScaleEditOpData object to perform single polyPoint scale,the following information
     * must be provided:
     * 1. The polyPoint index.
     * 2. The horizontal distance.
     * 3. The vertical distance.
     * 4. the transformation during the scale procedure.
     */
    public cgScaleEditOpData(int poly_point_index,
                             double pDeltaX,
                             double pDeltaY,
                             cgTransformation pTr) {
        _deltaX = pDeltaX;
        _deltaY = pDeltaY;
        _poly_point_index = poly_point_index;
        _tr = pTr;
    }

    public cgScaleEditOpData() {
    }

    /**
     * Returns the horizontal distance since the beginning of this scale operation.
     */
    public double getDeltaX() {
        return _deltaX;
    }

    public void putDeltaX(double pDeltaX) {
        _deltaX = pDeltaX;
    }

    /**
     * Returns the vertical distance since the beginning of this scale operation.
     */
    public double getDeltaY() {
        return _deltaY;
    }

    public void putDeltaY(double pDeltaY) {
        _deltaY = pDeltaY;
    }

    public int getOperateMode() {
        return (_my_operate_mode);
    }

    public void putOperateMode(int operate_mode) {
        _my_operate_mode = operate_mode;
    }

    public int getOrientation() {
        return (_my_orientation);
    }

    public void putOrientation(int operate_orientation) {
        _my_orientation = operate_orientation;
    }

    public int getPolyPointIndex() {
        return (_poly_point_index);
    }

    public void putPolyPointIndex(int poly_point_index) {
        _poly_point_index = poly_point_index;
    }

    public void putTransformation(cgTransformation pTr) {
        _tr = pTr;
    }

    public cgTransformation getTransformation() {
        return _tr;
    }
}
