/*
 * A choice field whose values match either typeTwoMatcher or the TRANSPARENT operand; subclasses
 * give only the name.
 */
package com.belvovio.editor.internal.layout4;

abstract class DrawingFormatBase extends ChoiceFieldBase 
{
	protected DrawingFormatBase(String name) 
	{
		super(name, false, null, PropertyMatchers.anyOf
		(
				PropertyMatchers.typeTwoMatcher,
				PropertyMatchers.ofOperand(CssValue.TRANSPARENT)
		));
	}
}
