/*
 * Checks that the b constants and one b built from a color report the expected flags, byte code
 * and CSS keyword text, and that reading rQ twice gives the same object.
 */
package com.belvovio.editor.tests.unittests.css.background;

import com.belvovio.editor.htmlcss.css.datatypes.a_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the b class functionality
 */
@Test
public class BackgroundColorTest
{

	/**
	* Tests the cl, isDefault, bV, getValue and a members
	 */
	@Test
	@Public
	public void test()
	{
		com.belvovio.editor.htmlcss.css.e.a.b transparent = com.belvovio.editor.htmlcss.css.e.a.b.rQ;
		msAssert.areEqual( (byte)16, transparent.cl());
		msAssert.isTrue( transparent.isDefault());
		msAssert.isFalse( transparent.bV());
		msAssert.areEqual("transparent", transparent.getValue());

		com.belvovio.editor.htmlcss.css.e.a.b currentColor = com.belvovio.editor.htmlcss.css.e.a.b.rR;
		msAssert.areEqual("currentColor", currentColor.getValue());

		msAssert.areEqual("inherit", com.belvovio.editor.htmlcss.css.e.a.b.rS.getValue());
		msAssert.areEqual("initial", com.belvovio.editor.htmlcss.css.e.a.b.rT.getValue());
		msAssert.areEqual("unset", com.belvovio.editor.htmlcss.css.e.a.b.rU.getValue());

		// Alpha 128 on the 0–255 scale is written as the fraction 128/255 = 0.501960784313725, not
		// as the raw byte.
		com.belvovio.editor.htmlcss.css.e.a.b rgbaColor = com.belvovio.editor.htmlcss.css.e.a.b.b(a_2.e((int)255, (int)255, (int)255, (int)128));
		msAssert.areEqual("rgba(255, 255, 255, 0.501960784313725)", rgbaColor.getValue());
		// With a fresh default context, a(...) puts the property name before the getValue text and
		// ends with a semicolon and a space.
		msAssert.areEqual("background-color: rgba(255, 255, 255, 0.501960784313725); ", rgbaColor.a(new com.belvovio.editor.htmlcss.b.e()));

		// This is a reference comparison, so rQ must hand out the same instance each time it is
		// read.
		msAssert.isTrue(transparent == com.belvovio.editor.htmlcss.css.e.a.b.rQ);
		msAssert.isTrue(transparent != currentColor);
	}
}
