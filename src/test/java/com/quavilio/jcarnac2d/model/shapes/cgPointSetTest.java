/*
 * Tests the bounding boxes, point edits and path shape of point-based shapes, each built from a
 * point count and parallel x and y arrays. The box is checked for a flat polyline and for a
 * triangle turned a quarter turn. setPoint is checked for its events and its result on good and
 * bad indexes. A compressed polyline is checked to stay an open path after rotation.
 */
package com.quavilio.jcarnac2d.model.shapes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavilio.jcarnac2d.util.cgRect;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class cgPointSetTest
{
	@Test
	void boundingBoxSpansThePointsAndIsNeverEmpty()
	{
		// All three points share y = 7, so the points alone give a box of zero height; the test
		// requires a positive height and an overlap with another rect.
		cgPolyline flat = new cgPolyline(3, new double[] { 5, 1, 9 }, new double[] { 7, 7, 7 });
		cgRect b = flat.getBoundingBox(null);
		assertEquals(1, b.getLeft());
		assertEquals(9, b.getRight());
		assertEquals(7, b.getBottom());
		assertTrue(b.height > 0);
		assertTrue(new cgRect(0, 0, 10, 10).intersectsRect(b.x, b.y, b.width, b.height));

		cgPolygon tall = new cgPolygon(3, new double[] { 0, 2, 1 }, new double[] { 0, 0, 10 });
		// A quarter turn swaps the extents: 2 wide by 10 high becomes 10 wide by 2 high, compared
		// within 1e-6 because the rotation goes through float trigonometry.
		tall.rotate((float) (Math.PI / 2));
		b = tall.getBoundingBox(null);
		assertEquals(10, b.width, 1e-6);
		assertEquals(2, b.height, 1e-6);
	}

	@Test
	void setPointMovesOnePointAndTheBoxBetweenTwoInvalidations()
	{
		cgPolygon p = new cgPolygon(3, new double[] { 0, 10, 5 }, new double[] { 0, 0, 10 });
		// A one-element array lets the lambda increment a counter it captures.
		int[] events = { 0 };
		p.addShapeEventListener(e -> events[0]++);
		assertTrue(p.setPoint(2, 5, 20));
		assertEquals(2, events[0]);
		assertEquals(20, p.getYAt(2));
		assertEquals(20, p.getBoundingBox(null).getTop());
		assertTrue(p.setPoint(2, 5, 4));
		assertEquals(4, p.getBoundingBox(null).getTop());

		// Index 3 is one past the last of three points and -1 is before the first; both return
		// false and add no event, so the count stays at the 4 from the two good calls.
		assertFalse(p.setPoint(3, 1, 1));
		assertFalse(p.setPoint(-1, 1, 1));
		assertEquals(4, events[0]);
		assertEquals(0, p.getXAt(3));
	}

	private static List<Integer> segments(cgCompressedPolyline line)
	{
		List<Integer> types = new ArrayList<>();
		// currentSegment needs a six-double buffer, the most any segment type fills.
		for (PathIterator it = line.getPolyShape().getPathIterator(null); !it.isDone(); it.next())
			types.add(it.currentSegment(new double[6]));
		return types;
	}

	@Test
	void aCompressedPolylineIsAnOpenPathRotatedOrNot()
	{
		cgCompressedPolyline line = new cgCompressedPolyline(3, new double[] { 0, 10, 10 }, new double[] { 0, 0, 10 });
		// Move then two lines and no SEG_CLOSE means the path stays open.
		List<Integer> open = List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_LINETO);
		assertEquals(open, segments(line));
		line.rotate(0.5f);
		assertEquals(open, segments(line));
	}
}
