/*
 * Declares the list-style-image property with default none, accepting none or a typeSixMatcher
 * operand.
 */
package com.belvovio.editor.internal.layout4;

final class ListStyleImageProperty extends ChoiceFieldBase
{
	ListStyleImageProperty()
	{
		super("list-style-image", true, CssValue.NONE,
				PropertyMatchers.anyOf(PropertyMatchers.ofOperand(CssValue.NONE), PropertyMatchers.typeSixMatcher));
	}
}
