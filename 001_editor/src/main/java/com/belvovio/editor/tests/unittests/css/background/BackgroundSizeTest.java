/*
 * Checks f in two groups: the six predefined instances, each with its type code, default and bV
 * flags and keyword text, and instances built from one or two d sizes. c sets both sizes, f only
 * the first and g only the second. The unset side reports 0 from eJ or eK, its getter eL or eM
 * throws InvalidOperationException, and getValue prints "auto" in its place. The d fields are
 * inputs built once per test instance and reused across the tests.
 */
package com.belvovio.editor.tests.unittests.css.background;

import com.belvovio.editor.htmlcss.css.datatypes.d;
import com.belvovio.editor.htmlcss.css.e.a.f;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the f class functionality
 */
@Test
public class BackgroundSizeTest
{
	/**
	 * d.a takes a float amount and a byte unit code; the assertions below show this one printed as
	 * "5.5px".
	 */
	private final d pxSize = com.belvovio.editor.htmlcss.css.datatypes.d.a(5.5f, (byte)1);
	private final d ptSize = com.belvovio.editor.htmlcss.css.datatypes.d.a(6f, (byte)7);
	private final d cmSize = com.belvovio.editor.htmlcss.css.datatypes.d.a(7f, (byte)4);
	private final d mmSize = com.belvovio.editor.htmlcss.css.datatypes.d.a(70f, (byte)5);
	/**
	 * Percentages are built with d.b from an int amount, all with the same code; BackgroundTest
	 * builds them through d.a with floats and that same code.
	 */
	private final d percent10 = com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte)15);
	private final d percent20 = com.belvovio.editor.htmlcss.css.datatypes.d.b(20, (byte)15);
	private final d percent90 = com.belvovio.editor.htmlcss.css.datatypes.d.b(90, (byte)15);
	private final d percent100 = com.belvovio.editor.htmlcss.css.datatypes.d.b(100, (byte)15);

	/**
	* Tests the isDefault, bV, getType() and getValue() members on predefined values
	 */
	@Test
	@Public
	public void testPredefined()
	{
		f autoSize = f.sO;
		msAssert.isTrue(autoSize.isDefault());
		msAssert.isFalse(autoSize.bV());
		// auto reports type 0, the same code as the custom-size instances below, so getType alone
		// cannot tell auto from a custom size; isDefault can.
		msAssert.areEqual( (byte)0, autoSize.getType());
		msAssert.areEqual("auto", autoSize.getValue());

		f contain = f.sQ;
		msAssert.isFalse(contain.isDefault());
		msAssert.isFalse(contain.bV());
		msAssert.areEqual( (byte)2, contain.getType());
		msAssert.areEqual("contain", contain.getValue());

		f cover = f.sP;
		msAssert.isFalse(cover.isDefault());
		msAssert.isFalse(cover.bV());
		msAssert.areEqual( (byte)1, cover.getType());
		msAssert.areEqual("cover", cover.getValue());

		f inherit = f.sR;
		msAssert.isFalse(inherit.isDefault());
		// inherit, initial and unset are the only predefined instances with bV true, and their
		// type codes run 3 to 5.
		msAssert.isTrue( inherit.bV());
		msAssert.areEqual( (byte)3, inherit.getType());
		msAssert.areEqual("inherit", inherit.getValue());

		f initial = f.sS;
		msAssert.isFalse(initial.isDefault());
		msAssert.isTrue( initial.bV());
		msAssert.areEqual( (byte)4, initial.getType());
		msAssert.areEqual("initial", initial.getValue());

		f unset = f.sT;
		msAssert.isFalse(unset.isDefault());
		msAssert.isTrue( unset.bV());
		msAssert.areEqual( (byte)5, unset.getType());
		msAssert.areEqual("unset", unset.getValue());

		// A no-argument f is expected to equal sO, the default auto instance.
		msAssert.areEqual(autoSize, new f());

		msAssert.areNotEqual(autoSize, contain);
		msAssert.areNotEqual(autoSize, cover);
		msAssert.areNotEqual(autoSize, inherit);

		msAssert.areNotEqual(contain, cover);
		msAssert.areNotEqual(contain, inherit);

		msAssert.areNotEqual(cover, inherit);
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom1()
	{
		// Both sizes are set: eJ and eK each report 1, eL and eM return the inputs, and getValue
		// joins their texts with one space, first size then second.
		f size = f.c(pxSize, ptSize);
		msAssert.isFalse(size.isDefault());
		msAssert.isFalse(size.bV());
		msAssert.areEqual( (byte)0, size.getType());
		msAssert.areEqual( (byte)1, size.eJ());
		msAssert.areEqual( (byte)1, size.eK());
		msAssert.areEqual(pxSize, size.eL());
		msAssert.areEqual(ptSize, size.eM());
		msAssert.areEqual("5.5px 6pt", size.getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom2()
	{
		// Same shape as testCustom1 with two percentages; the "%" comes from the unit code the two
		// fields share.
		f size = f.c(percent10, percent20);
		msAssert.isFalse(size.isDefault());
		msAssert.isFalse(size.bV());
		msAssert.areEqual( (byte)0, size.getType());
		msAssert.areEqual( (byte)1, size.eJ());
		msAssert.areEqual( (byte)1, size.eK());
		msAssert.areEqual(percent10, size.eL());
		msAssert.areEqual(percent20, size.eM());
		msAssert.areEqual("10% 20%", size.getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom3()
	{
		// Each d serializes on its own, so "7cm" and "90%" keep their own units within one value.
		f size = f.c(cmSize, percent90);
		msAssert.isFalse(size.isDefault());
		msAssert.isFalse(size.bV());
		msAssert.areEqual( (byte)0, size.getType());
		msAssert.areEqual( (byte)1, size.eJ());
		msAssert.areEqual( (byte)1, size.eK());
		msAssert.areEqual(cmSize, size.eL());
		msAssert.areEqual(percent90, size.eM());
		msAssert.areEqual("7cm 90%", size.getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom4()
	{
		// A percentage first and a length second, the reverse of testCustom3: the printed order
		// follows the argument order, not the kind of unit.
		f size = f.c(percent100, mmSize);
		msAssert.isFalse(size.isDefault());
		msAssert.isFalse(size.bV());
		msAssert.areEqual( (byte)0, size.getType());
		msAssert.areEqual( (byte)1, size.eJ());
		msAssert.areEqual( (byte)1, size.eK());
		msAssert.areEqual(percent100, size.eL());
		msAssert.areEqual(mmSize, size.eM());
		msAssert.areEqual("100% 70mm", size.getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom5()
	{
		// f(...) fills only the first size; the final one-element array lets the anonymous
		// delegate read the instance.
		final f[] pxAuto = new f[] { f.f(pxSize) };
		msAssert.isFalse(pxAuto[0].isDefault());
		msAssert.isFalse(pxAuto[0].bV());
		msAssert.areEqual( (byte)0, pxAuto[0].getType());
		msAssert.areEqual( (byte)1, pxAuto[0].eJ());
		// eK of 0 marks the second size as unset, which is why eM throws below and getValue prints
		// "auto" second.
		msAssert.areEqual( (byte)0, pxAuto[0].eK());
		msAssert.areEqual(pxSize, pxAuto[0].eL());
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				// Assigned only to make the call happen inside the delegate.
				com.belvovio.editor.htmlcss.css.datatypes.d tmp = pxAuto[0].eM();
			};
		});
		msAssert.areEqual("5.5px auto", pxAuto[0].getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom6()
	{
		// Same shape as testCustom5, with a percentage as the first size.
		final f[] percentAuto = new f[] { f.f(percent10) };
		msAssert.isFalse(percentAuto[0].isDefault());
		msAssert.isFalse(percentAuto[0].bV());
		msAssert.areEqual( (byte)0, percentAuto[0].getType());
		msAssert.areEqual( (byte)1, percentAuto[0].eJ());
		msAssert.areEqual( (byte)0, percentAuto[0].eK());
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				com.belvovio.editor.htmlcss.css.datatypes.d tmp = percentAuto[0].eM();
			};
		});
		msAssert.areEqual("10% auto", percentAuto[0].getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom7()
	{
		// g(...) mirrors f(...): it fills only the second size, so eJ is 0, eL throws and "auto"
		// is printed first.
		final f[] autoPt = new f[] { f.g(ptSize) };
		msAssert.isFalse(autoPt[0].isDefault());
		msAssert.isFalse(autoPt[0].bV());
		msAssert.areEqual( (byte)0, autoPt[0].getType());
		msAssert.areEqual( (byte)0, autoPt[0].eJ());
		msAssert.areEqual( (byte)1, autoPt[0].eK());
		msAssert.areEqual(ptSize, autoPt[0].eM());
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				com.belvovio.editor.htmlcss.css.datatypes.d tmp = autoPt[0].eL();
			};
		});
		msAssert.areEqual("auto 6pt", autoPt[0].getValue());
	}

	/**
	* Tests the isDefault, bV, getType(), eJ, eK, eL, eM and getValue() members on custom value
	 */
	@Test
	@Public
	public void testCustom8()
	{
		// Percentage counterpart of testCustom7.
		final f[] autoPercent = new f[] { f.g(percent20) };
		msAssert.isFalse(autoPercent[0].isDefault());
		msAssert.isFalse(autoPercent[0].bV());
		msAssert.areEqual( (byte)0, autoPercent[0].getType());
		msAssert.areEqual( (byte)0, autoPercent[0].eJ());
		msAssert.areEqual( (byte)1, autoPercent[0].eK());
		msAssert.areEqual(percent20, autoPercent[0].eM());
		msAssert.throws_(InvalidOperationException.class, new TestDelegate()
		{
			@Override
			public void invoke()
			{
				com.belvovio.editor.htmlcss.css.datatypes.d tmp = autoPercent[0].eL();
			};
		});
		msAssert.areEqual("auto 20%", autoPercent[0].getValue());
	}
}
