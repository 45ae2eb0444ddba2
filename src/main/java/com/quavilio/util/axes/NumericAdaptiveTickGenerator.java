/*
 * Picks a round tick step from the requested minimum spacing and emits plain numeric ticks at
 * modelOrigin + i*step, whose value is the position itself. reset first derives the raw step as
 * |minSpan/extent|, rounds it up to d*10^k where d is a leading digit the precision mask allows,
 * and then clamps the index range to start..stop and min..max. All ticks have grade 0.
 */
package com.quavilio.util.axes;

public class NumericAdaptiveTickGenerator implements TickGenerator {
    
    private static final double LOG_10 = Math.log(10.0);

    /**
     * These are mask bits for allowed leading digits. BY_1 is zero because a leading digit of 1 is
     * always accepted, and the default precision 9 is BY_2|BY_5, which allows steps of 1, 2 and 5
     * times a power of ten.
     */
    public static final int BY_1 = 0x0000;
    public static final int BY_2 = 0x0001;
    public static final int BY_3 = 0x0002;
    public static final int BY_4 = 0x0004;
    public static final int BY_5 = 0x0008;
    public static final int BY_6 = 0x0010;
    public static final int BY_7 = 0x0020;
    public static final int BY_8 = 0x0040;
    public static final int BY_9 = 0x0080;
    
    private double _modelStart, _modelStop, _modelStep;
    private double _modelOrigin;
    private int _precision;
    
    private int _minSpan;
    private double _min, _max;

    private double _pos;
    
    private int _curIdx;
    private int _nextIdx;
    private int _minIdx;
    private int _maxIdx;
    private int _firstIdx;
    private int _lastIdx;
    
    public NumericAdaptiveTickGenerator(int minSpan) {
        this(minSpan, 0);
    }
    
    public NumericAdaptiveTickGenerator(int minSpan, double modelOrigin) {
        this(minSpan, modelOrigin, 9);
    }
    
    public NumericAdaptiveTickGenerator(int minSpan, double modelOrigin, 
                                        int precision) {
        _modelOrigin = modelOrigin;
        _precision = precision;
        _minSpan = minSpan;
    }

    public void reset(double start, double stop, double min, double max, 
                      double extent) {
        _modelStart = start;
        _modelStop = stop;
        _min = min;
        _max = max;
        
        _modelStep = Math.abs(_minSpan / extent);
        
        double p0 = Math.log(_modelStep) / LOG_10;
        p0 = Math.pow(10, Math.floor(p0));
        // p0 is the power of ten at or below the raw step, so digit falls in 1..10; a raw step of
        // 0.125 gives p0 = 0.1 and digit = 2, which BY_2 accepts, giving a step of 0.2.
        int digit = (int)Math.ceil(_modelStep / p0);
        // Round the leading digit up to the next one allowed by the precision mask
        if(digit > 1 && digit < 10) {
            // Digit 2 maps to bit 0x1 (BY_2), up to digit 9 at 0x80 (BY_9); if no higher digit is
            // allowed, the loop ends at 10 and the step becomes the next power of ten. With the
            // default mask, a raw step of 0.31 gives digit 4, which is rejected, then 5, which is
            // accepted, so the step is 0.5.
            int bit = 1 << (digit - 2);
            while(digit <= 9) {
                if((bit & _precision) != 0) {
                    break;
                }
                digit++;
                bit <<= 1;
            }
        }
        _modelStep = digit * p0;
        
        _firstIdx = (int)Math.ceil((_modelStart-_modelOrigin)/_modelStep);
        _lastIdx = (int)Math.floor((_modelStop-_modelOrigin)/_modelStep);

        _minIdx = (int)Math.floor((_min-_modelOrigin)/_modelStep);
        _maxIdx = (int)Math.ceil((_max-_modelOrigin)/_modelStep);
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
            _pos = _modelOrigin + _nextIdx*_modelStep;
            _curIdx = _nextIdx++;
            return new Double(_pos);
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
