package com.quavilio.jcarnac2d.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

/**
 * This interface is implemented by objects that want to customize the view
 * to be printed.
 * Every view specifies the size to use for printing through getPrintSize, so that
 * the cgPrinter can lay out composed views such as a cgPlotBoxContainer.
 */

public interface cgPrintableComponent {
	/** Makes the view to display the print dialog. */
	public void print();

	/** Makes the view to display the preview dialog. */
	public void preview();

	/** Returns the rectangle in device units on which the view has to be printed
	 * @return the rectangle in device units on which the view has to be printed  */
	public Rectangle getPrintBounds();

	/** Sets the rectangle in device units on which the view has to be printed
	 * @param pb the rectangle in device units on which the view has to be printed  */
	public void setPrintBounds(Rectangle pb);

	/**  Returns the size in VPC of the portion of the component shown on the screen.
	 * @return the size in VPC of the portion of the component shown on the screen */
	public Dimension getPrintSize();

	/** Performs the actual printing of data.
	 * The method is invoked by the cgPrinter and must not be invoked directly!
	 * @param gr graphics of device to use to print the contents of the view
	 * @param pf the page format used for printing
	 * @param pi the page index
	 * @param pp the cgPrinter that sends the command to print the view */
	public void print(Graphics gr, PageFormat pf, int pi, cgPrinter pp);
}
