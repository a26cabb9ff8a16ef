/*
 * Declares the background-repeat choice property, with REPEAT as its initial value and the four
 * repeat keywords as its only accepted operands.
 */
package com.belvovio.editor.internal.layout4;

final class BackgroundRepeatProperty extends ChoiceFieldBase
{
	BackgroundRepeatProperty()
	{
		super("background-repeat", false,
			CssValue.REPEAT, // initial value
			PropertyMatchers.ofOperands(
			CssValue.REPEAT,
			CssValue.REPEAT_X,
			CssValue.REPEAT_Y,
			CssValue.NO_REPEAT));
	}
}
