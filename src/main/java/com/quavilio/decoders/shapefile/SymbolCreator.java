/*
 * Turns each point record into a star symbol on the layer, placed at the X and Y read from a
 * PointDecoder and tagged with the record number. Decoders of any other class are ignored.
 * setLayer must be called first, since each symbol is added to that layer.
 */
package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.util.StarSymbolPainter;

public class SymbolCreator implements GeometryCreator {
	private double _x, _y;
	private cgContainerLayer _layer;
	private cgGraphicAttribute _attribute;
	private int _recordNumber;
	
	public SymbolCreator() {
		
	}
	
	public void setLayer(cgContainerLayer layer) {
		this._layer = layer;
	}
	
	public void setAttribute(cgGraphicAttribute attribute) {
		this._attribute = attribute;
	}
	
		public void setRecordNumber(int recordNumber) {
		this._recordNumber = recordNumber;
	}
	
	public void createGeometry(GeometryDecoder decoder) {
		if(decoder instanceof PointDecoder) {
			PointDecoder pdecoder = (PointDecoder) decoder;
			_x = pdecoder.getX();
			_y = pdecoder.getY();
			createSymbol(_x, _y);
		}
	}
	
	private void createSymbol(double x, double y) {
		StarSymbolPainter painter = new StarSymbolPainter();
        // A new painter and shape are made for every point.
        cgCommonShape shape = new cgSymbol(x, y, 10.0, 10.0, 5, painter, false, true);
        shape.setAttribute(this._attribute);
        shape.setUserHandle(new Integer(_recordNumber));
        _layer.addShape(shape);
	}

}
