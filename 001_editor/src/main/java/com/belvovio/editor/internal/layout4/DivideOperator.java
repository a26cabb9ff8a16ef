/*
 * Division for numeric field values that yields a field error when the divisor is zero.
 */
package com.belvovio.editor.internal.layout4;

final class DivideOperator extends LengthPairResolver 
{
	@Override
	protected final ResultValue combine(NumericFieldValue arg1, NumericFieldValue arg2)
	{
		ResultValue result = null;
		double divisor = arg2.doubleValue();
		if (divisor == 0.0D)
		{
			result = new FieldError("!Zero Divide");
		}
		else
		{
			// At least two places: 7 / 2 with no places gives 3.5 with 2 places, and 1.25 / 0.5
			// with 2 and 1 places gives 3.
			int fractionalDigits = Math.max(arg1.getDecimalPlaces() + arg2.getDecimalPlaces(), 2);
			result = NumericFieldValue.create(arg1, arg2, arg1.doubleValue() / divisor, fractionalDigits);
		}
		return result;
	}

	@Override
	final int getKind()
	{
		return 3;
	}
}
