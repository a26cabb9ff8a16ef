/*
 * Choice field for the text-indent property, defaulting to a zero length.
 */
package com.belvovio.editor.internal.layout4;

final class TextIndentField extends ChoiceFieldBase
{
	TextIndentField()
	{
		super("text-indent", true, CssValue.ZERO_LENGTH, PropertyMatchers.anyOf(PropertyMatchers.typeFiveMatcher, PropertyMatchers.anyFlagMatcher));
	}
}
