/*
 * Places up to nine components around a central plot: side components on the outer edges,
 * annotation components just inside them, and the centre in what remains. Components are
 * registered by string constraint into single slots. layoutContainer first sums the preferred
 * widths of the west and east parts and the preferred heights of the north and south parts, then
 * positions each piece from those totals. The size queries add widths across the middle row and
 * heights above and below it, keeping the larger value for the other dimension.
 */
package com.quavilio.jcarnac2d.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * The cgGenericPlotLayout lays out a container's components
 * on all sides of a center plot component, with an optional
 * annotation component between each side and the center.
 *
 */
public class cgGenericPlotLayout implements LayoutManager2
{


	/** Constraints for the side components. */
	public static final String WEST = "West";
	public static final String EAST = "East";
	public static final String SOUTH = "South";
	public static final String NORTH = "North";
	public static final String CENTER = "Center";
	/** Constraints for the annotation components. */
	static final String WESTANNOTATION = "WestAnnotation";
	/**
	 * Annotation constraints are package-private, so only code in this package can name them.
	 */
	static final String EASTANNOTATION = "EastAnnotation";
	static final String SOUTHANNOTATION = "SouthAnnotation";
	static final String NORTHANNOTATION = "NorthAnnotation";

	/**
	 * One component per slot; adding with a constraint already in use overwrites the earlier
	 * component.
	 */
	private Component _west;

	private Component _east;
	private Component _south;
	private Component _north;
	private Component _westannotation;

	private Component _eastannotation;
	private Component _southannotation;
	private Component _northannotation;

	//for plot
	private Component _center;


	/**
	 * Adds the component to the layout. The constraint must be a string.
	 * @param comp the component to be added
	 * @param constraints the string that specifies where the component is added
	 */
	public void addLayoutComponent(Component comp, Object constraints)
	{
		// Only String constraints are accepted; any other type, including null, fails with
		// IllegalArgumentException.
		synchronized (comp.getTreeLock())
		{
			if ((constraints instanceof String))
				addLayoutComponent((String)constraints, comp);
			else
				throw new IllegalArgumentException(
				"cannot add to layout:: contraint must be a string");
		}
	}

	/**
	 * Adds the component to the layout at the position given by name.
	 * @param name the position of the component
	 * @param comp the component to be added
	 */
	public void addLayoutComponent(String name, Component comp)
	{
		synchronized (comp.getTreeLock())
		{
			// Names are matched exactly and case-sensitively, and an unknown name is rejected
			// rather than ignored.
			if (name == null)
				throw new IllegalArgumentException(
				"cannot add to layout:: contraint must be a string, not a null");
			if (name.equals(WEST))
			{
				_west = comp;
			}else if (name.equals(EAST)) {
				_east = comp;
			}else if (name.equals(NORTH)) {
				_north = comp;
			}else if (name.equals(SOUTH)) {
				_south = comp;
			}else if (name.equals(CENTER)) {
				_center = comp;
			}else if (name.equals(EASTANNOTATION)) {
				_eastannotation = comp;
			}else if (name.equals(NORTHANNOTATION)) {
				_northannotation = comp;
			}else if (name.equals(SOUTHANNOTATION)) {
				_southannotation = comp;
			}else if (name.equals(WESTANNOTATION)) {
				_westannotation = comp;
			}else{
				throw new IllegalArgumentException(
				"cannot add to layout:: contraint <"+name+"> is unknown");
			}
		}
	}

	/**
	 * Removes the specified component from the layout.
	 * @param comp the component to remove
	 * @see java.awt.Container#removeAll()
	 */
	public void removeLayoutComponent(Component comp)
	{
		// Clears the first slot holding this exact component, compared by identity; a component
		// found in no slot is ignored.
		synchronized (comp.getTreeLock()) {
			if (comp == _west) {
				_west = null;
			} else
				if (comp == _east) {
					_east = null;
				} else
					if (comp == _north) {
						_north = null;
					} else
						if (comp == _south) {
							_south = null;
						} else
							if (comp == _center) {
								_center = null;
							} else
								if (comp == _eastannotation) {
					_eastannotation = null;
				} else
					if (comp == _northannotation) {
					_northannotation = null;
				} else
					if (comp == _southannotation) {
					_southannotation = null;
				} else
					if (comp == _westannotation) {
					_westannotation = null;
				}

		}
	}


	/**
	 * Centred alignment on both axes.
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}
	
	public float getLayoutAlignmentY(Container target) {		
		return 0.5f;
	}

	/**
	 * The layout caches no sizes, so there is nothing to invalidate.
	 */
	public void invalidateLayout(Container c) {
	}  

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}  

	/**
	 * Lays out the container in the specified panel. The side and
	 * annotation components get their preferred width or height,
	 * the center component gets the remaining area.
	 * @param target the specified component being laid out
	 * @see java.awt.Container
	 * @see java.awt.Container#doLayout
	 */
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			// The usable area runs from the top-left insets to the size minus the right and bottom
			// insets.
			Insets insets = target.getInsets();
			int top = insets.top;
			int bottom = target.getHeight() - insets.bottom;
			int left = insets.left;
			int right = target.getWidth() - insets.right;

			Dimension size;
			
			// offset of the center from the left side
			int wwt=0;
			// offset of the center from the top side; height of the south component
			int nyt=0,sht=0;
			// width of the east component
			int eht=0;
			// height of the north component
			int nht=0;

			// total width of all horizontal parts
			int eastpartsize=0;
			// width of the west component
			int westpartsize=0;
			int southpartsize=0;
			int northpartsize=0;

			// westpartsize is the west side alone, and wwt is the west side plus its annotation,
			// which gives the centre's left offset. eastpartsize accumulates the widths of all
			// four horizontal parts.
			if ((_west != null) && _west.isVisible() ) {
				size = _west.getPreferredSize();
				eastpartsize += size.width;
				westpartsize = size.width;
				wwt+=size.width;
			}

			// Annotations are counted whenever present, even if hidden, while the side components
			// count only when visible.
			if (_westannotation != null) {
				size = _westannotation.getPreferredSize();
				wwt+=size.width;
				eastpartsize += size.width;
				
			}

			// eht keeps the east width, so the east annotation can be placed just inside it.
			if ((_east != null) && _east.isVisible()) 
			{
				size = _east.getPreferredSize();
				eht = size.width;
				eastpartsize +=size.width;
			}

			if (_eastannotation != null) {
				size = _eastannotation.getPreferredSize();
				eastpartsize += size.width;
				
			}


			// Vertical totals mirror the horizontal ones. nyt is the centre's top offset (north
			// plus its annotation), and nht is the north height alone, used to place the north
			// annotation below it.
			if ((_north != null) &&  _north.isVisible() ) {
				size = _north.getPreferredSize();
				nyt += size.height;
				nht =  size.height;
				northpartsize +=size.height;
			}

			if (_northannotation != null) {
				size = _northannotation.getPreferredSize();
				northpartsize += size.height;
				nyt+=size.height;
				
			}

			// sht is the south height, used to stack the south annotation directly above the south
			// component.
			if ((_south != null) && _south.isVisible() ) {
				size = _south.getPreferredSize();
				sht =  size.height;
				southpartsize += size.height;
			}

			if (_southannotation != null) {
				size = _southannotation.getPreferredSize();
				southpartsize += size.height;
				
			}

		

			// The top and bottom strips start at the centre's left edge and span the width left
			// after all horizontal parts, so they line up with the centre. Example: container 800
			// wide with no insets, west 60, west annotation 20, east 40: north gets x 80 and width
			// 800 - 120 = 680.
			if (_north != null && _north.isVisible())
			{
				size = _north.getPreferredSize();
				_north.setBounds(left + wwt, top , right - left- eastpartsize, size.height);
			}

			if (_northannotation != null) {
				size = _northannotation.getPreferredSize();
				_northannotation.setBounds(left + wwt, top+nht, right - left-eastpartsize, size.height);
				
			}

			

			if ((_south != null) && _south.isVisible()) 
			{
				size = _south.getPreferredSize();
				_south.setBounds(left + wwt, bottom - size.height, right - left-eastpartsize, size.height);
			}

			if (_southannotation != null) {
				size = _southannotation.getPreferredSize();
				// The extra sht offset puts the south annotation directly above the south
				// component.
				_southannotation.setBounds(left + wwt, bottom - size.height - sht, right - left-eastpartsize, size.height);
				
			}


			// The side strips start below the north parts and take the height left after the north
			// and south parts. Example: container 600 high, north 30 plus annotation 10, south 40:
			// west gets y 40 and height 600 - 80 = 520.
			if ((_west != null) && _west.isVisible()) {
				size = _west.getPreferredSize();
				_west.setBounds(left, top + nyt,  size.width, bottom - top-  southpartsize -northpartsize);
			}
			if (_westannotation != null) {
				size = _westannotation.getPreferredSize();
				// The west annotation sits just right of the west component, offset by
				// westpartsize.
				_westannotation.setBounds(left + westpartsize, top + nyt , size.width, bottom - top - southpartsize -northpartsize);
				
			}

			if ((_east != null) && _east.isVisible())
			{
				size = _east.getPreferredSize();
				_east.setBounds(right - size.width, top + nyt ,   size.width, bottom - top - southpartsize -northpartsize);
			}

			if (_eastannotation != null) {
				size = _eastannotation.getPreferredSize();
				// The east annotation sits just left of the east component, so x is the right edge
				// minus both widths.
				_eastannotation.setBounds(right - size.width-eht, top + nyt , size.width, bottom - top - southpartsize -northpartsize);
				
			}

		
			// The centre takes the remaining rectangle; with the numbers above it sits at (80, 40)
			// and is 680 x 520.
			if (_center != null) {
				_center.setBounds(left + wwt, top + nyt, right - left-eastpartsize, bottom - top -southpartsize -northpartsize);
			}
				
		}
	}

	/**
	 * Determines the minimum size of the <code>target</code> container
	 * using this layout manager.
	 *
	 * @param target the container for which to get the minimum size
	 */
	public Dimension minimumLayoutSize(Container target) {
		synchronized (target.getTreeLock())
		{
			// Middle row: the widths of the east, west, their annotations and the centre are added
			// and the tallest height kept. Example: minimum widths 40, 10, 60, 20 and 100 with
			// heights up to 200 give 230 x 200.
			Dimension dim = new Dimension(0, 0);

			// Unlike layoutContainer, the size queries count every non-null component, visible or
			// not.
			if (_east != null) {
				Dimension d = _east.getMinimumSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_eastannotation != null) {
				Dimension d = _eastannotation.getMinimumSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_west != null) {
				Dimension d = _west.getMinimumSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_westannotation != null) {
				Dimension d = _westannotation.getMinimumSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_center != null) {
				Dimension d = _center.getMinimumSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			// The top and bottom parts then add their heights and widen the result only up to
			// their own width. Example: with a south part 30 high and 300 wide, the figure above
			// becomes 300 x 230.
			if (_south != null) {
				Dimension d = _south.getMinimumSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_southannotation != null) {
				Dimension d = _southannotation.getMinimumSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_north != null) {
				Dimension d = _north.getMinimumSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_northannotation != null) {
				Dimension d = _northannotation.getMinimumSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}


			// Insets are added last, on both sides of each direction.
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right;
			dim.height += insets.top + insets.bottom;

			return dim;
		}
	}

	/**
	 * Determines the preferred size of the <code>target</code> container.
	 * @param target the container for which to get the preferred size
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		synchronized (target.getTreeLock())
		{
			// Same arithmetic as minimumLayoutSize, using preferred sizes instead of minimum
			// sizes.
			Dimension dim = new Dimension(0, 0);
			Dimension d;

			if (_east != null) {
                
				d = _east.getPreferredSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_eastannotation != null) {
				d = _eastannotation.getPreferredSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_west != null) {
				d = _west.getPreferredSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_westannotation != null) {
				d = _westannotation.getPreferredSize();
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);

			}

			if (_center != null) {
                
				d = _center.getPreferredSize();
				
				dim.width +=d.width;
				dim.height = Math.max(dim.height, d.height);
			}

			if (_south != null) {
				d = _south.getPreferredSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_southannotation != null) {
				d = _southannotation.getPreferredSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_north != null) {
                
				d = _north.getPreferredSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

			if (_northannotation != null) {
				d = _northannotation.getPreferredSize();
				dim.height += d.height;
				dim.width = Math.max(dim.width, d.width);
			}

            
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right;
			dim.height += insets.top + insets.bottom;

			return dim;
		}
	}


}
