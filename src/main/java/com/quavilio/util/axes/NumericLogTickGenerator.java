/*
 * Emits ticks for a logarithmic axis, where modelStep is the model length of one power of the
 * base. Without intermediates, or with a non-integer base, tick i sits at zero + i*step with value
 * base^i. With intermediates and an integer base b, each power is followed by its multiples
 * 2..b-1: tick i = d*(b-1)+k stands for (k+1)*b^d at zero + step*(d + log_b(k+1)). reset builds
 * the index bounds for the chosen mode and next decodes them back.
 */
package com.quavilio.util.axes;

public class NumericLogTickGenerator implements TickGenerator {
    private double _modelStart, _modelStop, _modelStep;
    private double _modelOrigin, _modelZero;
    private double _base;
    private double _scale;
    private boolean _intermediate;
    
    private double _min, _max;

    private double _pos;
    
    private int _curIdx;
    private int _nextIdx;
    private int _minIdx;
    private int _maxIdx;
    private int _firstIdx;
    private int _lastIdx;

    public NumericLogTickGenerator() {
        this(1.0);
    }

    public NumericLogTickGenerator(double modelStep) {
        this(modelStep, 0.0);
    }

    public NumericLogTickGenerator(double modelStep, double modelOrigin) {
        this(modelStep, modelOrigin, 10.0);
    }
    
    public NumericLogTickGenerator(double modelStep, double modelOrigin,
                                   double base) {
        this(modelStep, modelOrigin, base, true);
    }
    
    public NumericLogTickGenerator(double modelStep, double modelOrigin, 
                                   double base, boolean intermediate) {
        this(modelStep, modelOrigin, base, intermediate, 1.0);
    }
        
    /**
     * Every public constructor passes a scale of 1.0, so computeZero leaves the zero point equal
     * to modelOrigin.
     */
    private NumericLogTickGenerator(double modelStep, double modelOrigin, 
                                   double base, boolean intermediate,
                                   double scale) {
        if(base <= 1.0) {
            throw new IllegalArgumentException("The log base must be > 1");
        }
        _modelStep = modelStep;
        _modelOrigin = modelOrigin;
        _intermediate = intermediate;
        _base = base;
        _scale = scale;
        computeZero();
    }

    public void reset(double start, double stop, double min, double max, 
                      double extent) {
        _modelStart = start;
        _modelStop = stop;
        _min = min;
        _max = max;
        
        int idxStartDecade, idxStopDecade;
        
        // In this mode min and max are ignored and the whole start..stop range is generated.
        if(_intermediate && _base == Math.round(_base)) {
            idxStartDecade = (int)Math.floor((_modelStart-_modelZero)/_modelStep);
            idxStopDecade = (int)Math.ceil((_modelStop-_modelZero)/_modelStep);

            // Finds the first tick at or after start within the start decade, where j equal to
            // base means the first tick of the next decade. With base 10, step 1, origin 0 and
            // start 0.5, the match is j = 4 at position 0.602, so firstIdx is 3 and the first
            // value is 4.
            for(int j = 1; j <= _base; j++){
                if(_modelZero + _modelStep * (idxStartDecade + log(j, _base)) 
                    >= _modelStart){
                    _firstIdx = (int)(idxStartDecade * (_base-1.0) + j - 1.0);
                    break;
                }
            }
            // Scans downward from the top of decade idxStopDecade-1. At j = 0 the log is negative
            // infinity, so that step always matches and yields the last tick of the decade before.
            // With stop 2.2, j = 1 matches at position 2, so lastIdx is 18 and the value is 100.
            for(int j = (int)_base; j >= 0; j--){
                if(_modelZero + _modelStep * (idxStopDecade - 1 + log(j, _base))
                    <= _modelStop){
                    _lastIdx = (int)((idxStopDecade-1) * (_base-1.0) + j - 1.0);
                    break;
                }
            }
            _minIdx = _firstIdx;
            _maxIdx = _lastIdx;
        } else {
            _firstIdx = (int)Math.ceil((_modelStart-_modelZero)/_modelStep);
            _lastIdx = (int)Math.floor((_modelStop-_modelZero)/_modelStep);

            _minIdx = (int)Math.floor((_min-_modelZero)/_modelStep);
            _maxIdx = (int)Math.ceil((_max-_modelZero)/_modelStep);
            if(_minIdx < _firstIdx) {
                _minIdx = _firstIdx;
            }
            if(_maxIdx > _lastIdx) {
                _maxIdx = _lastIdx;
            }
        }
        _nextIdx = _minIdx;
    }
    
    public boolean hasNext() {
        return (_nextIdx <= _maxIdx);
    }
    
    public Object next() {
        if(hasNext()) {
            if(_intermediate && _base == Math.round(_base)) {
                int idxDecade;
                int idxStep;
                // Integer division truncates toward zero, so negative indices use a floored split:
                // index -1 with base 10 gives decade -1 and step 8, which is value 0.9 at position
                // about -0.046.
                if(_nextIdx >= 0) {
                    idxDecade = _nextIdx / (int)(_base-1.0);
                    idxStep = _nextIdx % (int)(_base-1.0);
                } else {
                    idxDecade = -(-_nextIdx-1) / (int)(_base-1.0) - 1;
                    idxStep = _nextIdx - idxDecade * (int)(_base-1.0);
                }
                _pos = _modelZero + _modelStep * (idxDecade + log(idxStep+1, _base));
                _curIdx = _nextIdx++;
                return new Double((idxStep+1)*Math.pow(_base,idxDecade));
            } else {
                _pos = _modelZero + _nextIdx*_modelStep;
                _curIdx = _nextIdx++;
                return new Double(Math.pow(_base,_curIdx));
            }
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
        if (_intermediate && _base == Math.round(_base)) {
            // Indices that are multiples of base-1 are the powers of the base and report 1
            // (TICK_MAJOR); the intermediate multiples report -1 (TICK_MINOR). A negative multiple
            // such as -9 also gives remainder 0.
            if ((_curIdx % (int)(_base-1.0)) == 0) {
                return 1;
            } else {
                return -1;
            }
        } 
        return 1;
    }
    
    private double log(double x, double base) {
        return Math.log(x)/Math.log(base);
    }

    private void computeZero() {
        _modelZero = _modelOrigin - _modelStep*log(_scale, _base);
    }
}
