package com.quavilio.jcarnac2d.util.ticks;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Vertical linear tick generator that adapts its step to the label height.
 */
public class cgVerticalAdaptiveLinearTickGenerator extends cgVerticalLinearTickGenerator {

	/**
	 * Allowed step multipliers, as bit flags.
	 */
	public static int BY_1 = 1 << 0;
	public static int BY_2 = 1 << 1;
	public static int BY_3 = 1 << 2;
	public static int BY_4 = 1 << 3;
	public static int BY_5 = 1 << 4;
	public static int BY_6 = 1 << 5;
	public static int BY_7 = 1 << 6;
	public static int BY_8 = 1 << 7;
	public static int BY_9 = 1 << 8;

	FontRenderContext _frc = new FontRenderContext(null, true, false);
	
	double _gap = 40.0;
	
	Font _font;

	/**
	 * Combination of the allowed step multipliers.
	 */
	protected int _mode = BY_1 | BY_2 | BY_5;

	public void setMode(int mode) {
		_mode = mode;
	}

	public void setGap(double gap) {
		_gap = gap;
	}
	
	/**
	 * Resets the tick generator.
	 */
	public void reset() {

	    if (_attr != null)
	        _font = _attr.getFont();
	    
		super.reset();

		String s1 = _lg.getLabel(_start);
		String s2 = _lg.getLabel(_stop / 2);
		String s3 = _lg.getLabel(_stop);

		int len1 = s1.length();
		int len2 = s2.length();
		int len3 = s3.length();

		String s = s1;
		if (len1 >= len2 && len1 >= len3) {
			s = s1;
		} else if (len2 >= len1 && len2 >= len3) {
			s = s2;
		} else if (len3 >= len1 && len3 >= len2) {
			s = s3;
		}

		_step = 1.0;
		
		double len_req = _gap;
		
		if (_font != null) {
			Rectangle2D r = _font.getStringBounds(s, _frc);
			len_req = r.getHeight() + _gap;
		}
		
		if (_tr != null) {
			_step = Math.abs(len_req / _tr.getScaleY());
		} else {
			_step = len_req;
		}

		_step = _step / _scale;
		
		// round the step up to the next allowed multiplier of a power of ten
		double z = Math.pow(10.0, Math.floor(Math.log(_step) / Math.log(10.0)));
		int z1 = (int)Math.ceil((_step / z));
		if (z1 > 1) {
			int bit = 1 << (z1 - 1);
			while (true) {
				if (z1 > 9)
					break;
				if ((bit & _mode) != 0)
					break;
				bit = bit << 1;
				z1++;
			}
		}

		_step = z * z1;

	}

}
