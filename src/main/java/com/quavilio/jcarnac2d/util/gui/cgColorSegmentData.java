/*
 * Keeps two int arrays of x and y values whose length is fixed at construction; the bulk setters
 * copy in a whole array of that exact length, and the per-index methods read or write single
 * entries.
 */
package com.quavilio.jcarnac2d.util.gui;

class cgColorSegmentData {

    private int _size;
    private int[] _xValues;
    private int[] _yValues;

    public cgColorSegmentData(int size) {
        _size = size;
        _xValues = new int[_size];
        _yValues = new int[_size];
    }

    public int getSize() {
        return _size;
    }

    /**
     * Returns the stored array itself, so writes through it change this object's values.
     */
    public int[] getXValues() {
        return _xValues;
    }

    public void setXValues(int[] source) {
        // On a length mismatch, only a message goes to standard output and the stored values stay
        // unchanged.
        if (source.length != _size)
            System.out.println(
                "cgColorSegmentData: Size of source should equal size of destination");
        else
            System.arraycopy(source, 0, _xValues, 0, _size);
    }

    public int[] getYValues() {
        return _yValues;
    }

    public void setYValues(int[] source) {
        if (source.length != _size)
            System.out.println(
                "cgColorSegmentData: Size of source should equal size of destination");
        else
            System.arraycopy(source, 0, _yValues, 0, _size);
    }

    public int getXValue(int pos) {
        // An index at or past the end returns -1, so with a stored value of -1, callers cannot
        // tell the two apart.
        if (pos >= _size)
            return -1;
        return _xValues[pos];
    }

    public void setXValue(int pos, int value) {
        // An index at or past the end is silently ignored.
        if (pos >= _size)
            return;
        _xValues[pos] = value;
    }

    public int getYValue(int pos) {
        if (pos >= _size)
            return -1;
        return _yValues[pos];
    }

    public void setYValue(int pos, int value) {
        if (pos >= _size)
            return;
        _yValues[pos] = value;
    }
}
