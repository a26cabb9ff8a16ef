/*
 * Keeps lhs for add and rhs for subtract, while multiply and divide work from the difference
 * between the two sides.
 */
package com.belvovio.editor.internal.layout4;

final class SymmetricCombinator extends FloatOperator
{
	public SymmetricCombinator(boolean attributes)
	{
		super(attributes);
	}

	@Override
	protected final float computeAdd(float lhs, float rhs)
	{
		return lhs;
	}

	@Override
	protected final float computeSubtract(float lhs, float rhs)
	{
		return rhs;
	}

	@Override
	protected final float computeMultiply(float lhs, float rhs)
	{
		// Reflects lhs about rhs: lhs 3 and rhs 5 give 7, and divide gives 2 × (5 − 3) = 4.
		return lhs + (rhs - lhs) * 2;
	}

	@Override
	protected final float computeDivide(float lhs, float rhs)
	{
		return (rhs - lhs) * 2;
	}
}
