/*
 * Merges two independent evenly spaced grids into one sequence ordered by position: major ticks
 * every modelMajorStep and minor ticks every modelMinorStep, both from the same origin. reset
 * computes a clamped start..stop and min..max index range for each grid. next then emits whichever
 * pending tick lies lower and drops a minor tick that lies within modelEpsilon of the pending
 * major one. Values come from a separate value origin and separate value steps, so labels can
 * differ from positions.
 */
package com.quavilio.util.axes;

public class NumericMajorMinorTickGenerator implements TickGenerator {
    
    private double _modelStart, _modelStop;
    private double _modelMajorStep, _modelMinorStep;
    private double _modelOrigin;
    private double _modelEpsilon;
    
    private double _valueMajorStep, _valueMinorStep, _valueOrigin;
    
    private double _min, _max;

    private double _pos;
    private double _firstPos, _lastPos;
    private int _grade;
    
    private int _curIdx;
    private int _nextMajorIdx;
    private int _nextMinorIdx;
    private int _minMajorIdx, _minMinorIdx;
    private int _maxMajorIdx, _maxMinorIdx;
    private int _firstMajorIdx, _firstMinorIdx;
    private int _lastMajorIdx, _lastMinorIdx;
    private boolean _major;
    
    public NumericMajorMinorTickGenerator(
                        double majorStep, double minorStep) {
        this(majorStep, minorStep, 0);
    }
    
    public NumericMajorMinorTickGenerator(
                        double majorStep, double minorStep, double epsilon) {
        this(0, majorStep, minorStep, epsilon);
    }
    
    /**
     * Values equal model coordinates here, because the value origin and value steps repeat the
     * model ones.
     */
    public NumericMajorMinorTickGenerator(double origin, 
                        double majorStep, double minorStep, double epsilon) {
        this(origin, majorStep, minorStep, epsilon, origin, majorStep, 
             minorStep);
    }    
    
    public NumericMajorMinorTickGenerator(double origin, 
                        double modelMajorStep, double modelMinorStep, 
                        double modelEpsilon, double valueOrigin, 
                        double valueMajorStep, double valueMinorStep) {
        _modelMajorStep = modelMajorStep;
        _modelMinorStep = modelMinorStep;
        _modelOrigin = origin;
        _valueMajorStep = valueMajorStep;
        _valueMinorStep = valueMinorStep;
        _valueOrigin = valueOrigin;
        _modelEpsilon = modelEpsilon;
        // Construction fails when modelEpsilon is not strictly below modelMinorStep; the default
        // epsilon of 0 passes for any positive minor step.
        if(_modelEpsilon >= _modelMinorStep) {
            throw new IllegalArgumentException(
                            "The epsilon value must less than minor step");
        }
    }
    
    public void reset(double start, double stop, double min, double max, 
                      double extent) {
        _modelStart = start;
        _modelStop = stop;
        _min = min;
        _max = max;
        
        _firstMajorIdx = (int)Math.ceil((_modelStart-_modelOrigin)/_modelMajorStep);
        _firstMinorIdx = (int)Math.ceil((_modelStart-_modelOrigin)/_modelMinorStep);
        _lastMajorIdx = (int)Math.floor((_modelStop-_modelOrigin)/_modelMajorStep);
        _lastMinorIdx = (int)Math.floor((_modelStop-_modelOrigin)/_modelMinorStep);
        
        _minMajorIdx = (int)Math.floor((_min-_modelOrigin)/_modelMajorStep);
        _minMinorIdx = (int)Math.floor((_min-_modelOrigin)/_modelMinorStep);
        _maxMajorIdx = (int)Math.ceil((_max-_modelOrigin)/_modelMajorStep);
        _maxMinorIdx = (int)Math.ceil((_max-_modelOrigin)/_modelMinorStep);
        
        if(_minMajorIdx < _firstMajorIdx) {
            _minMajorIdx = _firstMajorIdx;
        }
        if(_minMinorIdx < _firstMinorIdx) {
            _minMinorIdx = _firstMinorIdx;
        }
        if(_maxMajorIdx > _lastMajorIdx) {
            _maxMajorIdx = _lastMajorIdx;
        }
        if(_maxMinorIdx > _lastMinorIdx) {
            _maxMinorIdx = _lastMinorIdx;
        }
        _nextMajorIdx = _minMajorIdx;
        _nextMinorIdx = _minMinorIdx;
        
        // firstPos and lastPos use the exact expressions that next() uses for positions, so the ==
        // comparisons in getTickType match bit for bit; change both together.
        _firstPos = Math.min(_modelOrigin + _firstMajorIdx*_modelMajorStep,
                             _modelOrigin + _firstMinorIdx*_modelMinorStep);
        _lastPos = Math.max(_modelOrigin + _lastMajorIdx*_modelMajorStep,
                            _modelOrigin + _lastMinorIdx*_modelMinorStep);
    }
    
    public boolean hasNext() {
        return (_nextMajorIdx <= _maxMajorIdx) || 
               (_nextMinorIdx <= _maxMinorIdx);
    }
    
    public Object next() {
        if(hasNext()) {
            double posMajor = _modelOrigin + _nextMajorIdx*_modelMajorStep;
            double posMinor = _modelOrigin + _nextMinorIdx*_modelMinorStep;
            // A minor tick that coincides with a major one is skipped
            if(Math.abs(posMajor-posMinor) <= _modelEpsilon) {
                _major = true;
                _nextMinorIdx++;
            } else {
                // Otherwise the lower position wins and ties go to the major tick; once the minor
                // grid is exhausted, only majors remain. With steps 10 and 2 from origin 0, the
                // order is major 0, minors 2, 4, 6, 8, then major 10.
                _major = _nextMinorIdx > _maxMinorIdx || posMajor <= posMinor;
            }
            if(_major) {
                _grade = TickGenerator.TICK_MAJOR;
                _pos = posMajor;
                _curIdx = _nextMajorIdx++;
                return new Double(_valueOrigin + (_curIdx*_valueMajorStep));
            } else {
                _grade = TickGenerator.TICK_MINOR;
                _pos = posMinor;
                _curIdx = _nextMinorIdx++;
                // Minor values count from valueOrigin by minor index alone and do not restart at
                // each major tick.
                return new Double(_valueOrigin + (_curIdx*_valueMinorStep));
            }
        } else {
            throw new java.util.NoSuchElementException();
        }
    }
    
    public double getTickPosition() {
        return _pos;
    }
    
    public int getTickType() {
        // Decided by position rather than by index, because major and minor indices belong to
        // different grids.
        if (_pos == _firstPos) {
            return TickGenerator.TICK_FIRST;
        } else if (_pos == _lastPos) {
            return TickGenerator.TICK_LAST;
        } else {
            return TickGenerator.TICK_MIDDLE;
        }
    }
    
    public int getTickGrade() {
        return _grade;
    }
        
}
