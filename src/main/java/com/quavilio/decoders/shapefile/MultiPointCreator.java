package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.util.StarSymbolPainter;

/**
 * Creates point geometry for a feature layer.
 */
public class MultiPointCreator implements GeometryCreator
{
	
	private double _xArray[];
	private double _yArray[];
	private int _npts;
	private int _recordNumber;
	private cgContainerLayer _layer;
	private cgGraphicAttribute _attribute;
	
	/**
	 * Set the layer that points will be added to.
	 */
	public void setLayer(cgContainerLayer layer)
	{
		_layer = layer;
	}
	
	/**
	 * Set the attribute to give each point.
	 */
	public void setAttribute(cgGraphicAttribute attribute)
	{
		_attribute = attribute;
	}
	
	/**
	 * Sets the record number within the file.
	 */
	public void setRecordNumber(int recordNumber)
	{
		_recordNumber = recordNumber;
	}
	
	/**
	 * Takes a completely decoded MultiPointDecoder and creates points.
	 */
	public void createGeometry(GeometryDecoder decoder)
	{
		if (!(decoder instanceof MultiPointDecoder))
		{
			return;
		}
		
		MultiPointDecoder mpd = (MultiPointDecoder)decoder;
		
		_npts = mpd.getNumberPoints();
		
		if (_xArray == null || _npts > _xArray.length)
		{
			_xArray = new double[_npts];
			_yArray = new double[_npts];
			
			for (int i=0; i<_npts; i++)
			{
				_xArray[i] = 0;
				_yArray[i] = 0;
			}
		}
		
		mpd.getPoints(_xArray, _yArray);
		
		createSymbol(_xArray, _yArray, _npts);
	}
	
	/**
	 * Adds one star symbol holding all the points of the record.
	 */
	private void createSymbol(double xs[], double ys[], int npts)
	{
		cgCommonShape shape = new cgSymbol(xs, ys, npts, 10.0, 10.0, 5, new StarSymbolPainter(), false, true);
		shape.setAttribute(_attribute);
		shape.setUserHandle(new Integer(_recordNumber));
		_layer.addShape(shape);
	}
	
}
