/*
 * Generates axis ticks on an evenly spaced model grid where each major interval is split into
 * numMinorTicks+1 equal parts, walking one combined index per tick: the major index times
 * (numMinorTicks+1) plus the minor offset. reset turns the start/stop and min/max model bounds
 * into index limits, hasNext and next advance the index, and the three getters report on the tick
 * that next last returned. Minor labels either interpolate linearly between major values or, with
 * the seven-argument constructor, repeat the same valueMinorStart..valueMinorStop cycle inside
 * every major interval.
 */
package com.quavilio.util.axes;

public class CyclicMajorMinorTickGenerator implements TickGenerator {
    
    private double _modelMajorStep;
    private double _modelMinorStep;
    private double _modelOrigin;
    
    private double _valueMajorStep;
    private double _valueMinorStep;
    private double _valueOrigin;
    private double _valueMinorStart;
    private double _valueMinorStop;
    private boolean _areMinorValuesCyclic;

    private int _numMinorTicks;

    private double _pos;
    private int _grade;

    private int _curIdx;
    private int _nextIdx;
    private int _minIdx;
    private int _maxIdx;
    private int _firstIdx;
    private int _lastIdx;
    
    /**
     * Values equal model coordinates here, because the value origin and value major step default
     * to the model ones.
     */
    public CyclicMajorMinorTickGenerator(double modelOrigin, 
                                    double modelMajorStep, int numMinorTicks) {
        this(modelOrigin, modelMajorStep, modelOrigin, numMinorTicks);
    }
    
    public CyclicMajorMinorTickGenerator(
        double modelOrigin, double modelMajorStep, double valueOrigin, 
        int numMinorTicks) {
        this(modelOrigin, modelMajorStep, 
             valueOrigin, modelMajorStep, numMinorTicks);
    }
    
    public CyclicMajorMinorTickGenerator(
        double modelOrigin, double modelMajorStep, 
        double valueOrigin, double valueMajorStep, int numMinorTicks) {
        _numMinorTicks = numMinorTicks;
        _modelOrigin = modelOrigin;
        _modelMajorStep = modelMajorStep;
        // Dividing by numMinorTicks+1 gives the minor spacing; a major step of 10 with 4 minor
        // ticks gives a minor step of 2.
        _modelMinorStep = modelMajorStep/(numMinorTicks+1);
        
        _valueOrigin = valueOrigin;
        _valueMajorStep = valueMajorStep;
        _valueMinorStep = valueMajorStep/(numMinorTicks+1);
        _areMinorValuesCyclic = false;
    }

	public CyclicMajorMinorTickGenerator(double modelOrigin,
                                         double modelMajorStep,
                                         double valueOrigin,
							             double valueMajorStep,
							             int numMinorTicks,
							             double valueMinorStart,
							             double valueMinorStop) {
        _numMinorTicks = numMinorTicks;
        _modelOrigin = modelOrigin;
        _modelMajorStep = modelMajorStep;
        _modelMinorStep = modelMajorStep/(numMinorTicks+1);
        
        _valueOrigin = valueOrigin;
        _valueMajorStep = valueMajorStep;
        // The minor value step spans valueMinorStart..valueMinorStop rather than the major value
        // step, so start 0, stop 60 and 5 minor ticks label the minor ticks 10, 20, 30, 40, 50 in
        // every interval.
        _valueMinorStep = (valueMinorStop-valueMinorStart)/(numMinorTicks+1);

        _valueMinorStart = valueMinorStart;
        _valueMinorStop = valueMinorStop;
        _areMinorValuesCyclic = true;
    }

    public void reset(double start, double stop, double min, double max, 
                      double extent) {
        // These are the major indices of the first major tick at or after start and the last one
        // at or before stop.
        int startMajorIdx = (int)Math.ceil((start-_modelOrigin)/_modelMajorStep);
        int stopMajorIdx = (int)Math.floor((stop-_modelOrigin)/_modelMajorStep);
        
        // Walks back from that major tick one minor step at a time to the earliest position still
        // at or above start; with origin 0, major step 10, 4 minor ticks and start 3, the walk
        // breaks at position 2, so firstIdx becomes 1*5 + (-4+1) = 2, the tick at 4.
        for(int j = 0; j >= -(_numMinorTicks+1); j--){
            if(_modelOrigin + startMajorIdx* _modelMajorStep + 
                    j*_modelMinorStep < start){
                _firstIdx = startMajorIdx*(_numMinorTicks+1) + 
                            (j+1);
                break;
            }
        }
        // Mirror walk forward: with stop 17 the first position past it is 18, so lastIdx is 1*5 +
        // 3 = 8, the tick at 16.
        for(int j = 0; j <= (_numMinorTicks+1); j++){
            if(_modelOrigin + stopMajorIdx* _modelMajorStep + 
                    j*_modelMinorStep > stop){
                _lastIdx = stopMajorIdx*(_numMinorTicks+1) + (j-1);
                break;
            }
        }
        
        int extentMajorMinIdx = (int)Math.floor((min-_modelOrigin)/_modelMajorStep);
        int extentMajorMaxIdx = (int)Math.ceil((max-_modelOrigin)/_modelMajorStep);
        if(extentMajorMinIdx < startMajorIdx) {
            extentMajorMinIdx = startMajorIdx;
        }
        if(extentMajorMaxIdx > stopMajorIdx) {
            extentMajorMaxIdx = stopMajorIdx;
        }
        
        // Unlike firstIdx, minIdx keeps the index of the last position strictly below min, and
        // maxIdx keeps the first position strictly above max, so the tick just outside each side
        // of the visible range is also produced before clamping to firstIdx..lastIdx.
        for(int j = 0; j >= -(_numMinorTicks+1); j--){
            if(_modelOrigin + extentMajorMinIdx* _modelMajorStep + 
                    j*_modelMinorStep < min){
                _minIdx = extentMajorMinIdx*(_numMinorTicks+1) + j;
                break;
            }
        }
        for (int j = 0; j <= (_numMinorTicks + 1); j++) {
            if (_modelOrigin + extentMajorMaxIdx * _modelMajorStep + 
                    j*_modelMinorStep > max) {
                _maxIdx = extentMajorMaxIdx*(_numMinorTicks+1) + j;
                break;
            }
        }
        if(_minIdx < _firstIdx) {
            _minIdx = _firstIdx;
        }
        if(_maxIdx > _lastIdx) {
            _maxIdx = _lastIdx;
        }
        _nextIdx = _minIdx;
    }
    
    public boolean hasNext() {
        return (_nextIdx <= _maxIdx);
    }
    
    public Object next() {
        if(hasNext()) {
            int majorIdx, minorIdx;
            _curIdx = _nextIdx++;
            // Java's / and % truncate toward zero, so a negative index is corrected to floor
            // division: index -3 with 4 minor ticks gives 0 and -3, adjusted to major -1 and minor
            // 2, which is position -10 + 4 = -6 with the steps above.
            majorIdx = _curIdx / (_numMinorTicks + 1);
            minorIdx = _curIdx % (_numMinorTicks + 1);
            if (minorIdx < 0) {
                minorIdx += _numMinorTicks + 1;
                majorIdx--;
            }
            if (minorIdx == 0) {
                _grade = TickGenerator.TICK_MAJOR;
                _pos = _modelOrigin + majorIdx * _modelMajorStep;
                return new Double(_valueOrigin + (majorIdx * _valueMajorStep));
            } else {
                _grade = TickGenerator.TICK_MINOR;
                _pos = _modelOrigin + majorIdx*_modelMajorStep + minorIdx*_modelMinorStep;
                // Cyclic minor values ignore majorIdx, so every major interval repeats the same
                // labels.
                if (_areMinorValuesCyclic) {
                    return new Double(_valueMinorStart + minorIdx*_valueMinorStep);
                } else {
                    return new Double(_valueOrigin + (majorIdx * _valueMajorStep) + (minorIdx * _valueMinorStep));
                }
            }
        } else {
            throw new java.util.NoSuchElementException();
        }
        
    }
    
    public double getTickPosition() {
        return _pos;
    }
    
    /**
     * Compares the index from the last next() call, so the result only means something after
     * next(); when firstIdx equals lastIdx, the single tick reports TICK_FIRST.
     */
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
        return _grade;
    }
        
}
