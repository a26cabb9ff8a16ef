/*
 * Compares two numeric field values, giving a boolean that is true only when the first is strictly
 * smaller.
 */
package com.belvovio.editor.internal.layout4;

final class LessThanComparer extends LengthPairResolver
{
	@Override
	protected final ResultValue combine(NumericFieldValue col1, NumericFieldValue col2)
	{
		return new BooleanValue(col1.doubleValue() < col2.doubleValue());
	}

	@Override
	final int getKind()
	{
		return 6;
	}
}
