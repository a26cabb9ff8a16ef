/*
 * Direction choice field: default LTR, accepting only the LTR and RTL operands.
 */
package com.belvovio.editor.internal.layout4;

final class DirectionAttribute extends ChoiceFieldBase
{
	DirectionAttribute()
	{
		super("direction", true, CssValue.LTR, PropertyMatchers.ofOperands(CssValue.LTR, CssValue.RTL));
	}
}
