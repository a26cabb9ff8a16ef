/*
 * Applies the CSS float property, whose values are left, right or none with none as the default,
 * to tables and shapes. A table takes its alignment from the first value and always gets text
 * wrapping 1. A shape that is not a horizontal rule changes only when its values are exactly left
 * or exactly right.
 */
package com.belvovio.editor.internal.layout4;

final class FloatHandler extends ChoiceFieldBase
{
	FloatHandler()
	{
		super("float", false, CssValue.NONE, PropertyMatchers.ofOperands(CssValue.LEFT, CssValue.RIGHT, CssValue.NONE));
	}

	@Override
	final void visitTable(ItemSet propertyValue, Table table) throws Exception
	{
		propertyValue.getCount();
		CssValue first;
		// Right gives alignment 2 and left gives 0; none, or any other first value, leaves the
		// table's alignment unchanged.
		if ((first = propertyValue.first()).isEqualTo(CssValue.RIGHT))
		{
			table.setAlignment(2);
		}
		else if (first.isEqualTo(CssValue.LEFT))
		{
			table.setAlignment(0);
		}

		table.setTextWrapping(1);
	}

	@Override
	final void leaveShape(ItemSet propertyValue, Shape shape)
	{
		// horizontal rules are left as they are
		if (shape.isHorizontalRule())
		{
			return;
		}

		// A set that holds both left and right, or holds none, matches neither branch and leaves
		// the shape untouched.
		if (propertyValue.containsOnly(CssValue.LEFT))
		{
			shape.setWrapType(2);
			shape.setShapeAttr(911, 1);
			shape.setRelativeVerticalPosition(3);
			shape.setAllowOverlap(false);
		}
		else if (propertyValue.containsOnly(CssValue.RIGHT))
		{
			shape.setWrapType(2);
			shape.setShapeAttr(911, 3);
			shape.setRelativeVerticalPosition(3);
			shape.setAllowOverlap(false);
		}
	}
}
