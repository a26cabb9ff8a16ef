/*
 * Each test takes a string and an expected flag from the data provider named in its annotation and
 * passes the string to i.bj. The test then checks whether that result is null against the flag.
 * Every test except checkAtInvalid first asserts that the result is null.
 */
package com.belvovio.editor.tests.unittests.css;

import com.belvovio.editor.htmlcss.css.b.i;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RadialGradientParsingTests
{
	@Test(dataProvider = "_checkAtInvalid")
	@Public
	public final void checkAtInvalid(String str, boolean expected)
	{
		// This only compares nullness with the flag, so rows that expect false pass here when i.bj
		// returns a non-null value.
		msAssert.areEqual(Boolean.valueOf(i.bj(str) == null), Boolean.valueOf(expected));
	}

	@Test(dataProvider = "_testEndingShapeColorsInvalid")
	@Public
	public final void testEndingShapeColorsInvalid(String str, boolean expected)
	{
		i rg = i.bj(str);
		// The message is built only for a non-null result, which avoids calling toString on null;
		// when this assertion fails, the message shows the object's text.
		msAssert.isNull(rg, rg == null ? "" : rg.toString());
		// This line is reached only after the null assertion above passes, so the result is null
		// here and the comparison holds only for rows whose flag is true.
		msAssert.areEqual(Boolean.valueOf(rg == null), Boolean.valueOf(expected));
	}

	@Test(dataProvider = "_testEndingShapePositionColorsInvalid")
	@Public
	public final void testEndingShapePositionColorsInvalid(String str, boolean expected)
	{
		i rg = i.bj(str);
		msAssert.isNull(rg, rg == null ? "" : rg.toString());
		msAssert.areEqual(Boolean.valueOf(rg == null), Boolean.valueOf(expected));
	}

	@Test(dataProvider = "_testEndingShapeSizeColorsInvalid1")
	@Public
	public final void testEndingShapeSizeColorsInvalid1(String str, boolean expected)
	{
		i rg = i.bj(str);
		msAssert.isNull(rg, rg == null ? "" : rg.toString());
		msAssert.areEqual(Boolean.valueOf(rg == null), Boolean.valueOf(expected));
	}

	@Test(dataProvider = "_testEndingShapeSizeColorsInvalid2")
	@Public
	public final void testEndingShapeSizeColorsInvalid2(String str, boolean expected)
	{
		i rg = i.bj(str);
		msAssert.isNull(rg, rg == null ? "" : rg.toString());
		msAssert.areEqual(Boolean.valueOf(rg == null), Boolean.valueOf(expected));
	}

	@Test(dataProvider = "_testEndingShapeSizePositionColorsInvalid")
	@Public
	public final void testEndingShapeSizePositionColorsInvalid(String str, boolean expected)
	{
		i rg = i.bj(str);
		msAssert.isNull(rg, rg == null ? "" : rg.toString());
		msAssert.areEqual(Boolean.valueOf(rg == null), Boolean.valueOf(expected));
	}
}
