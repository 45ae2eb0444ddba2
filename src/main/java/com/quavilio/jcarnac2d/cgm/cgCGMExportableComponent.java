package com.quavilio.jcarnac2d.cgm;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A component that can be laid out in a CGM picture and export its content there.
 */
public interface cgCGMExportableComponent
{
	/**
	 * Returns the size the component takes in the picture, in VDC units.
	 */
	public Dimension getVDCExtentSize();

	/**
	 * Sets the place of the component in the picture, in VDC units.
	 */
	public void setVDCExtent(Rectangle r);

	/**
	 * Writes the component's content through the encoder.
	 */
	public void exportContent(cgCGMEncoder encoder);
}
