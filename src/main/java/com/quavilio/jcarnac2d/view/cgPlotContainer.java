package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class implements a container used to group cgPlot components.
 */

abstract public class cgPlotContainer extends cgPlot {
	/**
	 * Return the limits of the container layout.
	 * It assumes the dimension of the first component.
	 *
	 * @return the limits of the container layout
	 */
	public Dimension getLimits() {
		if (getComponentCount() > 0)
			return ((cgPlot) getComponent(0)).getLimits();
		else
			return new Dimension(0, 0);
	}

	/**
	 * Adds the specified component to this container.
	 * Only cgPlot based components are accepted; the container registers itself as their change listener.
	 *
	 * @param comp        the component to be added
	 * @param constraints where/how to add the component to the container
	 * @param index       the position the component occupies in the list of children
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp instanceof cgPlot) {
			((cgPlot) comp).addChangeListener(this);
			super.addImpl(comp, constraints, index);
		} else
			throw new IllegalArgumentException("cannot add to cgPlotContainer:: container can accept only cgPlot-based objects");
	}

	/**
	 * Removes the component at the specified index; the container stops listening to it.
	 *
	 * @param index the index of the component to be removed
	 */
	public void remove(int index) {
		Component comp = getComponent(index);
		super.remove(index);
		if (comp instanceof cgPlot)
			((cgPlot) comp).removeChangeListener(this);
	}

	/**
	 * Removes all the components; the container stops listening to them.
	 */
	public void removeAll() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);
			if (comp instanceof cgPlot)
				((cgPlot) comp).removeChangeListener(this);
		}
		super.removeAll();
	}

	/**
	 * Callback for components updating
	 */
	public void stateChanged(ChangeEvent ce) {
		componentResized(null);
	}

	/**
	 * Moves and resizes this component.
	 * The new location of the top-left corner is specified by x and y, and the new size is specified by width and height.
	 *
	 * @param x      the new x-coordinate of this component
	 * @param y      the new y-coordinate of this component
	 * @param width  the new width of this component
	 * @param height the new height of this component
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		componentResized(null);
	}

	/**
	 * Translates all the subcomponents.
	 *
	 * @param e the information associated to the translation
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		for (int i = 0; i < getComponentCount(); i++) {
			cgPlot c = (cgPlot) getComponent(i);
			c.adjustmentValueChanged(e);
		}
	}

	/**
	 * Notifies all the registered change listeners.
	 *
	 * @param e the information associated to the resizing
	 */
	public void componentResized(ComponentEvent e) {
		for (int i = 0; i < _changelisteners.size(); i++)
			((ChangeListener) _changelisteners.get(i)).stateChanged(null);
	}

	/**
	 * Scales the view to specified scale factors and rotation angle.
	 * See the cgTransformation class description for more information.
	 * The method accepts as parameters the scale factors and a boolean
	 * that indicates wether the components must be adjusted using scale factors
	 * resolution or increasing the smaller of the two.
	 *
	 * @param scalex the horizontal resolution to use to nest the drawing in the component
	 * @param scaley the vertical resolution to use to nest the drawing in the component
	 * @param aspect if true the smaller resolution is used for the two axis; otherwise it is enforced both resolutions
	 *
	 * @see cgTransformation
	 */
	public void scaleTo(int width, int height, double scalex, double scaley, boolean aspect) {
		JComponent jcom = null;

		for (int i = 0; i < getComponentCount(); i++) {
			jcom = (JComponent) getComponent(i);
			if (jcom instanceof cgScaleableComponent) {
				cgScaleableComponent com = (cgScaleableComponent) jcom;
				com.scaleTo(width, height, scalex, scaley, aspect);
			}
		}
	}

	/**
	 * Scales the view to specified scale factors and rotation angle.
	 * See the cgTransformation class description for more information.
	 * The method accepts as parameters the min and max values of the view.
	 *
	 * @param left  the left boundary
	 * @param right the right boundary
	 * @param bot   the bottom boundary
	 * @param top   the top boundary
	 */
	public void scaleTo(double left, double right, double bot, double top) {
		for (int i = 0; i < getComponentCount(); i++) {
			JComponent jcom = (JComponent) getComponent(i);
			if (jcom instanceof cgScaleableComponent) {
				cgScaleableComponent com = (cgScaleableComponent) jcom;
				com.scaleTo(left, right, bot, top);
			}
		}
	}

	/**
	 * Sets the view port position of every subcomponent.
	 *
	 * @param x the new x-coordinate of this component
	 * @param y the new y-coordinate of this component
	 */
	public void setViewPosition(int x, int y) {
		for (int i = 0; i < getComponentCount(); i++)
			((cgPlot) getComponent(i)).setViewPosition(x, y);
	}

	/**
	 * Sets the view port position of every subcomponent without repainting them.
	 *
	 * @param x the new x-coordinate of this component
	 * @param y the new y-coordinate of this component
	 */
	public void setViewPositionWithoutRepaint(int x, int y) {
		for (int i = 0; i < getComponentCount(); i++)
			((cgPlot) getComponent(i)).setViewPositionWithoutRepaint(x, y);
	}

	/**
	 * Returns the viewport position of the first subcomponent component,
	 * or the origin when the container is empty.
	 */
	public Point getViewPosition() {
		if (getComponentCount() > 0)
			return ((cgPlot) getComponent(0)).getViewPosition();
		else
			return new Point(0, 0);
	}

	/**
	 * Returns the size in pixels of the portion of the component currently shown on the screen.
	 */
	abstract public Dimension getVisibleAmount();

	/**
	 * Returns the size of the content contained in the component.
	 */
	abstract public Dimension getScrollableAmount();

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
	abstract public void print(Graphics gr, PageFormat pf, int pageIndex, cgPrinter poster);

	/**
	 * Sets the rectangle in device units on which the container has to be printed
	 *
	 * @param rect the rectangle in device units on which the container has to be printed
	 */
	public void setPrintBounds(Rectangle rect) {
		super.setPrintBounds(rect);
	}

	/**
	 * Returns the size in VPC of the portion of the component shown on the screen.
	 * It is the maximum size of the printable subcomponents.
	 *
	 * @return the size in VPC of the portion of the component shown on the screen
	 */
	abstract public Dimension getPrintSize();

	/**
	 * Sets the onscreen area in VDC where the container is located.
	 *
	 * @param rect the virtual device coordinates of the component
	 */
	public void setVDCExtent(Rectangle rect) {
		super.setVDCExtent(rect);
	}

	/**
	 * Returns the size in VDC of the portion of the component shown on the screen.
	 * It is the maximum size of the cgm subcomponents.
	 *
	 * @return the size in VDC of the portion of the component shown on the screen
	 */
	abstract public Dimension getVDCExtentSize();

	/**
	 * Exports the content of the container in native CGM format.
	 * Exports the complete layout of the container.
	 *
	 * @param encoder the encoder used to collect all the content to export
	 */
	abstract public void exportContent(cgCGMEncoder encoder);
}
