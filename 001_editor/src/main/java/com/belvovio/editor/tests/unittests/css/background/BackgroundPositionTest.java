/*
 * Checks that d.k, given a horizontal and a vertical keyword, yields getValue text that joins them
 * with one space, for all nine pairs of left/center/right with top/center/bottom.
 */
package com.belvovio.editor.tests.unittests.css.background;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the d class functionality
 */
@Test
public class BackgroundPositionTest
{

	/**
	* Tests the k and getValue
	 */
	@Test
	@Public
	public void test()
	{
		// In every case here the horizontal keyword is passed first and printed first, so a change
		// that swapped the order would fail this "left top" check at once.
		msAssert.areEqual("left top", com.belvovio.editor.htmlcss.css.e.a.d.k("left", "top").getValue());
		msAssert.areEqual("left center", com.belvovio.editor.htmlcss.css.e.a.d.k("left", "center").getValue());
		msAssert.areEqual("left bottom", com.belvovio.editor.htmlcss.css.e.a.d.k("left", "bottom").getValue());

		msAssert.areEqual("center top", com.belvovio.editor.htmlcss.css.e.a.d.k("center", "top").getValue());
		msAssert.areEqual("center center", com.belvovio.editor.htmlcss.css.e.a.d.k("center", "center").getValue());
		msAssert.areEqual("center bottom", com.belvovio.editor.htmlcss.css.e.a.d.k("center", "bottom").getValue());

		msAssert.areEqual("right top", com.belvovio.editor.htmlcss.css.e.a.d.k("right", "top").getValue());
		msAssert.areEqual("right center", com.belvovio.editor.htmlcss.css.e.a.d.k("right", "center").getValue());
		msAssert.areEqual("right bottom", com.belvovio.editor.htmlcss.css.e.a.d.k("right", "bottom").getValue());
	}
}
