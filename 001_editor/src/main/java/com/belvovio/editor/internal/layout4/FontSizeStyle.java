/*
 * Defines the font-size property with medium as its default, accepting size keywords or
 * non-negative values through the matchers. computeValue first resolves a single value with
 * resolveKeyword. It then converts a relative length to an absolute size, using the arc's start
 * and the font size of its end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class FontSizeStyle extends ChoiceFieldBase
{
	FontSizeStyle()
	{
		super("font-size", true, CssValue.MEDIUM, PropertyMatchers.anyOf(PropertyMatchers.ofOperands(CssValue.XX_SMALL, CssValue.X_SMALL, CssValue.SMALL, CssValue.MEDIUM, CssValue.XX_LARGE, CssValue.X_LARGE, CssValue.LARGE, CssValue.XXX_LARGE, CssValue.LARGER, CssValue.SMALLER), PropertyMatchers.nonNegativeMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher));
	}
	
	@Override
	protected final ItemSet computeValue(ItemSet items, ArcSegment arc)
	{
		ItemSet result = items;
		// A list of more than one item is returned as given.
		if (items.getCount() == 1)
		{
			CssValue value = items.first();
			CssValue resolved = resolveKeyword(value);
			if (!MapUtil.sameValue(resolved, value))
			{
				result = new ItemSet(resolved);
			}
			LengthValue lengthValue;
			if ((lengthValue = MapUtil.getAs(result.first(), LengthValue.class)) != null)
			{
				if (lengthValue.isRelativeUnit())
				{
					double size;
					// If convertLength returns -Double.MAX_VALUE, the resolved value is kept; any
					// other result replaces it as a length with unit code 4.
					if (!NumberUtil.isEqual(size = CssValueConverter.convertLength(lengthValue, arc.getStart(), CssValueConverter.fontSizeOfStyle(arc.getEnd())), -Double.MAX_VALUE))
					{
						result = new ItemSet(new LengthValue(size, 4));
					}
				}
			}
		}
		return result;
	}
	
	private static CssValue resolveKeyword(CssValue value)
	{
		double size = -1.0;
		CssValue result = value;

		// Only value types 5 and 0 are rewritten, and other types return unchanged. Example: a
		// percent of 150 becomes a length of 1.5 with unit code 7.
		switch (value.getValueType())
		{
			case 5:
			{
				PercentValue percent;
				size = (percent = (PercentValue)value).getDoubleValue() / 100.0;
				result = new LengthValue(size, 7);
				break;
			}
			case 0:
			{
				if (value.isEqualTo(CssValue.XX_SMALL))
				{
					size = 7.0;
				}
				else if (value.isEqualTo(CssValue.X_SMALL))
				{
					size = 7.5;
				}
				else if (value.isEqualTo(CssValue.SMALL))
				{
					size = 10.0;
				}
				else if (value.isEqualTo(CssValue.MEDIUM))
				{
					size = 12.0;
				}
				else if (value.isEqualTo(CssValue.LARGE))
				{
					size = 13.5;
				}
				else if (value.isEqualTo(CssValue.X_LARGE))
				{
					size = 18.0;
				}
				else if (value.isEqualTo(CssValue.XX_LARGE))
				{
					size = 24.0;
				}
				else if (value.isEqualTo(CssValue.XXX_LARGE))
				{
					size = 36.0;
				}
				else if (value.isEqualTo(CssValue.LARGER))
				{
					result = new LengthValue(1.2, 7);
				}
				else if (value.isEqualTo(CssValue.SMALLER))
				{
					result = new LengthValue(0.8333333333333334, 7);
				}
				// Only absolute keywords set size. larger and smaller leave it at -1, so their
				// unit-7 factors of 1.2 and 1/1.2 survive, and an unmatched keyword returns
				// unchanged. Example: medium gives 12.0 with unit code 4.
				if (size > 0.0)
				{
					result = new LengthValue(size, 4);
				}
				break;
			}
		}
		return result;
	}
}
