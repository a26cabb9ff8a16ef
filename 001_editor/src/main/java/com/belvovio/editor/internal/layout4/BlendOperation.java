/*
 * Combines two numeric field values by subtracting the second argument from the first, and tags
 * the result with the larger of their two unit codes.
 */
package com.belvovio.editor.internal.layout4;

final class BlendOperation extends LengthPairResolver
{
	@Override
	protected final ResultValue combine(NumericFieldValue differentUnitSecond, NumericFieldValue differentUnitFirst)
	{
		int unit = Math.max(differentUnitSecond.getUnit(), differentUnitFirst.getUnit());
		return NumericFieldValue.create(differentUnitSecond, differentUnitFirst, (differentUnitSecond.doubleValue() - differentUnitFirst.doubleValue()), unit);
	}

	@Override
	final int getKind()
	{
		return 4;
	}
}
