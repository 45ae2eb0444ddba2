/*
 * Turns each decoded polyline record into one cgPolyline per part on the target layer.
 * createGeometry takes the point and part counts from a PolygonDecoder, fills the reusable
 * coordinate arrays through getPoints, and createPolylines slices them by the part start indices.
 * setLayer must be called before createGeometry, since every shape is added to the layer, and
 * setRecordNumber tags each shape of the record.
 */
package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgPolyline;

public class PolylineCreator implements GeometryCreator {
	private cgContainerLayer _layer;
	private cgGraphicAttribute _attribute;
	/**
	 * Per-part scratch arrays, grown by adjustArraySize and reused between parts and records.
	 */
	private double[] _tmpXs, _tmpYs;
	private double[] _xArray, _yArray;
	private int _npts;
	private int _npolylines;
	private int _recordNumber;
	
	public PolylineCreator() {
		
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
		if(decoder instanceof PolygonDecoder) {
			PolygonDecoder pdecoder = (PolygonDecoder) decoder;
			_npts = pdecoder.getNumberPoints();
			_npolylines = pdecoder.getNumberPolygons();
			
			// The coordinate arrays only grow, so they may be longer than _npts; the point count,
			// not the array length, bounds each shape.
			if(_xArray == null || _npts > _xArray.length) {
				_xArray = new double[_npts];
				_yArray = new double[_npts];	
				for(int i = 0; i < _npts; i++) {
					_xArray[i] = 0;
					_yArray[i] = 0;
				}
			}
			
			pdecoder.getPoints(_xArray, _yArray);
			createPolylines(_npolylines, _xArray, _yArray, _npts, pdecoder.getNumberParts());
		}
	}
	
	private void createPolylines(int npolys, double[] xArray, double[] yArray, int npts, int[] startArray) {
		int start = 0, tmpnpts = 0;
		
		// A single part uses the whole point arrays directly and skips the copy.
		if(npolys == 1) {
			createPolyline(xArray, yArray, npts);
			return;
		}
		
		for(int j = 0; j < npolys; j++) {
			
			// Each part runs from its start index to the next one, and the last part runs to the
			// end: with starts {0, 3} and 5 points, the parts hold 3 and 2 points.
			if(j == (npolys-1)) {
				tmpnpts = npts - startArray[j];
			}
			else {
				tmpnpts = startArray[j + 1] - startArray[j];
			}
			
			// Rejects a negative size or one that runs past the points not yet consumed.
			if(tmpnpts < 0 || tmpnpts > npts - start) {
				throw new IllegalArgumentException("Invalid part size " + tmpnpts);
			}
			
			adjustArraySize(tmpnpts);
			
			System.arraycopy(xArray, start, _tmpXs, 0, tmpnpts);
			System.arraycopy(yArray, start, _tmpYs, 0, tmpnpts);
			
			createPolyline(_tmpXs, _tmpYs, tmpnpts);
			start += tmpnpts;
		}
	}
	
	/* Create a cgPolyline.
	*/
	private void createPolyline(double[] xArray, double[] yArray, int npts) {
		cgCommonShape shape = new cgPolyline(npts, xArray, yArray);
		shape.setAttribute(_attribute);
		shape.setUserHandle(new Integer(_recordNumber));
		_layer.addShape(shape);
	}
	
	/* Have to copy sections of the coord arrays into
	* temp arrays. Both these have to be adjusted for each
	* polygon hence the length checks. We don't want to
	* allocate or deallocate them otherwise
	*/
	private void adjustArraySize(int tmpnpts) {		
		if(_tmpXs == null || tmpnpts > _tmpXs.length) {
			_tmpXs = new double[tmpnpts];
			_tmpYs = new double[tmpnpts];	
		}	
	}
}
