/*
 * Builds and draws a straight line with optional arrowheads at its start, its end or both. The
 * base line keeps the given endpoints. setupArrows clamps the angles and computes the barb
 * (fletch) point once. It then calls computeArrowPoints for each requested end, which writes five
 * rounded points into the _pointsX/_pointsY fields; these become a three-point polyline for stick
 * heads or a closed polygon otherwise, and filled or hollow heads also pull the drawn stem back to
 * the head's base. findBBox repeats the head computation to bound the line plus its heads, so the
 * full constructor and setArrow run setupArrows before findBBox. render draws the stem and heads
 * with this shape's attribute, rotated about the bbox center when an angle is set.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgArrowShapeEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * <p> <dt> <b>Overview:</b><dd> This Class implements an Arrow cgShape in cgJ. This class allows a linear graphical line to be 
 * created and rendered with arrowheads at either or both ends. Supported arrowhead placements are
 * NO_ARROWHEAD, DOUBLE_ARROWHEAD, END_ARROWHEAD and START_ARROWHEAD; supported arrowhead styles are
 * FILLED, STICK and HOLLOW.
 * 
 * <dt> <b>Design: </b><dd>A cgArrow is a decorated line. It consists of a base line, a line for the drawn stem
 * and up to two arrowheads, which are computed from the tip length, the base angle and the tip angle.
 */
public class cgArrow extends cgCommonShape 
{
	/**
	 * Geometry editor shared by all cgArrow instances
	 */
	private static cgArrowShapeEditor _my_geometry_editor=new cgArrowShapeEditor();
	
	/** static constant to signal that no arrowhead is to be used */
	public	final static int NO_ARROWHEAD=101;

	/** static constant to signal that double arrowheads are to be used */
	public	final static int DOUBLE_ARROWHEAD=102;

	/** static constant to signal that a single arrowhead at the end point is to be used */
	public	final static int END_ARROWHEAD=103;
	
	/** static constant to signal that a single arrowhead at the start point is to be used */
	public	final static int START_ARROWHEAD=104;

	/** static constant to signal that a filled arrowhead is to be used */
	public	final static int FILLED=201;

	/** static constant to signal that a simple two bar arrowhead is to be used */
	public	final static int STICK=202;
	
	/** static constant to signal that an unfilled arrowhead is to be used */
	public	final static int HOLLOW=203;

	/** cgLine instance for the cgArrow base line */
	private	cgLine _line;

	/** cgLine instance for the drawn cgArrow stem */
	private	cgLine _arrowLine;
	
	/** set of cgPointSet instances for the arrowhead(s) */
	private	cgPointSet[] _arrow;

	/** length of the triangle sides */
	private	double _tipLength;

	/** base angle in degrees (angle subtended by the base of the cgArrow triangle) */
	private	int _baseAngle;

	/** tip angle in degrees (angle subtended by tri end of the cgArrow triangle  between points that make up each base leg) */
	private	int _tipAngle;

	/** arrowheads used in this shape */
	private	int _lineEnd;

	/** arrow fill style selected in this shape */
	private	int _arrowStyle;

	/** bbox for the shape */
	private	cgRect _bbox=new cgRect();

	/** x coordinate of the fletch point used in arrowhead calculation */
	private	double _fletchX;

	/** y coordinate of the fletch point used in arrowhead calculation */
	private	double _fletchY;

	/** arrays (arrowhead polygon) - x coord */
	private	double[ ] _pointsX;

	/** arrays (arrowhead polygon) - y coord */
	private	double[ ] _pointsY;

	/** arrays (arrowhead polygon) - number of points */
	private	int _points;

	/** start point arrow line */
	private	double _startX;

	/** start point arrow line */
	private	double _startY;

	/** end point arrow line */
	private	double _endX;

	/** end point arrow line */
	private	double _endY;
	
	/**
	 * Accessor method for retrieving the static GeometryEditor
	 * @return cgArrowShapeEditor static Geometry Editor
	 */
	public cgGeometryEditor getEditor()
	{
		// Returns the one static editor created with the class, the same instance for every
		// cgArrow.
		return(_my_geometry_editor);
	}

	/** Constructs a cgArrow with a default base line, a default arrow tip length of
	 * 8, base angle of 45 degrees, tip angle of 25 degrees, a single arrowhead at the end
	 * point and a filled arrowhead style.
	 */
	public cgArrow() 
	{
		super();
		// Unlike the full constructor, this one never calls setupArrows, so both head slots stay
		// null and the stem keeps its default cgLine state until a setter such as setArrow runs;
		// until then render draws only the stem.
		_line=new cgLine();
		_arrowLine=new cgLine();
		_arrow=new cgPointSet[ 2 ];

		_arrow[ 0 ]=(null);
		_arrow[ 1 ]=(null);
		// These defaults already lie inside the clamps applied by setupArrows (tip 5 to 85, base
		// at least tip + 5), so no angle here is out of range.
		_tipLength=(8);
		_baseAngle=(45);
		_tipAngle=(25);
		_lineEnd=(END_ARROWHEAD);
		_arrowStyle=(FILLED);
		// Because _lineEnd is END_ARROWHEAD, findBBox computes an end head from the default base
		// line, so the box covers the line plus where an end head would sit.
		findBBox();
	}

	/** Constructs a cgArrow with the specified point coordinates. The endpoints are specified in double
	 * precision. Arrow head has default dimensions of tip length 8, base angle of 45 degrees, tip 
	 * angle of 25 degrees and LineEnd == END_ARROWHEAD (single arrowhead at the endpoint) and  is rendered as
	 * a solid, filled triangle.
	 * @param x1 double: start point X coordinate
	 * @param y1 double: start point Y coordinate
	 * @param x2 double: end point X coordinate
	 * @param y2 double: end point Y coordinate
	 */
	public cgArrow(double x1,double y1,double x2,double y2) 
	{
		// Uses the same defaults as the no-argument constructor but goes through the full
		// constructor, so the heads are built here.
		this(x1, y1, x2, y2, 8, 45, 25, END_ARROWHEAD, FILLED);
	}

	/** Constructs a cgArrow with the specified point coordinates and arrowhead dimensions. The endpoints are 
	 * specified in double precision along with the double arrow tip length,  base angle in degrees and tip angle
	 * in degrees. Vertical and Horizontal arrowheads are supported.
	 * Arrowhead is rendered as a solid filled triangle with LineEnd == END_ARROWHEAD (single arrowhead at the 
	 * endpoint)
	 * @param x1 double: start point X coordinate
	 * @param y1 double: start point Y coordinate
	 * @param x2 double: end point X coordinate
	 * @param y2 double: end point Y coordinate
	 * @param a double: the length of the arrow tip
	 * @param b integer: the angle subtended by the base  of the arrow triangle, perpendicular to the line
	 * @param c integer: the angle subtended by the tip of the arrow triangle, along the base direction of the line
	 */
	public cgArrow (double x1,double y1,double x2,double y2,double a,int b,int c) 
	{
		// Keeps end-arrowhead placement and filled style while taking the caller's tip length and
		// angles, which setupArrows will clamp.
		this(x1, y1, x2, y2, a, b, c, END_ARROWHEAD, FILLED);
	}

	/** Constructs a cgArrow with the specified point coordinates and arrowhead dimensions. The endpoints are 
	 * specified in double precision along with the double arrow tip length,  base angle in degrees and tip angle
	 * in degrees. Vertical and Horizontal arrowheads are supported. The method allows the user to specify the
	 * arrowhead styles with the following constants. These are:
	 * <dt>lineEnd<dd>
	 *  NO_ARROWHEAD no arrowhead is created.<br>
	 *  DOUBLE_ARROWHEAD both start and and end points are to have an arrowhead.<br> 
	 *  END_ARROWHEAD an arrowhead is created for the end point<br> 
	 *  START_ARROWHEAD an arrowhead is created for the starting point<br>
	 * <dt>arrowStyle<dd>
	 *  HOLLOW arrowhead is rendered as a hollow triangle drawn without fill.<br>
	 *  FILLED arrowhead is rendered as a solid, filled triangle (base and point) <br>
	 *  STICK arrowhead is rendered as a simple stick
	 * @param x1 double: start point X coordinate
	 * @param y1 double: start point Y coordinate
	 * @param x2 double: end point X coordinate
	 * @param y2 double: end point Y coordinate
	 * @param a double: the length of the arrow tip
	 * @param b integer: the angle subtended by the base  of the arrow triangle, perpendicular to the line
	 * @param c integer: the angle subtended by the tip of the arrow triangle, along the base direction of the line
	 * @param d int: LineEnd style
	 * @param e int: arrowhead style
	 */
	public cgArrow (double x1,double y1,double x2,double y2,double a,int b,int c, int d, int e ) 
	{
		// The base line keeps the caller's endpoints unchanged; only the drawn stem in _arrowLine
		// is later shortened.
		_line=new cgLine(x1, y1, x2, y2);
		_arrowLine=new cgLine();
		_arrow=new cgPointSet[2];
		_tipLength=a;
		_baseAngle=b;
		_tipAngle=c;
		// d and e are stored unchecked: a lineEnd matching none of the four constants yields no
		// heads, and any style other than STICK is built as a polygon.
		_lineEnd=d;
		_arrowStyle=e;
		// setupArrows must come before findBBox because it clamps _tipAngle and _baseAngle in
		// place, and findBBox recomputes the heads from those fields; reversed, the box would be
		// built from unclamped angles.
		setupArrows();
		findBBox();
	}

	/**
	 * Clones this shape, creating a new and identical copy.
	 * @return Object clone this shape<br/>
	 */
	public Object clone ()
	{
		try
		{
			// super.clone duplicates the attribute and drops the listener, but every other
			// reference field is still shared with this arrow. Each one is replaced with a copy
			// below, otherwise a setter on the clone would move this arrow's lines and heads.
			cgArrow arrow = (cgArrow) super.clone();
			if( _line != null )
			{
				arrow.setBaseLine( (cgLine) _line.clone() );
			}
			if( _arrowLine != null )
			{
				arrow.setArrowLine( (cgLine) _arrowLine.clone() );
			}
			if( _arrow != null )
			{
				// The fresh array keeps slot positions: index 0 is the start head and index 1 the
				// end head, and null slots stay null.
				cgPointSet[] pset = new cgPointSet[ _arrow.length ];
				if( _arrow[ 0 ] != null )
				{
					pset[ 0 ] = (cgPointSet) _arrow[ 0 ].clone();
				}
				if( _arrow[ 1 ] != null )
				{
					pset[ 1 ] = (cgPointSet) _arrow[ 1 ].clone();
				}
				arrow.setArrowPointSet( pset );
			}
			if( _pointsX != null && _pointsY != null )
			{
				// Copies the last computed head points so the clone does not share these arrays.
				arrow.setPointArrays( _pointsX.clone(),
						_pointsY.clone() );
			}
			if( _bbox != null )
			{
				// A new cgRect built from _bbox gives the clone its own bounds, which findBBox
				// later rewrites in place.
				arrow.setBboxRect( new cgRect( _bbox ) );
			}
			return(arrow);
		}
		catch( Throwable tbl )
		{
			throw tbl;
		}
	}

	/**
	 * Sets the base line for the cgArrow
	 * @param line cgLine: new base line
	 */
	private void setBaseLine (cgLine line )
	{
		// Used only by clone to install copied state; none of these private setters invalidates or
		// recomputes anything.
		_line = line;
	}//setBaseLine(cgLine)

	/**
	 * Sets the arrow line for the cgArrow
	 * @param line cgLine: new arrow line
	 */
	private void setArrowLine (cgLine line )
	{
		_arrowLine = line;
	}//setArrowLine(cgLine)

	/**
	 * Sets the arrow PointSet for the cgArrow
	 * @param set cgPointSet[]: new arrow PointSet
	 */
	private void setArrowPointSet (cgPointSet[ ] set )
	{
		_arrow = set;
	}//setArrowPointSet(cgPointSet[])

	/**
	 * Sets the arrays for the arrow
	 */
	private void setPointArrays (double[ ] x, double[ ] y )
	{
		_pointsX = x;
		_pointsY = y;
	}//setPointArrays(double[], double[])

	/**
	 * Sets the cgRect defining the bounds for the arrow
	 * @param rect cgRect: bounding box
	 */
	private void setBboxRect (cgRect rect )
	{
		_bbox =rect;
	}//setBboxRect(cgRect)

	/** Called to set up the stem line and the arrowheads based on the points of the cgArrow base line.
	 * Clamps the tip and base angles, invokes computeFletch() to set up the fletch point and
	 * computeArrowPoints() to form the points that make up each arrowhead. For filled and hollow
	 * arrowheads the stem is shortened to end at the base of the arrowhead.
	 */
	private void setupArrows () 
	{
		// The stem starts as the full base line. The filled and hollow branches below move one or
		// both ends to the head's base point.
		_startX = _line.getLine().getX1();
		_startY = _line.getLine().getY1();
		_endX = _line.getLine().getX2();
		_endY = _line.getLine().getY2();
		// Order matters. The tip is limited to 5..85 first, then the base is capped at 175 and
		// raised to at least tip + 5. For input tip 3 and base 4 the result is tip 5, base 10.
		// Keeping the base above the tip keeps tanA - tanB nonzero in computeFletch, and the
		// clamped values are what the getters return.
		_tipAngle =Math.min (_tipAngle, 85);
		_baseAngle =Math.min (_baseAngle, 175);
		_tipAngle =Math.max (_tipAngle, 5);
		_baseAngle =Math.max (_baseAngle, _tipAngle + 5);
		// The fletch depends only on tip length and angles, so one computation serves both ends.
		computeFletch();
		if( _lineEnd == DOUBLE_ARROWHEAD || _lineEnd == START_ARROWHEAD )
		{
			// For the start head the roles are swapped: the line's end point is passed as the
			// start and its first point as the tip, so the head sits on the first point and opens
			// toward the end point.
			computeArrowPoints (_tipLength, _fletchX, _fletchY, 
					_line.getLine().getX2(), _line.getLine().getY2(),
					_line.getLine().getX1(), _line.getLine().getY1());
			if( _arrowStyle == STICK )
			{
				// Stick heads use only the first three points (barb, tip, barb), which gives two
				// bars; the stem stays at full length and reaches the tip.
				_points = 3;
				_arrow[ 0 ] = new cgPolyline (_points, _pointsX, _pointsY);
			}
			else
			{
				// Index 3 is the head's base point, tipLength back along the line from the tip.
				// Ending the stem there keeps it from running through the polygon to the tip. With
				// defaults on a line from (0,0) to (100,0), the stem start moves from (0,0) to
				// (8,0).
				_startX = _pointsX [ 3 ];
				_startY = _pointsY [ 3 ];
				// Five points because index 4 repeats index 0 to close the polygon.
				_points = 5;
				// computeArrowPoints allocates new arrays on every call, so computing the end head
				// next does not overwrite the arrays handed to this polygon.
				_arrow[ 0 ] = new cgPolygon (_points, _pointsX, _pointsY);
			}
		}
		else
		{
			// Clearing the slot matters when setArrow changes placement; otherwise a previous
			// start head would still be drawn.
			_arrow[ 0 ] = null;
		}//done with pointset[0], compute the endpoint
		if( _lineEnd == DOUBLE_ARROWHEAD || _lineEnd == END_ARROWHEAD )
		{
			computeArrowPoints (_tipLength, _fletchX, _fletchY, 
					_line.getLine().getX1(), _line.getLine().getY1(),
					_line.getLine().getX2(), _line.getLine().getY2());
			if( _arrowStyle == STICK )
			{
				_points = 3;
				_arrow[ 1 ] = new cgPolyline (_points, _pointsX, _pointsY);
			}
			else 
			{
				// Same shortening for the end head. On the line from (0,0) to (100,0) with
				// defaults, the stem end moves from (100,0) to (92,0).
				_endX = _pointsX [ 3 ];
				_endY = _pointsY [ 3 ];
				_points = 5;
				_arrow[ 1 ] = new cgPolygon (_points, _pointsX, _pointsY);
			}
		}
		else
		{
			_arrow[ 1 ] = null;
		}
		// The stem is committed only once both ends are final. For DOUBLE_ARROWHEAD with filled
		// heads on that line it runs from (8,0) to (92,0).
		_arrowLine.setLine (_startX, _startY, _endX, _endY);
	}//setupArrows()

	/** Computes the fletch point of the arrowhead triangle from the tip length, the tip angle
	 * and the base angle. computeArrowPoints() uses the fletch's X and Y coordinates to place the
	 * side points of an arrowhead.
	 */
	private void computeFletch () 
	{
		// Works in a head-local frame with the tip at the origin and +x pointing back along the
		// line. The fletch is where the ray from the tip at the tip angle meets the ray from the
		// base point (tipLength along x) at the base angle.
		double aa =_tipAngle * Math.PI / 180.0;
		double bb =_baseAngle * Math.PI / 180.0;
		double tanA =Math.tan (aa);
		double tanB =Math.tan (bb);
		// tan of 90 degrees has no finite value and is enormous in floating point, so the vertical
		// base ray is handled directly: the fletch lies above the base point at x = tipLength.
		if( _baseAngle == 90 ) 
		{
			_fletchX =_tipLength;
			_fletchY =_tipLength * tanA;
		}
		else 
		{
			// Solves x*tanA = (x - tipLength)*tanB. With defaults (length 8, tip 25, base 45),
			// tanA is about 0.466 and tanB is 1, so fletchX = 8 / 0.534, about 14.99, and fletchY
			// is about 6.99. The barbs therefore reach behind the base point, giving a swept-back
			// head.
			_fletchX = -_tipLength * tanB / (tanA - tanB);
			_fletchY = _fletchX * tanA;
		}
	}//computeFletch()

	/** Computes the points the make up a single arrowhead. The arrays _pointsX and _pointsY are treated as
	 * a closed polygon. The fletch point is rotated to the direction of the line and mirrored by twice the
	 * tip angle to obtain the two side points of the arrowhead.
	 * @param len double: length from the tip to the base point of the arrowhead
	 * @param fletchX double: X coord of the fletch point in the arrowhead's coord system
	 * @param fletchY double: Y coord of the fletch point in the arrowhead's coord system
	 * @param startX double: X coord of the first endpoint of the arrow line
	 * @param startY double: Y coord of the first endpoint of the arrow line
	 * @param tipX double: X coord of the "pointed" end of the arrow tip
	 * @param tipY double: Y coord of the "pointed" end of the arrow tip
	 */
	private void computeArrowPoints 
	(
			double len, double fletchX, double fletchY, 
			double startX, double startY, double tipX, double tipY
	) 
	{
		// The tip angle comes from the field rather than a parameter, so it must already have been
		// clamped by setupArrows.
		double constant_angle = (_tipAngle * Math.PI) / 180.0;
		double neutralFactor;
		double arrowTipX;
		double arrowTipY;
		double alpha;
		// A vertical line would make atan divide by zero, so alpha is set directly to plus or
		// minus 90 degrees, pointing from the tip toward the start point.
		if( tipX == startX ) 
		{
			arrowTipX = 0.0;
			if( tipY < startY ) 
			{
				arrowTipY = len;
				alpha = Math.PI / 2.0;
			}
			else 
			{
				arrowTipY = -len;
				alpha = -Math.PI / 2.0;
			}
		}
		else 
		{
			// atan only returns -90..90 degrees, so when the start lies left of the tip, alpha is
			// turned by 180 degrees to point from the tip back toward the start. For start (0,0)
			// and tip (100,0), atan(0) = 0 becomes pi, and the base offset is (-8, 0).
			alpha = Math.atan((tipY - startY) / (tipX - startX));
			if( startX < tipX ) 
			{
				alpha += Math.PI;
			}
			arrowTipY = Math.sin (alpha) * len;
			arrowTipX = Math.cos (alpha) * len;
		}
		// rotate the fletch point into the direction of the line
		double sideX = Math.cos (alpha) * fletchX - Math.sin (alpha) * fletchY;
		double sideY = Math.sin (alpha) * fletchX + Math.cos (alpha) * fletchY;
		// mirror the side point across the line to get the opposite side
		neutralFactor = (-2.0 * constant_angle);
		double otherSideX = Math.cos (neutralFactor) * sideX - Math.sin (neutralFactor) * sideY;
		double otherSideY = Math.sin (neutralFactor) * sideX + Math.cos (neutralFactor) * sideY;
		// Layout: 0 first barb, 1 tip, 2 second barb, 3 base point, 4 a copy of 0 that closes the
		// polygon.
		_pointsX =new double [ 5 ];
		_pointsY =new double [ 5 ];
		// Offsets are rounded to whole units with floor(v + .5), while the tip itself keeps its
		// exact coordinates.
		_pointsX [ 0 ]=_pointsX [ 4 ] =tipX + Math.floor (sideX + .5);
		_pointsY [ 0 ]=_pointsY [ 4 ] =tipY + Math.floor (sideY + .5);
		_pointsX [ 1 ]= tipX;
		_pointsY [ 1 ]= tipY;
		_pointsX [ 2 ]= tipX + Math.floor (otherSideX + .5);
		_pointsY [ 2 ]= tipY + Math.floor (otherSideY + .5);
		_pointsX [ 3 ]= tipX + Math.floor (arrowTipX + .5);
		_pointsY [ 3 ]= tipY + Math.floor (arrowTipY + .5);
	}//computeArrowPoints(double, double, double, double, double, double, double)

	/** Called to set all arrow parameters at once. 
	 * @param x1 double: start point X coordinate
	 * @param y1 double: start point Y coordinate
	 * @param x2 double: end point X coordinate
	 * @param y2 double: end point Y coordinate
	 * @param a double: the length of the arrow tip
	 * @param b integer: the angle subtended by the base  of the arrow triangle, perpendicular to the line
	 * @param c integer: the angle subtended by the tip of the arrow triangle, along the base direction of the line
	 * @param d int: LineEnd style
	 * @param e int: arrowhead style
	 */
	public void setArrow(double x1,double y1,double x2,double y2,double a,int b,int c, int d, int e) 
	{
		// _visible is changed directly rather than through setVisible, so no visible or invisible
		// events are sent. The listener only receives an invalidation while the shape still has
		// its old geometry, and the saved flag is restored afterward.
		boolean vis=_visible;
		if( _visible ) 
		{
			_visible = false;
			invalidateShape();
		}
		// Mutates the existing base line in place, which is why clone gives each copy its own
		// cgLine.
		_line.setLine(x1,y1,x2,y2);
		_tipLength =a;
		_baseAngle =b;
		_tipAngle =c;
		_lineEnd=d;
		_arrowStyle=e;
		setupArrows();
		_visible =vis;
		// The second invalidation follows the new geometry. findBBox runs last and rewrites _bbox
		// in place, after both listener notifications.
		invalidateShape();
		findBBox();
	}//setArrow(...)

	/**
	 * Called to set the arrow line parameters.
	 * @param x1 double: start point X coordinate
	 * @param y1 double: start point Y coordinate
	 * @param x2 double: end point X coordinate
	 * @param y2 double: end point Y coordinate
	 */
	public void setArrowBaseLine (double x1, double y1, double x2, double y2 ) 
	{
		// The stored angles are already clamped, so passing them back leaves the head shape
		// unchanged.
		setArrow(x1,y1,x2,y2,_tipLength, _baseAngle, _tipAngle, _lineEnd, _arrowStyle);
	}//setArrowBaseLine(double, double, double, double)

	/** Called to set arrowhead parameters
	 * @param a double: the length of the arrow tip
	 * @param b integer: the angle subtended by the base  of the arrow triangle, perpendicular to the line
	 * @param c integer: the angle subtended by the tip of the arrow triangle, along the base direction of the line
	 */
	public void setArrowShape (double a,int b,int c ) 
	{
		// Keeps endpoints, placement and style. The new angles pass through the clamps in
		// setupArrows, so the getters may return values other than b and c.
		setArrow(_line.getLine().getX1(),_line.getLine().getY1(),_line.getLine().getX2(),_line.getLine().getY2(),a,b,c, _lineEnd, _arrowStyle);
	}//setArrowShape(double, int, int)

	/**
	 * Sets the arrowhead placement using LineEnd constants
	 * @param lineEnd int: arrowhead type
	 */
	public void setArrowhead (int lineEnd ) 
	{
		// A value other than the four placement constants matches no branch in setupArrows and
		// leaves both head slots null.
		setArrow(_line.getLine().getX1(),_line.getLine().getY1(),_line.getLine().getX2(),_line.getLine().getY2(),_tipLength,_baseAngle,_tipAngle,lineEnd, _arrowStyle);
	}//setArrowhead(int)

	/** Sets the arrowhead style
	 * @param arrowStyle int: arrowhead style
	 */
	public void setArrowStyle (int arrowStyle ) 
	{
		// Only STICK changes the point count and only HOLLOW changes rendering; any other value is
		// drawn as a filled-style polygon.
		setArrow(_line.getLine().getX1(),_line.getLine().getY1(),_line.getLine().getX2(),_line.getLine().getY2(),_tipLength,_baseAngle,_tipAngle,_lineEnd,arrowStyle);
	}//setArrowStyle(int)

	/**
	 * Returns the stored cgArrow base line
	 * @return Line2D  arrow line
	 */
	public Line2D getArrowBaseLine () 
	{
		// The base line carries the caller's endpoints, not the shortened stem that is actually
		// drawn.
		return _line.getLine();
	}//getArrowBaseLine()

	/** Returns the arrowhead length
	 * @return _tipLength double: arrowhead length
	 */
	public double getArrowheadLength () 
	{
		return(_tipLength);
	}//getArrowheadLength()

	/**
	 * Returns the arrowhead base angle
	 * @return _baseAngle int:  arrowhead base angle 
	 */
	public int getArrowBaseAngle () 
	{
		// The getters report values as clamped by the last setupArrows run, which can differ from
		// what a caller passed in.
		return(_baseAngle);
	}//getArrowBaseAngle()

	/**
	 * Returns the arrowhead tip angle
	 * @return _tipAngle int: arrowhead tip angle
	 */
	public int getArrowTipAngle () 
	{
		return(_tipAngle);
	}//getArrowTipAngle()

	/** Returns the arrowhead type
	 * @return int: arrowhead type
	 */
	public int getArrowhead () 
	{
		return(_lineEnd);
	}//getArrowhead()

	/** Returns the arrowhead style
	 * @return int: arrowhead style
	 */
	public int getArrowStyle () 
	{
		return(_arrowStyle);
	}//getArrowStyle()

	/** Computes the bounding box for the arrow by considering the points of the arrowhead and the line itself
	 */
	private void findBBox () 
	{
		double x1,y1,x2,y2;
		// Starts from the base line's own extent, which the heads then widen.
		x1 = Math.min (_line.getLine().getX1(), _line.getLine().getX2());
		y1 = Math.min (_line.getLine().getY1(), _line.getLine().getY2());
		x2 = Math.max (_line.getLine().getX1(), _line.getLine().getX2());
		y2 = Math.max (_line.getLine().getY1(), _line.getLine().getY2());
		if( _lineEnd == DOUBLE_ARROWHEAD || _lineEnd == START_ARROWHEAD ) 
		{
			// Recomputes head points into _pointsX/_pointsY, replacing what setupArrows left. When
			// an end head exists, those fields end up holding it.
			computeFletch();
			computeArrowPoints (_tipLength, _fletchX, _fletchY, 
					_line.getLine().getX2(), _line.getLine().getY2(),
					_line.getLine().getX1(), _line.getLine().getY1());
			// Only indices 0 to 3 are read because index 4 repeats index 0. The base point at
			// index 3 is included even for stick heads, so the box is the same for every style.
			for (int i = 0; i<4; i++)
			{
				x1 = Math.min (x1, _pointsX [ i ]);
				y1 = Math.min (y1, _pointsY [ i ]);
				x2 = Math.max (x2, _pointsX [ i ]);
				y2 = Math.max (y2, _pointsY [ i ]);
			}
		}
		if( _lineEnd == DOUBLE_ARROWHEAD || _lineEnd == END_ARROWHEAD )    
		{
			computeFletch();
			computeArrowPoints (_tipLength, _fletchX, _fletchY, 
					_line.getLine().getX1(), _line.getLine().getY1(),
					_line.getLine().getX2(), _line.getLine().getY2());
			for (int i = 0; i<4; i++)
			{
				x1 = Math.min (x1, _pointsX [ i ]);
				y1 = Math.min (y1, _pointsY [ i ]);
				x2 = Math.max (x2, _pointsX [ i ]);
				y2 = Math.max (y2, _pointsY [ i ]);
			}
		}
		// A horizontal or vertical line with no heads has zero width or height. The tiny bump
		// keeps the box from being empty: (5,0) to (5,10) with NO_ARROWHEAD gives x from 5 to
		// 5.000001.
		if( x1 == x2 )
		{
			x2 += 0.000001;
		}
		if( y1 == y2 )
		{
			y2 += 0.000001;
		}
		// Updates the existing _bbox object instead of assigning a new one.
		_bbox.setFrameFromDiagonal (x1, y1, x2, y2);
	}//findBBox()

	/** Accessor Method to get a Rotated BBox for the shape
	 * @return cgRect rotated shape boundaries
	 */
	private cgRect getRotatedBBox() {
		// Rotates the axis-aligned box about its own center by _angle and returns the rectangle
		// transformRect yields for it.
		cgRect rrect = null;
		cgTransformation t = new cgTransformation();

		t.rotate(_angle, _bbox.getCenterX(), _bbox.getCenterY());
		rrect = t.transformRect(_bbox);

		return rrect;
	}

	/** Accessor Method to get a BBox for the shape
	 * @return cgRect shape boundaries
	 */
	public cgRect getBoundingBox( cgTransformation xform ) {
		// The xform argument is not consulted. With no rotation the shape's own _bbox instance is
		// returned, not a copy, so a caller changing it changes this shape's bounds. Otherwise the
		// box is recomputed from _bbox on every call.
		if(_angle==0f)
			return _bbox;
		else
			return getRotatedBBox();
		}//end getBoundingBox(cgTransformation)


	/** Core method for rendering the cgArrow. If the shape is visible and has an attribute,
	 * the cgArrow line and the arrowhead(s) are rendered. If the shape is rotated, they are
	 * rendered rotated around the center of the bounding box. Hollow arrowheads are rendered
	 * with the fill temporarily switched off.
	 * @param s cgShapeRenderer: Renderer used to draw the arrow shape to a destination
	 * @param rc cgRect: cgRect to render the shape in
	 */
	public synchronized void render (cgShapeRenderer s, cgRect rc ) 
	{
		// The rotation center is the center of the unrotated bbox, the same center getRotatedBBox
		// uses, so drawn and reported rotations agree.
		java.awt.geom.Point2D.Double center = new Point2D.Double(_bbox.getCenterX(),_bbox.getCenterY());
		if( _visible && getAttribute() != null ) 
		{
			// The fill style is saved before any change so hollow heads can restore it.
			int fillStyle =getAttribute().getFillStyle();
			// Stem and heads are handed this shape's attribute object, so any change to it shows
			// on all of them.
			_arrowLine.setAttribute(getAttribute());
			// An exact zero angle takes the plain render path; any other angle uses the overload
			// that rotates about center.
			if (_angle==0.0)
			_arrowLine.render(s,rc);
			else
				_arrowLine.render(s,rc,_angle,center);
			
			//render pointset[0] or (p2 arrow)
			if( _arrow[ 0 ] != null ) 
			{
				// For hollow heads the attribute's fill style is set to 2 only for this head's
				// render and then restored to the saved value. The stem and other users of the
				// attribute therefore keep their fill.
				if( _arrowStyle == HOLLOW )
				{
					getAttribute().setFillStyle(2);
				}
				_arrow[ 0 ].setAttribute(getAttribute());
				if(_angle==0.0)
				_arrow[ 0 ].render(s, rc);
				else
					_arrow[ 0 ].render(s,rc,_angle,center);
				if( _arrowStyle == HOLLOW )
				{
					getAttribute().setFillStyle(fillStyle);
				}
			}

			//regular render of arrow
			if( _arrow[ 1 ] != null )
			{
				// Same save, switch and restore as for the start head, applied to the end head.
				if( _arrowStyle == HOLLOW )
				{
					getAttribute().setFillStyle(2);
				}
				_arrow[ 1 ].setAttribute(getAttribute());
				if( _angle==0.0)
				_arrow[ 1 ].render(s,rc);
				else
					_arrow[ 1 ].render(s,rc,_angle,center);
				if( _arrowStyle == HOLLOW ) 
				{
					getAttribute().setFillStyle(fillStyle);
				}
			}
		}
	}//end render ()
}//end cgArrow
