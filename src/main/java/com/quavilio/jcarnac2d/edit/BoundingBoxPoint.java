package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;

/**
 * This class is a control point class to represent
 * the eight orientations in a bounding box -- N, S, E, W, NE, NW, SE, SW
 * and their corresponding indexes
 * 
 */
public class BoundingBoxPoint extends ShapeSelectionControlPoint { 

	////////////////////////////////////////////////////////////////////////
	// Constants that tell the orientation of this point
	////////////////////////////////////////////////////////////////////////

    public static final int NO_ORIENTATION    = 0;
	public static final int TOP_LEFT	      = 1;
	public static final int TOP_MIDDLE        = 2;
	public static final int TOP_RIGHT	      = 3;
	public static final int BOTTOM_LEFT	      = 4;
	public static final int BOTTOM_MIDDLE     = 5;
	public static final int BOTTOM_RIGHT      = 6;
	public static final int RIGHT_MIDDLE      = 7;
	public static final int LEFT_MIDDLE       = 8;

	// Constructor

	/////////////////////////////////////////////////////////////////////////
	// The constructor . Takes indexes for the bounding box orientation and
	// the coordinates of center point and parent shape
	/////////////////////////////////////////////////////////////////////////

	public BoundingBoxPoint(int orientationIndex, double center_x, double center_y,
		double width, double height, cgShape shape )
         {
		    super(orientationIndex, center_x, center_y, width, height, shape);
	} ;
}
