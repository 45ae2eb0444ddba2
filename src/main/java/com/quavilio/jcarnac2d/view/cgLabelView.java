package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.cgm.cgCGMEncoder;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;

/**
 * This class implements a label view, technically a component used to place a text.
 * It looks like a plot, it can show any kind info relative to the plot but it cannot be
 * scrolled.
 */

public class cgLabelView extends cgPlotView {

	/** The asset used to define the label position on the north part of the view. */
	public static String NORTH = "North";
	/** The asset used to define the label position on the south part of the view. */
	public static String SOUTH = "South";
	/** The asset used to define the label position on the east part of the view. */
	public static String EAST = "East";
	/** The asset used to define the label position on the west part of the view. */
	public static String WEST = "West";

	/** The label position, assume one of the values defined previously. */
	protected String _orient;
	/** The lines of text that have to be displayed inside the view. */
	private String[] _label;
	/** The graphics attributes used to render the text. */
	private cgGraphicAttribute _attr;

	/**
	 * Creates a new instance of cgLabelView.
	 *
	 * @param label  the text that has to be displayed inside the view
	 * @param orient the label position, accepts one of the values defined previously
	 */
	public cgLabelView(String label, String orient) {
		super();
		_orient = orient;
		_label = new String[1];
		_label[0] = label;
		putClientProperty("EnableWindowBlit", Boolean.TRUE);
	}

	/**
	 * Creates a new instance of cgLabelView.
	 *
	 * @param label  the text that has to be displayed inside the view
	 * @param orient the label position, accepts one of the values defined previously
	 */
	public cgLabelView(String[] label, String orient) {
		super();
		_label = label;
		_orient = orient;
		putClientProperty("EnableWindowBlit", Boolean.TRUE);
	}

	/**
	 * Sets the transformation of the label. Currently not implemented.
	 */
	public void setTransformation(cgTransformation trs) {
	}

	/**
	 * Sets the width and the height of the label. Currently not implemented.
	 */
	public void setLimits(int width, int height) {
	}

	/**
	 * Returns the dimension of the label.
	 *
	 * @return the dimension of the label
	 */
	public Dimension getLimits() {
		return getSize();
	}

	/**
	 * Returns if the painting filter is turned on or not for this component.
	 *
	 * @return true if the painting filter is active; false otherwise
	 */
	public boolean getPaintFilter() {
		return true;
	}

	/**
	 * Sets the painting filter on or off.
	 *
	 * @todo currently not implemented.
	 */
	public void setPaintFilter(boolean off) {
	}

	/**
	 * Scales the view to specified scale factors and rotation angle.
	 * See the cgTransformation class description for more information.
	 * The method accepts as parameters the scale factors and a boolean
	 * that indicates wether the components must be adjusted using scale factors
	 * resolution or increasing the smaller of the two.
	 *
	 * @todo currently not implemented.
	 */
	public void scaleTo(int width, int height, double cx, double cy, boolean adj) {
	}

	/**
	 * Scales the view to specified scale factors and rotation angle.
	 * See the cgTransformation class description for more information.
	 * The method accepts as parameters the min and max values of the view.
	 *
	 * @todo currently not implemented.
	 */
	public void scaleTo(double left, double right, double bottom, double top) {
	}

	/**
	 * Sets the bounding box of the label. Currently not implemented.
	 */
	public void setBoundingBox(cgRect bb) {
	}

	/**
	 * Moves and resizes the label, rebuilding its model so that the text fits the new size.
	 */
	public void setBounds(int x, int y, int width, int height) {
		if ((width > 0) && (height > 0)) {
			_model = new cgContainerModel();
			_model.setBoundingBox(new cgRect(0, 0, width, height));

			cgShapeListLayer l = new cgShapeListLayer();
			cgText label = null;
			if ((_orient.equals(NORTH)) || (_orient.equals(SOUTH)))
				label = new cgText(width / 2, height / 2, 0, height, 0.0F, 5, 3, _label, false, true);
			else if (_orient.equals(WEST))
				label = new cgText(width / 2, height / 2, 0, width, -1.5707964F, 5, 3, _label, false, true);
			else if (_orient.equals(EAST))
				label = new cgText(width / 2, height / 2, 0, width, 1.5707964F, 5, 3, _label, false, true);

			if (_attr == null) {
				_attr = new cgGraphicAttribute(_model);
				_attr.setLineColor(Color.black);
				_attr.setFillColor(Color.white);
			} else {
				cgGraphicAttribute p = new cgGraphicAttribute(_model);
				p.setLineColor(_attr.getLineColor());
				p.setFillColor(_attr.getFillColor());
				p.setFont(_attr.getFont());
				_attr = p;
			}
			label.setAttribute(_attr);
			l.addShape(label);
			((cgContainerModel) _model).addLayer(l);
		}
		super.setBounds(x, y, width, height);
	}

	/**
	 * Sets the attribute to use to render the label.
	 *
	 * @param at the attribute to use to render the label
	 */
	public void setLabelAttribute(cgGraphicAttribute at) {
		_attr = at;
	}

	/**
	 * Returns the attribute used to render the label.
	 *
	 * @return the attribute used to render the label
	 */
	public cgGraphicAttribute getLabelAttribute() {
		return _attr;
	}

	/**
	 * Sets the view port position. Currently not implemented.
	 */
	public void setViewPosition(int x, int y) {
	}

	/**
	 * Sets the view port position without repainting. Currently not implemented.
	 */
	public void setViewPositionWithoutRepaint(int x, int y) {
	}

	/**
	 * Returns the viewport position, which is always the origin since the label cannot be scrolled.
	 */
	public Point getViewPosition() {
		return new Point(0, 0);
	}

	/**
	 * Returns the size in pixels of the portion of the component currently shown on the screen. Same as getSize.
	 */
	public Dimension getVisibleAmount() {
		return getSize();
	}

	/**
	 * Returns the size of the content contained in the component. Same as getSize.
	 */
	public Dimension getScrollableAmount() {
		return getSize();
	}

	/**
	 * Prints the label.
	 * The method is invoked by the cgPrinter and must not be invoked directly!
	 * Prints the component along its print bounds.
	 */
	public void print(Graphics gr, PageFormat pf, int pageIndex, cgPrinter poster) {
		boolean db = isDoubleBuffered();
		if (gr instanceof PrinterGraphics)
			setDoubleBuffered(false);

		Rectangle cb = gr.getClipBounds();
		if (cb != null) {
			if (_transformation == null)
				_transformation = new cgTransformation();

			Point pAnchor = poster.getPrintPosition(pf, pageIndex);
			Rectangle pa = new Rectangle(pAnchor.x, pAnchor.y, cb.width, cb.height);
			Rectangle nv = getPrintBounds();

			if (pa.intersects(nv)) {
				Point nAnchor = new Point(0, 0);
				if (pAnchor.x > nv.x)
					nAnchor.x = pAnchor.x - nv.x;
				if (pAnchor.y > nv.y)
					nAnchor.y = pAnchor.y - nv.y;

				Rectangle boxVisible = pa.intersection(nv);
				boxVisible.x -= pAnchor.x;
				boxVisible.y -= pAnchor.y;

				if (isOpaque()) {
					gr.setColor(getBackground());
					gr.fillRect(boxVisible.x, boxVisible.y, boxVisible.width, boxVisible.height);
				}

				Graphics g = gr.create(boxVisible.x - nAnchor.x, boxVisible.y - nAnchor.y, boxVisible.width, boxVisible.height);
				if (g instanceof Graphics2D) {
					cb.x += nAnchor.x;
					cb.y += nAnchor.y;

					g.setClip(new Rectangle(cb.x, cb.y, boxVisible.width, boxVisible.height));
					if (_subclip != null) {
						Shape s = _transformation.createTransformedShape(_subclip);
						((Graphics2D) g).clip(s);
					}

					cgRect wdc = _model.getBoundingBox();

					cgRect vdc = new cgRect(0, 0, nv.width, nv.height);
					cgTransformation trsMatrix = new cgTransformation(wdc, vdc, false, false);

					cgJava2DRenderer renderer = new cgJava2DRenderer();
					renderer.setGraphics((Graphics2D) g);
					renderer.setTransformation(trsMatrix);
					renderer.setViewFilter(_filter);

					if (_model != null)
						_model.render(renderer, vdc);
				}
				g.dispose();
			}
		}
		if (gr instanceof PrinterGraphics)
			setDoubleBuffered(db);
	}

	/**
	 * Exports the contents of the label in CGM format, mapping the model onto the VDC extent.
	 */
	public void exportContent(cgCGMEncoder e) {
		if (_model != null) {
			cgRect wdc = _model.getBoundingBox();
			cgRect vdc = new cgRect(0.0, 0.0, getVDCExtent().width, getVDCExtent().height);
			cgTransformation savedTransformation = getTransformation();
			super.setTransformation(new cgTransformation(wdc, vdc, false, false));

			e.exportContent(this);

			super.setTransformation(savedTransformation);

		}
	}

}
