/*
 * Choice property named "box-sizing" whose operands are CONTENT_BOX, PADDING_BOX and BORDER_BOX,
 * with SEPARATE passed as its default.
 */
package com.belvovio.editor.internal.layout4;

final class BoxSizingProperty extends ChoiceFieldBase
{
	BoxSizingProperty()
	{
		super("box-sizing", true, CssValue.SEPARATE, PropertyMatchers.ofOperands(CssValue.CONTENT_BOX, CssValue.PADDING_BOX, CssValue.BORDER_BOX));
	}
}
