/*
 * Parses a background-position value from a list of CSS values. It accepts a horizontal value
 * alone or a horizontal value followed by a vertical one, and both axes default to 0%. evaluate
 * picks the longest form that fits at the given index and reports through valuesConsumed how many
 * values it used; computeValues turns the chosen values into a pair.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class BackgroundPositionProperty extends FormulaFunction
{
	BackgroundPositionProperty()
	{
		super("background-position", false, new BidiRunPair(CssValue.ZERO_PERCENT, CssValue.ZERO_PERCENT));
	}

	@Override
	final StyleDeclaration evaluate(CssSource args, int i, boolean importantOnly, boolean first,
			RefInt valuesConsumed)
	{
		// Reset first so that every return yielding null reports zero consumed values.
		valuesConsumed.set(0);

		if (i >= args.getCount())
			return null;

		StyleDeclaration arg = null;
		// The two-value form is tried first: for "left top" both checks pass and 2 values are
		// consumed.
		if (isHorizontalPosition(args.get(i)))
		{
			if ((i + 1 < args.getCount()) && isVerticalPosition(args.get(i + 1)))
			{
				arg = evaluateArguments(new CssSource(args.get(i), args.get(i + 1)), importantOnly, first);
				if (arg != null)
					valuesConsumed.set(2);
			}
		}

		// Fallback for a lone horizontal value or a failed pair. With "right left", left is not
		// vertical, so only "right" is evaluated and 1 is reported.
		if (arg == null && isHorizontalPosition(args.get(i)))
		{
			arg = evaluateArguments(new CssSource(new CssValue[] { args.get(i) }), importantOnly, first);
			if (arg != null)
				valuesConsumed.set(1);
		}

		return arg;
	}

	@Override
	final StyleDeclaration createEmptyResult(boolean importantOnly)
	{
		return new NamedPart(getName(), new BidiRunPair(CssValue.INHERIT, CssValue.INHERIT), importantOnly);
	}

	@Override
	protected final ItemSet computeValues(CssSource values, boolean importantOnly)
	{
		BidiRunPair pair = null;
		switch (values.getCount())
		{
			case 1:
				// A single value gets CENTER as its vertical part, so "left" becomes (left,
				// center). Counts other than 1 or 2 return null.
				if (isHorizontalPosition(values.get(0)))
					pair = new BidiRunPair(values.get(0), CssValue.CENTER);
				break;
			case 2:
				if (isHorizontalPosition(values.get(0)) && isVerticalPosition(values.get(1)))
					pair = new BidiRunPair(values.get(0), values.get(1));
				break;
			default:
				break;
		}
		;

		return pair;
	}

	private static boolean isHorizontalPosition(CssValue m)
	{
		// CENTER and value types 3, 4 and 5 pass on both axes, so "center center" is valid.
		return m.getValueType() == 4 || m.getValueType() == 5 || m.isEqualTo(CssValue.LEFT) ||
				m.isEqualTo(CssValue.CENTER) || m.isEqualTo(CssValue.RIGHT) || m.getValueType() == 3;
	}

	private static boolean isVerticalPosition(CssValue m)
	{
		return m.getValueType() == 4 || m.getValueType() == 5 || m.isEqualTo(CssValue.TOP) ||
				m.isEqualTo(CssValue.CENTER) || m.isEqualTo(CssValue.BOTTOM) || m.getValueType() == 3;
	}
}
