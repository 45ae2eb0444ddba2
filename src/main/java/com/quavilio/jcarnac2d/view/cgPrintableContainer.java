package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.gui.print.cgPrintDialog;
import com.quavilio.jcarnac2d.util.gui.print.cgPrintPreview;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/** This class implements a container of components, that can be printable. */

public class cgPrintableContainer implements cgPrintableComponent {
	/** The printable components contained in this container. */
	private List _components = new ArrayList();
	/** The coordinates of the components contained in this container. */
	private List _coordinates = new ArrayList();

	/** The page format used to print the view. */
	private cgCarnacPageFormat _pform = new cgCarnacPageFormat();
	/** The printer used to print the view. */
	private cgPrinter _prn;
	/** The printable bounds of the component. */
	private Rectangle _pBounds;

	/**
	 * Creates a new instance of a cgPrintableContainer.
	 */
	public cgPrintableContainer() {
	}

	/**
	 * Adds a new component to this container pointing in a specific position.
	 *
	 * @param pcom the component to add to this container at specified coordinates
	 * @param x    the x location of the component
	 * @param y    the y location of the component
	 */
	public void add(cgPrintableComponent pcom, int x, int y) {
		_components.add(pcom);
		_coordinates.add(new Point(x, y));
	}

	/**
	 * Removes the specified component.
	 *
	 * @param jcom the component that has to be removed from this container
	 */
	public void remove(JComponent jcom) {
		int i = _components.indexOf(jcom);
		if (i != -1) {
			_components.remove(i);
			_coordinates.remove(i);
		}
	}

	/**
	 * Remove all the component that compose this container.
	 */
	public void removeAll() {
		_components.clear();
		_coordinates.clear();
	}

	/**
	 * Makes the container to display the print dialog.
	 * The cgPrintDialog handling margins and paper size is displayed first,
	 * then the system print dialog.
	 */
	public final void print() {
		setPrintBounds(new Rectangle(getPrintSize()));
		if (_prn == null)
			_prn = new cgPrinter(this);
		cgPrintDialog pd = new cgPrintDialog((Frame) null, _prn, _pform, true);
		pd.setSize(600, 310);
		if (pd.showPrintDialog()) {
			PrinterJob job = PrinterJob.getPrinterJob();
			if (job.printDialog()) {
				JCarnac.setPrint(true);
				job.setPrintable(_prn, _pform);
				try {
					job.print();
				} catch (PrinterException e) {
					JOptionPane.showMessageDialog(null, "Printing failed: " + e.getMessage(),
						"Print", JOptionPane.ERROR_MESSAGE);
				}
				JCarnac.setPrint(false);
			}
		}
	}

	/**
	 * Makes the container to display the preview dialog.
	 */
	public final void preview() {
		setPrintBounds(new Rectangle(getPrintSize()));
		if (_prn == null)
			_prn = new cgPrinter(this);
		new cgPrintPreview(_prn, _pform);
	}

	/**
	 * Returns the rectangle in device units on which the container has to be printed.
	 *
	 * @return the rectangle in device units on which the container has to be printed
	 */
	final public Rectangle getPrintBounds() {
		return _pBounds;
	}

	/**
	 * Sets the rectangle in device units on which the container has to be printed.
	 *
	 * @param rect the rectangle in device units on which the container has to be printed
	 */
	public void setPrintBounds(Rectangle rect) {
		if (rect != null) _pBounds = rect;
		else _pBounds = new Rectangle(getPrintSize());

		cgPrintableComponent jcom;
		Point coor;

		for (int i = 0; i < _components.size(); i++) {
			jcom = (cgPrintableComponent) _components.get(i);
			coor = (Point) _coordinates.get(i);
			jcom.setPrintBounds(new Rectangle(new Point(_pBounds.x + coor.x, _pBounds.y + coor.y), jcom.getPrintSize()));
		}
	}

	/**
	 * Returns the size in VPC of the portion of the container currently shown on the screen.
	 * It is the extent covering all the printable subcomponents at their positions.
	 *
	 * @return the size in VPC of the portion of the container currently shown on the screen
	 */
	public Dimension getPrintSize() {
		cgPrintableComponent jcom;
		Point coor;
		Dimension printSize = new Dimension(0, 0);

		for (int i = 0; i < _components.size(); i++) {
			jcom = (cgPrintableComponent) _components.get(i);
			coor = (Point) _coordinates.get(i);

			if (coor.x + jcom.getPrintSize().width > printSize.width)
				printSize.width = coor.x + jcom.getPrintSize().width;
			if (coor.y + jcom.getPrintSize().height > printSize.height)
				printSize.height = coor.y + jcom.getPrintSize().height;
		}

		return printSize;
	}

	/**
	 * Performs the actual printing of data.
	 * The method is invoked by the cgPrinter and must not be invoked directly!
	 *
	 * @param gr  the graphics of device to use to print the contents of the view
	 * @param pf  the page format used for printing
	 * @param pi  the page index
	 * @param ppd the cgPrinter that sends the command to print the view
	 */
	public void print(Graphics gr, PageFormat pf, int pi, cgPrinter ppd) {
		for (int i = 0; i < _components.size(); i++)
			((cgPrintableComponent) _components.get(i)).print(gr, pf, pi, ppd);
	}
}
