/*
 * Parses stroke-dasharray values into a DefaultValueRule, and contributes no declaration when
 * evaluated.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class StrokeDasharrayHandler extends FormulaFunction
{
	StrokeDasharrayHandler()
	{
		super("stroke-dasharray", true, DefaultValueRule.DEFAULT_INSTANCE);
	}

	@Override
	protected final ItemSet computeValues(CssSource values, boolean allowMultiple)
	{
		DefaultValueRule rule;
		// A lone none maps to the shared default rule; an empty list, or any item of another value
		// type, yields null. For example, types [3, 7, 4] give a rule over [3, 4], while [3, 2]
		// stops at the second item and yields null.
		if (values.getCount() == 1 && values.getItem(0).isEqualTo(CssValue.NONE))
		{
			rule = DefaultValueRule.DEFAULT_INSTANCE;
		}
		else if (values.getCount() > 0)
		{
			// Only value types 3, 4, 5 and 7 are accepted; type 7 items are left out
			boolean valid = true;
			CssSource filtered = new CssSource();
			for (CssValue value : values)
			{
				CssValue item = value;
				if (!(valid &= (item.getValueType() == 3 || item.getValueType() == 4 || item.getValueType() == 5 || item.getValueType() == 7)))
					break;

				if (item.getValueType() != 7)
					filtered.add(item);
			}

			rule = valid ? new DefaultValueRule(filtered) : null;
		}
		else
		{
			rule = null;
		}

		return rule;
	}

	@Override
	final StyleDeclaration evaluate(CssSource values, int index, boolean percent, boolean deviceAdjust, RefInt length)
	{
		length.set(0);
		return null;
	}
}
