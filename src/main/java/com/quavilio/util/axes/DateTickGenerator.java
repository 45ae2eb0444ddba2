/*
 * Produces evenly spaced ticks at modelOrigin + i*modelStep whose values are dates: the date for
 * tick i is valueOrigin advanced by i*valueStep units of the Calendar field valueStepField. reset
 * clamps the index range to the ticks inside start..stop, next walks that range, and every tick
 * has grade 0 (TICK_REGULAR).
 */
package com.quavilio.util.axes;

import java.util.Calendar;

public class DateTickGenerator implements TickGenerator {

    private double _modelStart, _modelStop, _modelStep;
    private double _modelOrigin;
    private Calendar _valueOrigin, _valueCurrent;
    private int _valueStepField, _valueStep;

    private double _pos;
    
    private int _curIdx;
    private int _nextIdx;
    private int _minIdx;
    private int _maxIdx;
    private int _firstIdx;
    private int _lastIdx;

    public DateTickGenerator(Calendar valueOrigin, int valueStepField,
                             int valueStep) {
        // With origin 0 and step 1, tick i sits at model coordinate i.
        this(0, valueOrigin, valueStepField, valueStep);
    }
    
    public DateTickGenerator(double modelOrigin, Calendar valueOrigin, 
                             int valueStepField, int valueStep) {
        this(modelOrigin, 1, valueOrigin, valueStepField, valueStep);
    }
    
    public DateTickGenerator(double modelOrigin, double modelStep,
                             Calendar valueOrigin, 
                             int valueStepField, int valueStep) {
        _modelOrigin = modelOrigin;
        _modelStep = modelStep;
        _valueOrigin = valueOrigin;
        _valueStepField = valueStepField;
        _valueStep = valueStep;
        // Working calendar that next() mutates; because it is a clone, changing it leaves
        // valueOrigin untouched.
        _valueCurrent = (Calendar)valueOrigin.clone();
    }

    public void reset(double start, double stop, double min, double max, 
                      double extent) {
        _modelStart = start;
        _modelStop = stop;
        
        _firstIdx = (int)Math.ceil((_modelStart-_modelOrigin)/_modelStep);
        _lastIdx = (int)Math.floor((_modelStop-_modelOrigin)/_modelStep);

        // Floor and ceil round outward, so the nearest grid points at or beyond min and max are
        // included before being clamped to firstIdx..lastIdx.
        _minIdx = (int)Math.floor((min-_modelOrigin)/_modelStep);
        _maxIdx = (int)Math.ceil((max-_modelOrigin)/_modelStep);
        if(_minIdx < _firstIdx) {
            _minIdx = _firstIdx;
        }
        if(_maxIdx > _lastIdx) {
            _maxIdx = _lastIdx;
        }
        _nextIdx = _minIdx;

        // Copy every calendar field except DST_OFFSET from the origin
        for(int j = Calendar.ERA; j < Calendar.DST_OFFSET; j++){
            _valueCurrent.set(j, _valueOrigin.get(j));
        }
        _valueCurrent.add(_valueStepField, (_nextIdx-1)*_valueStep);
    }
    
    public boolean hasNext() {
        return (_nextIdx <= _maxIdx);
    }
    
    public Object next() {
        if(hasNext()) {
            _pos = _modelOrigin + _nextIdx*_modelStep;
            _curIdx = _nextIdx++;
            // Each value is rebuilt from the origin rather than stepped from the previous one, so
            // Calendar's end-of-month clamping does not accumulate: from 31 January with a MONTH
            // step of 1, tick 2 is 31 March, not 28 March.
            _valueCurrent.setTime(_valueOrigin.getTime());
            _valueCurrent.add(_valueStepField, _curIdx*_valueStep);
            return _valueCurrent.getTime();             
        } else {
            throw new java.util.NoSuchElementException();
        }
    }

    public double getTickPosition() {
        return _pos;
    }

    public int getTickType() {
        if (_curIdx == _firstIdx) {
            return TickGenerator.TICK_FIRST;
        } else if (_curIdx == _lastIdx) {
            return TickGenerator.TICK_LAST;
        } else {
            return TickGenerator.TICK_MIDDLE;
        }
    }
    
    public int getTickGrade() {
        return 0;
    }

}
