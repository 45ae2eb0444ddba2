/*
 * Checks cgRect built from corners in either order, its bottom and top edges, union and
 * intersection, intersectsRect taking origin and size, and a y-flipping cgTransformation mapping a
 * box to device space and back.
 */
package com.quavilio.jcarnac2d.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class cgRectTest
{
	@Test
	void cornersAreNormalisedAndBottomIsTheSmallerY()
	{
		// Corners (40, 30) and (10, 5) normalise to origin (10, 5) and size 30 by 25; cgRect
		// compares equal to a Rectangle2D.
		cgRect r = new cgRect(40, 30, 10, 5);
		assertEquals(new Rectangle2D.Double(10, 5, 30, 25), r);
		assertEquals(10, r.getLeft());
		assertEquals(40, r.getRight());
		assertEquals(5, r.getBottom());
		assertEquals(30, r.getTop());
	}

	@Test
	void unionGrowsInPlaceAndIntersectionIsTheOverlap()
	{
		cgRect a = new cgRect(0, 0, 10, 10);
		cgRect b = new cgRect(5, 5, 20, 15);
		// 0..10 and 5..20 by 5..15 overlap on 5..10 both ways.
		assertEquals(new Rectangle2D.Double(5, 5, 5, 5), a.intersection(b));
		a.union(b);
		assertEquals(new Rectangle2D.Double(0, 0, 20, 15), a);
	}

	@Test
	void intersectsRectTakesOriginAndSize()
	{
		cgRect r = new cgRect(0, 0, 10, 10);
		assertTrue(r.intersectsRect(9, 9, 5, 5));
		// read as corners (11,0)-(5,5) this box would overlap
		assertFalse(r.intersectsRect(11, 0, 5, 5));
		// Touching at x = 10 alone is not an overlap.
		assertFalse(r.intersectsRect(10, 0, 5, 5));
	}

	@Test
	void flippedTransformationMapsABoxAndBack()
	{
		// A 100 by 50 model box goes into a 200 by 100 device box, scale 2, with the first flag
		// set.
		cgTransformation tr = new cgTransformation(new cgRect(0, 0, 100, 50), new cgRect(0, 0, 200, 100), true, false);
		// device y = 100 - 2 * model y
		cgRect d = tr.transformRect(new cgRect(10, 10, 20, 30));
		assertEquals(new Rectangle2D.Double(20, 40, 20, 40), d);
		assertEquals(new Rectangle2D.Double(10, 10, 10, 20), tr.inverseTransform(d));
	}
}
