package com.quavilio.jcarnac2d.util.ticks;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgTransformation;

/**
 * Horizontal Linear Tick Generator..
 */
public class cgHorizontalLinearTickGenerator implements
		cgTickGenerator {

	/**
	 * Shape Renderer member.. 
	 */
	protected cgShapeRenderer _r;

	/**
	 * Tick Label Generator member.. 
	 */
	protected cgTickLabelGenerator _lg;
		
	protected double _step = 1.0;
	protected double _start = 0.0;
	protected double _stop = 10.0;

	protected double _value;

	protected double _scale = 1.0;

	protected cgGraphicAttribute _attr;

	protected cgTransformation _tr;

	public void setAttribute(cgGraphicAttribute attr) {
		_attr = attr;
	}

	public void setRenderer(cgShapeRenderer r) {
		_r = r;
	}

	public void setLabelGenerator(cgTickLabelGenerator lg) {
		_lg = lg;
	}

	public void setScale(double s) {
		_scale = s;
	}

	public void setStep(double step) {
		_step = step;
	}

	public void setStart(double start) {
		_start = start;
	}

	public void setStop(double stop) {
		_stop = stop;
	}

	/**
	 * Returns the tick size: 5 units, divided by the vertical scale of
	 * the renderer's transformation when there is one.
	 */
	public double getTickSize() {
		if (_tr != null) {		    
		    return 5.0 / _tr.getScaleY();
		} else {
		    return 5.0;
		}
	}

	public double getModelTickPosition() {
		return ((_value - _start) * _scale);
	}

	public double getDeviceTickPosition() {
		if (_tr != null) {
			return (_value - _start) * _scale * _tr.getScaleX();
		} else {
			return (_value - _start) * _scale;
		}
	}

	/**
	 * Returns the actual tick value.
	 */
	public double getValue() {
		return _value;
	}

	/**
	 * Move to the next tick.
	 */
	public void next() {
		_value += _step;
	}

	/**
	 * Whether including more ticks
	 */
	public boolean hasNext() {
		return _value <= _stop;
	}

	/**
	 * Resets the tick generator.This means Starts with the first tick value.
	 */
	public void reset() {
		if (_r != null) {
			_tr = _r.getTransformation();
		}
		_value = _start;
	}

	public double getStart() {
		return _start;
	}

	public double getStop() {
		return _stop;
	}

}
