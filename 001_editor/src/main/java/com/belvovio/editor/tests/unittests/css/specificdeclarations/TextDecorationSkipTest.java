package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.e.l.d;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests for the {@link d} class.
 * 
 */
@Test
@Public
public class TextDecorationSkipTest
{
	/**
	 * Each value is checked by its text, by its flags and by equality, often against a freshly
	 * constructed d.
	 */
	@Test
	@Public
	public void test()
	{
		d skip;
		d skip2;

		skip = d.Cn;
		msAssert.areEqual("objects", skip.getValue()); // "Wrong SkipCssValue."
		msAssert.isTrue(skip.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(skip.bV()); // "Wrong IsInherit flag"
		// A d built with no arguments equals the "objects" constant, so "objects" is the default
		// value.
		msAssert.areEqual(skip, new d()); // "Wrong equality by = sign."
		msAssert.isTrue(skip.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip.ii()); // "Wrong IsBoxDecoration flag"

		skip = d.Cp;
		msAssert.areEqual("inherit", skip.getValue()); // "Wrong SkipCssValue."
		msAssert.isFalse(skip.isDefault()); // "Wrong IsDefault flag."
		msAssert.isTrue(skip.bV()); // "Wrong IsInherit flag"
		msAssert.areNotEqual(d.Cn, skip); // "Wrong non-equality by = sign."
		msAssert.isFalse(skip.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip.ii()); // "Wrong IsBoxDecoration flag"

		// "initial" and "unset" also return true from bV, like "inherit", yet each is unequal to
		// the others. Equality therefore depends on more than that flag.
		skip2 = d.Cq;
		msAssert.areEqual("initial", skip2.getValue()); // "Wrong SkipCssValue."
		msAssert.isFalse(skip2.isDefault()); // "Wrong IsDefault flag."
		msAssert.isTrue(skip2.bV()); // "Wrong IsInherit flag"
		msAssert.areNotEqual(skip, skip2); // "Wrong non-equality by = sign."
		msAssert.isFalse(skip2.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip2.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip2.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip2.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip2.ii()); // "Wrong IsBoxDecoration flag"

		skip = d.Cr;
		msAssert.areEqual("unset", skip.getValue()); // "Wrong SkipCssValue."
		msAssert.isFalse(skip.isDefault()); // "Wrong IsDefault flag."
		msAssert.isTrue(skip.bV()); // "Wrong IsInherit flag"
		msAssert.areNotEqual(skip2, skip); // "Wrong non-equality by = sign."
		msAssert.isFalse(skip.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip.ii()); // "Wrong IsBoxDecoration flag"

		// "none" sets no skip flag and is not the default, so it is unequal to a fresh d.
		skip = d.Co;
		msAssert.areEqual("none", skip.getValue()); // "Wrong SkipCssValue."
		msAssert.isFalse(skip.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(skip.bV()); // "Wrong IsInherit flag"
		msAssert.areNotEqual(skip, new d()); // "Wrong non-equality by = sign."
		msAssert.isFalse(skip.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip.ii()); // "Wrong IsBoxDecoration flag"

		// The arguments follow the flag order ic, ie, ig, ih, ii. The text lists only the set
		// parts, in that order: true, false, true, false, true gives "objects ink box-decoration".
		skip2 = d.a(true, false, true, false, true);
		msAssert.areEqual("objects ink box-decoration", skip2.getValue()); // "Wrong SkipCssValue."
		msAssert.isFalse(skip2.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(skip2.bV()); // "Wrong IsInherit flag"
		msAssert.isTrue(skip2.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip2.ie()); // "Wrong IsSpaces flag"
		msAssert.isTrue(skip2.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip2.ih()); // "Wrong IsEdges flag"
		msAssert.isTrue(skip2.ii()); // "Wrong IsBoxDecoration flag"

		// Setting only the first flag builds a value equal to the default constant, with isDefault
		// true.
		skip = d.a(true, false, false, false, false);
		msAssert.areEqual("objects", skip.getValue()); // "Wrong SkipCssValue."
		msAssert.isTrue(skip.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(skip.bV()); // "Wrong IsInherit flag"
		msAssert.areEqual(skip, new d());
		msAssert.isTrue(skip.ic()); // "Wrong IsObjects flag"
		msAssert.isFalse(skip.ie()); // "Wrong IsSpaces flag"
		msAssert.isFalse(skip.ig()); // "Wrong IsInk flag"
		msAssert.isFalse(skip.ih()); // "Wrong IsEdges flag"
		msAssert.isFalse(skip.ii()); // "Wrong IsBoxDecoration flag"
	}
}
