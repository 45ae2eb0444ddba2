/*
 * Runs the numeric major/minor, logarithmic and date tick generators over a fixed range and checks
 * the values, positions, grades and first/last types they report. Each test walks one reset with
 * hasNext and next, then reads the other getters for the tick just returned.
 */
package com.quavilio.util.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.jupiter.api.Test;

class TickGeneratorsTest
{
	@Test
	void majorMinorGivesMajorsAtTheStepAndMinorsBetween()
	{
		TickGenerator gen = new NumericMajorMinorTickGenerator(10, 2);
		gen.reset(0, 100, 0, 100, 1);
		int major = 0, minor = 0;
		double first = Double.NaN, last = Double.NaN;
		while (gen.hasNext())
		{
			Object value = gen.next();
			if (gen.getTickGrade() == TickGenerator.TICK_MAJOR)
			{
				major++;
				assertEquals(gen.getTickPosition(), ((Double) value).doubleValue(), 1e-9);
			}
			else
				minor++;
			if (gen.getTickType() == TickGenerator.TICK_FIRST)
				first = gen.getTickPosition();
			if (gen.getTickType() == TickGenerator.TICK_LAST)
				last = gen.getTickPosition();
		}
		assertEquals(11, major);
		// A step of 10 over 0..100 gives 11 majors, and 40 minors means four between each of the
		// ten pairs.
		assertEquals(40, minor);
		assertEquals(0, first);
		assertEquals(100, last);
	}

	@Test
	void logGivesEachDecadeWithItsIntermediates()
	{
		TickGenerator gen = new NumericLogTickGenerator();
		gen.reset(0, 2, 0, 2, 1);
		List values = new ArrayList();
		int major = 0;
		while (gen.hasNext())
		{
			double v = ((Double) gen.next()).doubleValue();
			values.add(Double.valueOf(v));
			// Positions are the log10 of the values, so the range 0..2 spans the decades 1, 10 and
			// 100.
			assertEquals(Math.log10(v), gen.getTickPosition(), 1e-9);
			if (gen.getTickGrade() == 1)
				major++;
		}
		// Nine values per decade, 1..9 and 10..90, plus the closing 100 make 19; the majors are 1,
		// 10 and 100.
		assertEquals(19, values.size());
		assertEquals(2.0, ((Double) values.get(1)).doubleValue(), 1e-9);
		assertEquals(20.0, ((Double) values.get(10)).doubleValue(), 1e-9);
		assertEquals(100.0, ((Double) values.get(18)).doubleValue(), 1e-9);
		assertEquals(3, major);
	}

	/** The month/day@position of each tick of a one-unit date generator over 0..stop. */
	private static String dates(Calendar origin, int field, double stop)
	{
		TickGenerator gen = new DateTickGenerator(origin, field, 1);
		gen.reset(0, stop, 0, stop, 1);
		Calendar c = new GregorianCalendar();
		List days = new ArrayList();
		while (gen.hasNext())
		{
			c.setTime((Date) gen.next());
			// Calendar.MONTH is zero-based, so 1/1 is the first day of the second month.
			days.add(c.get(Calendar.MONTH) + "/" + c.get(Calendar.DAY_OF_MONTH) + "@" + gen.getTickPosition());
		}
		return days.toString();
	}

	@Test
	void dateGivesOneDateAStep()
	{
		assertEquals("[0/30@0.0, 0/31@1.0, 1/1@2.0, 1/2@3.0]",
			dates(new GregorianCalendar(2000, Calendar.JANUARY, 30), Calendar.DAY_OF_MONTH, 3));
		// a month step keeps the origin's day after a short month
		assertEquals("[0/31@0.0, 1/28@1.0, 2/31@2.0]",
			dates(new GregorianCalendar(2001, Calendar.JANUARY, 31), Calendar.MONTH, 2));
	}
}
