/*
 * Yields a boolean that is true when the first numeric value, read as a double, is at least the
 * second.
 */
package com.belvovio.editor.internal.layout4;

final class GreaterOrEqualOperator extends LengthPairResolver
{
	@Override
	protected final ResultValue combine(NumericFieldValue a, NumericFieldValue b)
	{
		return new BooleanValue(a.doubleValue() >= b.doubleValue());
	}

	@Override
	final int getKind()
	{
		return 6;
	}
}
