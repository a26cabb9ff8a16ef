/*
 * Defines the visibility choice property, defaulting to VISIBLE and accepting VISIBLE, HIDDEN or
 * COLLAPSE.
 */
package com.belvovio.editor.internal.layout4;

final class VisibilityProperty extends ChoiceFieldBase
{
	VisibilityProperty()
	{
		super("visibility", true, CssValue.VISIBLE, PropertyMatchers.ofOperands(CssValue.VISIBLE, CssValue.HIDDEN, CssValue.COLLAPSE));
	}
}
