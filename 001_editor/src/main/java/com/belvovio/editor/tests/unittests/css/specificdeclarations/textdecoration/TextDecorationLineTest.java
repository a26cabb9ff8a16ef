/*
 * Walks the TextDecorationLine constants and checks, for each one, its default and global flags,
 * its keyword string and its underline, overline and line-through flags.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TextDecorationLineTest
{
	@Test
	@Public
	public final void test1()
	{
		// Arrange
		TextDecorationLine lineTestTarget;
		// Act
		lineTestTarget = TextDecorationLine.NONE;
		// Assert
		msAssert.isTrue(lineTestTarget.isDefault());
		msAssert.isFalse(lineTestTarget.isGlobal());
		msAssert.areEqual("none", lineTestTarget.getValue());
		msAssert.isFalse(lineTestTarget.isUnderline());
		msAssert.isFalse(lineTestTarget.isOverline());
		msAssert.isFalse(lineTestTarget.isLineThrough());
		lineTestTarget = TextDecorationLine.INHERIT;
		// INHERIT is global and not default, and like NONE it sets no line flags.
		msAssert.isFalse(lineTestTarget.isDefault());
		msAssert.isTrue(lineTestTarget.isGlobal());
		msAssert.areEqual("inherit", lineTestTarget.getValue());
		msAssert.isFalse(lineTestTarget.isUnderline());
		msAssert.isFalse(lineTestTarget.isOverline());
		msAssert.isFalse(lineTestTarget.isLineThrough());
		lineTestTarget = TextDecorationLine.OVERLINE;
		msAssert.isFalse(lineTestTarget.isDefault());
		msAssert.isFalse(lineTestTarget.isGlobal());
		msAssert.areEqual("overline", lineTestTarget.getValue());
		msAssert.isFalse(lineTestTarget.isUnderline());
		msAssert.isTrue(lineTestTarget.isOverline());
		msAssert.isFalse(lineTestTarget.isLineThrough());
		// For a combined constant, getValue joins the keywords with single spaces in the order
		// underline, overline, line-through, and the flag for each listed keyword is true.
		lineTestTarget = TextDecorationLine.UNDERLINE_LINE_THROUGH;
		msAssert.isFalse(lineTestTarget.isDefault());
		msAssert.isFalse(lineTestTarget.isGlobal());
		msAssert.areEqual("underline line-through", lineTestTarget.getValue());
		msAssert.isTrue(lineTestTarget.isUnderline());
		msAssert.isFalse(lineTestTarget.isOverline());
		msAssert.isTrue(lineTestTarget.isLineThrough());
		// With all three keywords present, all three flags are true.
		lineTestTarget = TextDecorationLine.UNDERLINE_OVERLINE_LINE_THROUGH;
		msAssert.isFalse(lineTestTarget.isDefault());
		msAssert.isFalse(lineTestTarget.isGlobal());
		msAssert.areEqual("underline overline line-through", lineTestTarget.getValue());
		msAssert.isTrue(lineTestTarget.isUnderline());
		msAssert.isTrue(lineTestTarget.isOverline());
		msAssert.isTrue(lineTestTarget.isLineThrough());
	}
}
