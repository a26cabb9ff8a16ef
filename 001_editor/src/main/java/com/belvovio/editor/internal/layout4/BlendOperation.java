package com.belvovio.editor.internal.layout4;

final class BlendOperation extends LengthPairResolver
{
	@Override
	protected final FieldResult2 combine(NumericFieldValue differentUnitSecond, NumericFieldValue differentUnitFirst)
	{
		int unit = Math.max(differentUnitSecond.getUnit(), differentUnitFirst.getUnit());
		return NumericFieldValue.create(differentUnitSecond, differentUnitFirst, (differentUnitSecond.doubleValue() - differentUnitFirst.doubleValue()), unit);
	}

	@Override
	final int getOperatorKind()
	{
		return 4;
	}
}
