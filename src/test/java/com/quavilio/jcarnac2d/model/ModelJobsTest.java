/*
 * Tests the model plumbing: debug tracing of invalidation, layer and shape ordering, clone
 * independence, bounding-box calculation, offscreen rendering, composites and event propagation.
 * The add helper gives each shape a red line and green fill, so pixel colours tell outlines from
 * fills. The render helper draws through cgJava2DRenderer with y pointing up, so a probe at model
 * (x, y) reads device (x, h - y). The near and count helpers then look for exact colours in the
 * resulting image.
 */
package com.quavilio.jcarnac2d.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.event.cgLayerEvent;
import com.quavilio.jcarnac2d.event.cgModelEvent;
import com.quavilio.jcarnac2d.event.cgShapeEvent;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.layers.cgShapeQuadLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.models.cgSimpleModel;
import com.quavilio.jcarnac2d.model.shapes.*;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.SquareSymbolPainter;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ModelJobsTest
{
	/**
	 * Plain RGB values, compared against getRGB masked to its low 24 bits so alpha is ignored.
	 */
	static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF, WHITE = 0xFFFFFF;

	/**
	 * Each shape gets its own attribute bound to model m. The shape is returned with its own type
	 * so callers can keep it or chain on it.
	 */
	static <T extends cgCommonShape> T add(cgContainerLayer layer, cgContainerModel m, T s)
	{
		cgGraphicAttribute a = new cgGraphicAttribute(m);
		a.setLineColor(Color.RED);
		a.setFillColor(Color.GREEN);
		s.setAttribute(a);
		layer.addShape(s);
		return s;
	}

	@Test
	void debugTracePrintsTheInvalidationChain()
	{
		cgContainerModel model = new cgContainerModel();
		cgShapeListLayer layer = new cgShapeListLayer();
		model.addLayer(layer);
		cgLine line = add(layer, model, new cgLine(0, 0, 10, 10));
		// System.out is swapped for a buffer to capture the debug trace. The finally block
		// restores both debug mode and stdout even when setLine throws, so later tests are
		// unaffected.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			JCarnac.setDebug(true);
			line.setLine(0, 0, 20, 20);
		}
		finally
		{
			JCarnac.setDebug(false);
			System.setOut(old);
		}
		String t = out.toString();
		int s = t.indexOf("Shape Invalidate: notify layer");
		int l = t.indexOf("Layer Invalidate: notify listeners");
		int m = t.indexOf("Model Invalidate: notify listeners");
		// The trace must show the shape message first, then the layer's, then the model's. The
		// full output is the failure message.
		assertTrue(s >= 0 && s < l && l < m, t);
	}

	@Test
	void modelKeepsLayerAndShapeOrderAndClonesAreIndependent()
	{
		cgContainerModel model = new cgContainerModel();
		cgShapeListLayer a = new cgShapeListLayer();
		cgShapeQuadLayer b = new cgShapeQuadLayer(new cgRect(0, 0, 100, 100), 2);
		model.addLayer(a);
		model.addLayer(b);
		// The swap gives the order b, a. After setLayerFirst(0), the layer that was at index 0
		// ends at index 1.
		model.swapLayers(0, 1);
		assertSame(b, model.getLayer(0));
		model.setLayerFirst(0);
		assertSame(b, model.getLayer(1));

		cgPolygon p = add(a, model, new cgPolygon(3, new double[] { 0, 10, 5 }, new double[] { 0, 0, 10 }));
		cgLine l = add(a, model, new cgLine(0, 0, 10, 0));
		// p starts at 0 and l at 1. Moving p to the front puts it at index 1, moving it back
		// returns it to 0, and swapping with l puts it at 1 again.
		a.moveShapeFront(p);
		assertEquals(1, a.getShapeIndex(p));
		a.moveShapeBack(p);
		assertEquals(0, a.getShapeIndex(p));
		a.swapShape(p, l);
		assertEquals(1, a.getShapeIndex(p));
		b.addShape(new cgEllipse(20, 20, 5, 5));
		assertEquals(1, b.getTotalShapes());

		cgSimpleModel simple = new cgSimpleModel();
		cgRectangle r1 = new cgRectangle(0, 0, 1, 1), r2 = new cgRectangle(2, 2, 3, 3);
		simple.addShape(r1);
		simple.addShape(r2);
		// The simple model also treats the front as the higher index.
		simple.moveShapeFront(r1);
		assertSame(r1, simple.getShape(1));

		// The clone has its own attribute and point storage, so editing vertex 2 of the clone
		// leaves the original's y at 10. The listener is added to the clone only.
		cgPolygon c = (cgPolygon) p.clone();
		assertNotSame(p.getAttribute(), c.getAttribute());
		c.addShapeEventListener(e -> { });
		c.setPoint(2, 5, 50);
		assertEquals(10, p.getYAt(2));
		cgLine lc = (cgLine) l.clone();
		lc.setLine(0, 0, 99, 0);
		assertEquals(10, l.getLine().getX2());
	}

	@Test
	void layerBoundingBoxCalculationLeavesTheShapesBoxesAlone()
	{
		cgShapeListLayer layer = new cgShapeListLayer();
		layer.setBoundingBoxCalculation(true);
		cgLine line = new cgLine(0, 0, 10, 0);
		layer.addShape(line);
		layer.addShape(new cgRectangle(50, 50, 60, 60));
		// The layer's calculated box is the union, reaching x 60, while the line's own box still
		// ends at x 10.
		assertEquals(60, layer.getBoundingBox().getRight());
		assertEquals(10, line.getBoundingBox(null).getRight(), 1e-9);
	}

	@Test
	void shapesAndLayersWithoutABoxLeaveTheCalculatedBoxAsItWas()
	{
		cgText text = new cgText(5, 5, 20, 10, "no box", false, false);
		// A cgText reports no bounding box, so a layer holding only boxless shapes keeps a null
		// box.
		assertEquals(null, text.getBoundingBox(null));
		cgShapeListLayer layer = new cgShapeListLayer();
		layer.setBoundingBoxCalculation(true);
		layer.addShape(text);
		assertEquals(null, layer.getBoundingBox());
		layer.addShape(new cgRectangle(50, 50, 60, 60));
		layer.addShape(new cgText(5, 5, 20, 10, "no box", false, false));
		// The rectangle sets the box, and a later boxless text leaves it as it was.
		assertEquals(new cgRect(50, 50, 60, 60), layer.getBoundingBox());

		cgContainerModel m = new cgContainerModel();
		m.setBoundingBoxCalculation(true);
		// The box is cleared first so that only calculation fills it. An empty layer leaves it
		// null, and inserting an empty layer at index 0 does not change the box taken from the
		// populated layer.
		m.setBoundingBox(null);
		m.addLayer(new cgShapeListLayer());
		assertEquals(null, m.getBoundingBox());
		m.addLayer(layer);
		m.insertLayer(new cgShapeListLayer(), 0);
		assertEquals(new cgRect(50, 50, 60, 60), m.getBoundingBox());

		cgSimpleModel sm = new cgSimpleModel();
		sm.setBoundingBoxCalculation(true);
		sm.setBoundingBox(null);
		sm.addShape(new cgText(5, 5, 20, 10, "no box", false, false));
		sm.addShape(new cgRectangle(0, 0, 10, 10));
		// A boxless shape inserted at index 0 after the rectangle still leaves the box at the
		// rectangle's.
		sm.addShapeAtIndex(new cgText(5, 5, 20, 10, "no box", false, false), 0);
		assertEquals(new cgRect(0, 0, 10, 10), sm.getBoundingBox());
	}

	/**
	 * Looks for the colour anywhere in the 3 by 3 neighbourhood to allow for rounding at edges. x
	 * and y must be at least 1 from the image border, or getRGB throws.
	 */
	static boolean near(BufferedImage img, int x, int y, int rgb)
	{
		for (int i = x - 1; i <= x + 1; i++)
			for (int j = y - 1; j <= y + 1; j++)
				if ((img.getRGB(i, j) & 0xFFFFFF) == rgb)
					return true;
		return false;
	}

	/**
	 * Counts exact colour matches in the w by h rectangle whose top-left pixel is (x, y).
	 */
	static int count(BufferedImage img, int x, int y, int w, int h, int rgb)
	{
		int n = 0;
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((img.getRGB(i, j) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}

	/** Renders the model offscreen on white, y up: device y = h - model y. */
	static BufferedImage render(cgContainerModel model, int w, int h)
	{
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		cgJava2DRenderer r = new cgJava2DRenderer();
		r.setGraphics(g);
		// Maps the model rectangle onto the same-sized device rectangle, with the true flag giving
		// the y-up mapping. The inverse of the device rectangle is the model area to draw.
		cgTransformation tr = new cgTransformation(new cgRect(0, 0, w, h), new cgRect(0, 0, w, h), true, false);
		r.setTransformation(tr);
		model.render(r, tr.inverseTransform(new cgRect(0, 0, w, h)));
		g.dispose();
		return img;
	}

	@Test
	void offscreenRenderPutsEachKindWhereItsCoordinatesSay()
	{
		cgContainerModel model = new cgContainerModel();
		model.setBoundingBox(new cgRect(0, 0, 400, 300));
		cgShapeListLayer list = new cgShapeListLayer();
		cgShapeQuadLayer quad = new cgShapeQuadLayer(new cgRect(0, 0, 400, 300), 3);
		model.addLayer(list);
		model.addLayer(quad);
		// Shapes are laid out in a 400 by 300 model, half in the list layer and half in the quad
		// layer. For example, a probe for model (50,30) inside the triangle reads device (50,270).
		add(list, model, new cgPolygon(3, new double[] { 10, 90, 50 }, new double[] { 10, 10, 90 }));
		add(list, model, new cgPolyline(3, new double[] { 110, 190, 150 }, new double[] { 10, 10, 90 }));
		add(quad, model, new cgLine(210, 50, 290, 50));
		add(quad, model, new cgRectangle(310, 10, 390, 90));
		add(quad, model, new cgEllipse(50, 150, 40, 40));
		add(list, model, new cgArc(150, 150, 40, 40, 0, 270, Arc2D.PIE));
		add(list, model, new cgArrow(210, 150, 290, 150));
		add(list, model, new cgText(310, 190, 80, 40, "Hi", false, false));
		add(list, model, new cgSymbol(50, 250, 30, 30, cgAnchoredShape.CG_CENTER, new SquareSymbolPainter(), false, false));
		BufferedImage pic = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = pic.createGraphics();
		pg.setColor(Color.BLUE);
		pg.fillRect(0, 0, 4, 4);
		pg.dispose();
		add(quad, model, new cgImage(110, 290, 80, 80, pic, false, false));

		BufferedImage img = render(model, 400, 300);

		assertTrue(near(img, 50, 270, GREEN), "polygon");
		// The polyline is not filled: its edge at model y 10 (device 290) is red, while a point
		// inside it stays white.
		assertTrue(near(img, 150, 290, RED) && near(img, 150, 270, WHITE), "polyline, unfilled");
		assertTrue(near(img, 250, 250, RED), "horizontal line");
		assertTrue(near(img, 350, 250, GREEN), "rectangle");
		assertTrue(near(img, 50, 150, GREEN), "ellipse");
		assertTrue(near(img, 130, 170, GREEN) && near(img, 170, 130, WHITE), "arc, open quadrant");
		// Red is expected on the shaft and green somewhere in the small area around the tip at x
		// 290.
		assertTrue(near(img, 240, 150, RED) && count(img, 280, 140, 12, 20, GREEN) > 0, "arrow");
		// The text "Hi" must leave more than 20 red pixels in the strip covering device rows 110
		// to 149.
		assertTrue(count(img, 310, 110, 80, 40, RED) > 20, "text");
		assertTrue(near(img, 50, 50, GREEN), "symbol");
		assertTrue(near(img, 150, 50, BLUE), "image");
		assertTrue(near(img, 200, 200, WHITE), "background");
	}

	@Test
	void aShapeAfterAnOutlinedTextIsDrawnInItsOwnColour()
	{
		cgContainerModel model = new cgContainerModel();
		model.setBoundingBox(new cgRect(0, 0, 100, 100));
		cgShapeListLayer list = new cgShapeListLayer();
		model.addLayer(list);
		add(list, model, new cgPolyline(2, new double[] { 10, 90 }, new double[] { 90, 90 }));
		// The text's colour is changed to blue through the attribute that add just attached.
		add(list, model, new cgOutlinedText(50, 50, "O", cgOutlinedText.CG_CENTER)).getAttribute().setLineColor(Color.BLUE);
		add(list, model, new cgPolyline(2, new double[] { 10, 90 }, new double[] { 10, 10 }));

		BufferedImage img = render(model, 100, 100);

		assertTrue(count(img, 0, 40, 100, 20, BLUE) > 0, "outlined text");
		// The lines at model y 90 and 10 read at device rows 10 and 90. The second line follows
		// the blue text yet must still be red, so the text's colour does not carry over to it.
		assertTrue(near(img, 50, 10, RED) && near(img, 50, 90, RED), "both lines red");
	}

	@Test
	void aCompositeDrawsAndBoxesItsChildrenWhereItPutsThemWithItsAttributeForOneDraw()
	{
		cgContainerModel model = new cgContainerModel();
		cgShapeListLayer list = new cgShapeListLayer();
		model.addLayer(list);
		// Only the composite gets an attribute from add; the child is added without one.
		cgCompositeShape group = add(list, model, new cgCompositeShape());
		cgRectangle child = new cgRectangle(10, 10, 40, 40);
		group.addShape(child);

		BufferedImage img = render(model, 100, 100);

		// The child at model 10 to 40 is centred at device (25,75). It must be green although it
		// has no attribute, and its attribute stays null after the draw.
		assertTrue(near(img, 25, 75, GREEN), "child drawn with the composite's attribute");
		assertEquals(null, child.getAttribute());

		// Scaling by 2 moves the box from 10..40 to 20..80. Probe (75,25) is model (75,75), which
		// lies inside the scaled box.
		group.setLocalTransformation(new cgTransformation(2, 2, 0, 0));
		assertEquals(new cgRect(20, 20, 80, 80), group.getBoundingBox(null));
		assertTrue(near(render(model, 100, 100), 75, 25, GREEN), "drawn inside that box");

		cgCompositeShape moved = add(list, model, new cgCompositeShape());
		moved.addShape(new cgRectangle(300, 300, 310, 310));
		// The child lies far outside the 100 by 100 view at 300 to 310. Model (10,10), probed at
		// device (10,90), turns green only through the offset set by this box.
		moved.setBoundingBox(new cgRect(-295, -295, -285, -285));
		assertTrue(near(render(model, 100, 100), 10, 90, GREEN), "a child moved into the drawn area by the offset");
	}

	@Test
	void aShapeChangeReachesTheLayerTheModelAndItsListeners()
	{
		cgContainerModel model = new cgContainerModel();
		cgShapeListLayer layer = new cgShapeListLayer();
		model.addLayer(layer);
		cgPolygon p = add(layer, model, new cgPolygon(3, new double[] { 0, 10, 5 }, new double[] { 0, 0, 10 }));
		List<cgLayerEvent> layerEvents = new ArrayList<>();
		List<cgModelEvent> modelEvents = new ArrayList<>();
		layer.addLayerEventListener(layerEvents::add);
		model.addModelEventListener(modelEvents::add);

		// One visibility change gives one layer event and one model event. The model event wraps
		// the layer event, which in turn wraps the shape event.
		p.setVisible(false);
		assertEquals(1, layerEvents.size());
		assertEquals(1, modelEvents.size());
		cgLayerEvent fromLayer = (cgLayerEvent) modelEvents.get(0).getParameter();
		assertSame(layer, fromLayer.getSource());
		assertSame(p, ((cgShapeEvent) fromLayer.getParameter()).getSource());

		p.setVisible(true);
		p.setPoint(0, 1, 1);
		// The lists are never cleared, so these counts are running totals over the whole test.
		assertEquals(4, modelEvents.size());

		cgGraphicAttribute a = (cgGraphicAttribute) p.getAttribute();
		// Attribute changes notify only once setNotify(true) is called, and this one adds a single
		// model event.
		a.setNotify(true);
		a.setLineColor(Color.BLUE);
		assertEquals(5, modelEvents.size());

		// After notification is switched off on the model, the visibility change leaves both lists
		// at 5 entries.
		model.setNotification(false);
		p.setVisible(false);
		assertEquals(5, layerEvents.size());
		assertEquals(5, modelEvents.size());
	}
}
