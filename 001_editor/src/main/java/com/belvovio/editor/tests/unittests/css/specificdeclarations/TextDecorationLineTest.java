package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.e.l.c;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests for the {@link c} class.
 * 
 */
@Test
@Public
public class TextDecorationLineTest
{
	/**
	 * Each constant is checked against every flag and its text, so a change to any one of them
	 * fails here.
	 */
	@Test
	@Public
	public void test1()
	{
		c decoration;

		// "none" is the only constant here reported as default, and it sets none of the line
		// flags.
		decoration = c.Ca;
		msAssert.isTrue(decoration.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(decoration.bV()); // "Wrong IsInherit flag."
		msAssert.areEqual("none", decoration.getValue());
		msAssert.isFalse(decoration.isUnderline()); // "Wrong IsUnderline flag."
		msAssert.isFalse(decoration.hY()); // "Wrong IsOverline flag."
		msAssert.isFalse(decoration.hZ()); // "Wrong IsLineThrough flag."

		// "inherit" sets no line flag, so a keyword value never mixes with the line kinds.
		decoration = c.Cj;
		msAssert.isFalse(decoration.isDefault()); // "Wrong IsDefault flag."
		msAssert.isTrue(decoration.bV()); // "Wrong IsInherit flag."
		msAssert.areEqual("inherit", decoration.getValue());
		msAssert.isFalse(decoration.isUnderline()); // "Wrong IsUnderline flag."
		msAssert.isFalse(decoration.hY()); // "Wrong IsOverline flag."
		msAssert.isFalse(decoration.hZ()); // "Wrong IsLineThrough flag."

		decoration = c.Cd;
		msAssert.isFalse(decoration.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(decoration.bV()); // "Wrong IsInherit flag."
		msAssert.areEqual("overline", decoration.getValue());
		msAssert.isFalse(decoration.isUnderline()); // "Wrong IsUnderline flag."
		msAssert.isTrue(decoration.hY()); // "Wrong IsOverline flag."
		msAssert.isFalse(decoration.hZ()); // "Wrong IsLineThrough flag."

		// A combined value lists only the lines it has, always in the order underline, overline,
		// line-through, and each present word sets its flag.
		decoration = c.Cg;
		msAssert.isFalse(decoration.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(decoration.bV()); // "Wrong IsInherit flag."
		msAssert.areEqual("underline line-through", decoration.getValue());
		msAssert.isTrue(decoration.isUnderline()); // "Wrong IsUnderline flag."
		msAssert.isFalse(decoration.hY()); // "Wrong IsOverline flag."
		msAssert.isTrue(decoration.hZ()); // "Wrong IsLineThrough flag."

		decoration = c.Ci;
		msAssert.isFalse(decoration.isDefault()); // "Wrong IsDefault flag."
		msAssert.isFalse(decoration.bV()); // "Wrong IsInherit flag."
		msAssert.areEqual("underline overline line-through", decoration.getValue());
		msAssert.isTrue(decoration.isUnderline()); // "Wrong IsUnderline flag."
		msAssert.isTrue(decoration.hY()); // "Wrong IsOverline flag."
		msAssert.isTrue(decoration.hZ()); // "Wrong IsLineThrough flag."
	}
}
