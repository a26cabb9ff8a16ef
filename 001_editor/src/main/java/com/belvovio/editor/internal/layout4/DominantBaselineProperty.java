/*
 * Defines the dominant-baseline property with auto as its default and nine keyword operands for
 * matching.
 */
package com.belvovio.editor.internal.layout4;

final class DominantBaselineProperty extends ChoiceFieldBase
{
	DominantBaselineProperty()
	{
		super("dominant-baseline",
				true,
				CssValue.AUTO,
				PropertyMatchers.ofOperands(CssValue.AUTO, CssValue.TEXT_BOTTOM, CssValue.ALPHABETIC,
						CssValue.IDEOGRAPHIC, CssValue.MIDDLE, CssValue.CENTRAL, CssValue.MATHEMATICAL,
						CssValue.HANGING, CssValue.TEXT_TOP));
	}
}
