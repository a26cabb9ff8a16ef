package com.belvovio.editor.internal.layout4;

/**
 * Compares two numeric values for less than or equal.
 */
final class LessOrEqualComparison extends LengthPairResolver
{
	/**
	 * Evaluates the logical condition _x_ &lt;= _y_, where _x_ and _y_ are provided as simple numeric types.
	 * 
	 * @param x A numeric representation of the field operand _x_.
	 * @param y A numeric representation of the field operand _y_.
	 * @return The result of the logical condition _x_ &lt;= _y_.
	 */
	@Override
	protected final ResultValue combine(NumericFieldValue x, NumericFieldValue y)
	{
		// Both sides are compared as doubles; equal values give true, and NaN on either side gives
		// false.
		return new BooleanValue(x.doubleValue() <= y.doubleValue());
	}

	/**
	 * Gets the condition kind.
	 * 
	 * @return The condition kind.
	 */
	@Override
	final int getKind()
	{
		return 6;
	}
}
