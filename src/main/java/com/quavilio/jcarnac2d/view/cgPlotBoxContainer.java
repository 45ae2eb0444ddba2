package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.swing.BoxLayout;

/**
 * This class implements a container used to group cgPlot components horizontally
 * or vertically.
 * The add method accepts only cgPlot based components: if a different object is used
 * an exception is risen.
 */

public class cgPlotBoxContainer extends cgPlotContainer {

	/** The layout constraint used to lay out horizontally the box container. */
	public static final int X_AXIS = BoxLayout.X_AXIS;
	/** The layout constraint used to lay out vertically the box container. */
	public static final int Y_AXIS = BoxLayout.Y_AXIS;

	/** True when the components are stacked vertically, false when they are placed horizontally. */
	protected boolean _vertical;

	/**
	 * Creates a new instance of cgPlotBoxContainer with the specified layout axis.
	 */
	public cgPlotBoxContainer(int axes) {
		super();
		_vertical = (axes == Y_AXIS);
		if (_vertical)
			super.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		else
			super.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}

	/**
	 * Returns geometrical information of the drawing.
	 * It calculates using the information of the subcomponents the limits of view.
	 *
	 * @return a Dimension object with width and height of the whole drawing.
	 */
	public Dimension getLimits() {
		Dimension dim = null, gl = new Dimension(0, 0);

		int count = getComponentCount();

		if (count > 0) {

			for (int i = 0; i < count; i++) {
				dim = ((cgPlot) getComponent(i)).getLimits();
				if (_vertical) {
					if (dim.width > gl.width)
						gl.width = dim.width;
					gl.height += dim.height;
				} else {
					if (dim.height > gl.height)
						gl.height = dim.height;
					gl.width += dim.width;
				}
			}
		}

		return gl;
	}

	/**
	 * Ignored: the container always keeps its box layout.
	 *
	 * @param mgr the specified layout manager
	 */
	public void setLayout(LayoutManager mgr) {
	}

	/**
	 * Returns the size in VDC of the portion of the component currently shown on the screen.
	 * It is the maximum size of the subcomponents.
	 *
	 * @return the size in VDC of the portion of the component currently shown on the screen.
	 */
	public Dimension getVisibleAmount() {
		Dimension dim = null, gl = new Dimension(0, 0);

		int count = getComponentCount();

		if (count > 0) {

			for (int i = 0; i < count; i++) {
				dim = ((cgPlot) getComponent(i)).getVisibleAmount();
				if (_vertical) {
					if (dim.width > gl.width)
						gl.width = dim.width;
					gl.height += dim.height;
				} else {
					if (dim.height > gl.height)
						gl.height = dim.height;
					gl.width += dim.width;
				}
			}
		}

		return gl;
	}

	/**
	 * Returns the size of the content contained in the component in VDC.
	 * Same as getLimits.
	 *
	 * @return the size of the content contained in the component in VDC
	 */
	public Dimension getScrollableAmount() {
		return getLimits();
	}

	/**
	 * Prints the contents of the container.
	 * The method is invoked by the cgPrinter and must not be invoked directly!
	 * Prints the entire container layout.
	 *
	 * @param gr        the graphics of device to use to print the contents of the view
	 * @param pf        the page format used for printing
	 * @param pageIndex the page index
	 * @param poster    the cgPrinter that sends the command to print the view
	 */
	public void print(Graphics gr, PageFormat pf, int pageIndex, cgPrinter poster) {
		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++)
			((cgPlot) components[i]).print(gr, pf, pageIndex, poster);

	}

	/**
	 * Sets the rectangle in device units on which the container has to be printed
	 *
	 * @param rect the rectangle in device units on which the container has to be printed
	 */
	public void setPrintBounds(Rectangle rect) {
		Component[] subcomponents = null;
		Rectangle nv = null;
		Dimension pb = null;

		if (rect != null) nv = rect;
		else nv = new Rectangle(getPrintSize());

		super.setPrintBounds(nv);
		subcomponents = getComponents();

		Rectangle subviewArea = null;
		int offsetX = 0, offsetY = 0;
		for (int i = 0; i < subcomponents.length; i++) {
			cgPlot component = (cgPlot) subcomponents[i];

			pb = component.getPrintSize();
			if (_vertical) {
				subviewArea = new Rectangle(nv.x + offsetX, nv.y + offsetY, nv.width, pb.height);
				offsetY += subviewArea.height;
			} else {
				subviewArea = new Rectangle(nv.x + offsetX, nv.y + offsetY, pb.width, nv.height);
				offsetX += subviewArea.width;
			}

			component.setPrintBounds(subviewArea);
		}
	}

	/**
	 * Returns the size in VPC of the portion of the component shown on the screen.
	 * It is the maximum size of the printable subcomponents.
	 *
	 * @return the size in VPC of the portion of the component shown on the screen
	 */
	public Dimension getPrintSize() {
		Dimension gl = new Dimension(0, 0);
		int count = getComponentCount();

		if (count > 0) {
			Dimension dim = null;
			for (int i = 0; i < count; i++) {
				dim = ((cgPlot) getComponent(i)).getPrintSize();
				if (_vertical) {
					if (dim.width > gl.width)
						gl.width = dim.width;
					gl.height += dim.height;
				} else {
					if (dim.height > gl.height)
						gl.height = dim.height;
					gl.width += dim.width;
				}
			}
		}

		return gl;
	}

	/**
	 * Sets the onscreen area in VDC where the container is located.
	 *
	 * @param rect the virtual device coordinates of the component
	 */
	public void setVDCExtent(Rectangle rect) {
		Component[] subcomponents = null;
		Rectangle nv = null;
		Dimension pb = null;

		if (rect != null) nv = rect;
		else nv = new Rectangle(getVDCExtentSize());

		super.setVDCExtent(nv);
		subcomponents = getComponents();

		Rectangle subviewArea = null;
		int offsetX = 0, offsetY = 0;
		for (int i = 0; i < subcomponents.length; i++) {
			cgPlot component = (cgPlot) subcomponents[i];

			pb = component.getVDCExtentSize();
			if (_vertical) {
				subviewArea = new Rectangle(nv.x + offsetX, nv.y + offsetY, nv.width, pb.height);
				offsetY += subviewArea.height;
			} else {
				subviewArea = new Rectangle(nv.x + offsetX, nv.y + offsetY, pb.width, nv.height);
				offsetX += subviewArea.width;
			}

			component.setVDCExtent(subviewArea);
		}
	}

	/**
	 * Returns the size in VDC of the portion of the component shown on the screen.
	 * It is the maximum size of the cgm subcomponents.
	 *
	 * @return the size in VDC of the portion of the component shown on the screen
	 */
	public Dimension getVDCExtentSize() {
		Dimension gl = new Dimension(0, 0);
		int count = getComponentCount();

		if (count > 0) {
			Dimension dim = null;
			for (int i = 0; i < count; i++) {
				dim = ((cgPlot) getComponent(i)).getVDCExtentSize();
				if (_vertical) {
					if (dim.width > gl.width)
						gl.width = dim.width;
					gl.height += dim.height;
				} else {
					if (dim.height > gl.height)
						gl.height = dim.height;
					gl.width += dim.width;
				}
			}
		}

		return gl;
	}

	/**
	 * Exports the content of the box container in native CGM format.
	 * Exports the complete layout of the container.
	 *
	 * @param encoder the encoder used to collect all the content to export
	 */
	public void exportContent(cgCGMEncoder encoder) {

		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++)
			((cgPlot) components[i]).exportContent(encoder);
	}
}
