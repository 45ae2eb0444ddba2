package com.quavilio.decoders.shapefile;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;

/**
 * Adds polygons to a feature layer.
 */
public class PolygonCreator implements GeometryCreator
{
	
	/**
	 * Temporary arrays, these are used to hold the points for
	 * each part created from a sub-set of _xArray and _yArray.
	 */
	private double _tmpXs[];
	private double _tmpYs[];
	
	private double _xArray[];
	private double _yArray[];
	private int _npts;
	private int _npolygons;
	private int _recordNumber;
	private cgContainerLayer _layer;
	private cgGraphicAttribute _attribute;
	
	private int _count = 0;
	
	/**
	 * Set the layer that polygons will be added to.
	 */
	public void setLayer(cgContainerLayer layer)
	{
		_layer = layer;
	}
	
	/**
	 * Set the attribute to give the polygon when created.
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
	 * Takes a completely decoded PolygonDecoder and creates polygons.
	 */
	public void createGeometry(GeometryDecoder decoder)
	{
		if (!(decoder instanceof PolygonDecoder))
			return;
		
		PolygonDecoder pd = (PolygonDecoder)decoder;
		
		// get some statistics about the data and allocate some arrays
		_npts = pd.getNumberPoints();
		_npolygons = pd.getNumberPolygons();
		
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
		
		pd.getPoints(_xArray, _yArray);
		
		createPolygons(_npolygons, _xArray, _yArray, _npts);
	}
	
	/**
	 * Creates cgPolygon objects from the given point arrays.
	 */
	private void createPolygons(int npolygons, double xs[], double ys[], int npts)
	{
		// start index and length of the current point sequence
		int a = 0, tmpLen = 0;
		double x0=0, y0=0;
		boolean pointSequenceStart = true;
		
		// if there's only 1 polygon, then the first point should equal
		// the last point in the list.
		if (npolygons == 1)
		{
			createPolygon(xs, ys, npts);
		}
		else
		{
			for (int p=0; p<npts; p++)
			{
				// first point
				if (pointSequenceStart)
				{
					tmpLen = 1;
					a = p;
					x0 = xs[p];
					y0 = ys[p];
					pointSequenceStart = false;
				}
				// first point again == next part.
				else if (x0 == xs[p] && y0 == ys[p])
				{
					// create polygon from tmp array.
					adjustArraySize(tmpLen);
					
					// copy point information over to temp.
					System.arraycopy(xs, a, _tmpXs, 0, tmpLen);
					System.arraycopy(ys, a, _tmpYs, 0, tmpLen);
					
					createPolygon(_tmpXs, _tmpYs, tmpLen);
					
					tmpLen = 0;
					pointSequenceStart = true;
				}
				// tmp point, step forward
				else
				{
					tmpLen++;
				}
			}
			
			// if an unclosed part is left over
			if (tmpLen != 0)
			{
				// create polygon from tmp array.
				adjustArraySize(tmpLen);
				
				// copy point information over to temp.
				System.arraycopy(xs, a, _tmpXs, 0, tmpLen);
				System.arraycopy(ys, a, _tmpYs, 0, tmpLen);
				
				createPolygon(_tmpXs, _tmpYs, tmpLen);
			}
		}
	}
	
	/**
	 * Creates a cgPolygon object from the given point arrays.
	 */
	private void createPolygon(double xs[], double ys[], int npts)
	{
		cgCommonShape poly = new cgPolygon(xs, ys, npts);
		
		poly.setAttribute(_attribute);
		poly.setUserHandle(new Integer(_recordNumber));
		
		_layer.addShape(poly);
	}
	
	/**
	 * Adjust the size of the temporary arrays for parts.
	 */
	private void adjustArraySize(int tmpLen)
	{
		if (_tmpXs == null || tmpLen > _tmpXs.length)
		{
			_tmpXs = new double[tmpLen];
			_tmpYs = new double[tmpLen];
		}
	}
	
}
