/*
 * Sets up line-height with default normal and a matcher that accepts normal or non-negative values
 * of types three, four or five. computeValue may first rewrite a lone type-5 percentage as a
 * type-4 length of xp's angle times the percentage over 100, then folds constants.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

final class LineHeightProperty extends ChoiceFieldBase
{
	LineHeightProperty()
	{
		super("line-height", true, CssValue.NORMAL, PropertyMatchers.anyOf(PropertyMatchers.ofOperand(CssValue.NORMAL), PropertyMatchers.nonNegativeTypeThreeMatcher, PropertyMatchers.nonNegativeTypeFourMatcher, PropertyMatchers.nonNegativeTypeFiveMatcher));
	}

	@Override
	protected final ItemSet computeValue(ItemSet v, ArcSegment xp)
	{
		// A single percentage is converted to a length of type 4.
		if (v.getCount() == 1 && v.first().getValueType() == 5 && !NumberUtil.isFinite(xp.getAngle()))
		{
			PercentValue z = (PercentValue)(v.first());
			
			double d = xp.getAngle() * z.getDoubleValue() / 100D;
			
			LengthValue length = new LengthValue(d, 4);
			
			v = new ItemSet(length);
		}
		
		// Anything else, such as two values, goes straight to foldConstant.
		return foldConstant(v, xp);
	}
}
