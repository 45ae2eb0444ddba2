package com.quavilio.jcarnac2d.util.ticks;

import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.model.shapes.cgLine;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;

/**
 * A tick for an axis, made of an optional line and an optional text label.
 */
public class cgTick {

	/**
	 * A Line with positions.. 
	 */
	cgLine _line;

	/**
	 * A text shape.. 
	 */
	cgText _text;

	/**
	 * * An empty Constructor.. * 
	 */
	public cgTick() {
	}

	/**
	 * * A Constructor.. * 
	 */
	public cgTick(cgLine line, cgText text) {
		_line = line;
		_text = text;
	}

	/**
	 * Sets line for points.. 
	 */
	public void setTickLine(cgLine line) {
		_line = line;
	}

	/**
	 * Sets text label.. 
	 */
	public void setTickLabel(cgText text) {
		_text = text;
	}

	/**
	 * Paints line and text if it needed. 
	 */
	public void render(cgShapeRenderer renderer, cgRect src) {
		if (_line != null)
			renderer.render(_line, src);
		if (_text != null)
			renderer.render(_text, src);

	}

}
