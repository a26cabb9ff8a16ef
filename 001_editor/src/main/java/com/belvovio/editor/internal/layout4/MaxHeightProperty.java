/*
 * Declares the max-height property, passing CssValue.NONE and a matcher that accepts either
 * non-negative matcher or the NONE operand.
 */
package com.belvovio.editor.internal.layout4;

final class MaxHeightProperty extends ChoiceFieldBase
{
	MaxHeightProperty()
	{
		super ("max-height", false, CssValue.NONE, PropertyMatchers.anyOf(PropertyMatchers.nonNegativeMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher, PropertyMatchers.ofOperand(CssValue.NONE)));
	}
}
