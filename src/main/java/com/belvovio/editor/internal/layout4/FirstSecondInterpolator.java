/*
 * Redefines the four FloatOperator operations: add returns x, subtract the mean of x and y,
 * multiply y, divide y minus x.
 */
package com.belvovio.editor.internal.layout4;

final class FirstSecondInterpolator extends FloatOperator
{
	public FirstSecondInterpolator(boolean z)
	{
		super(z);
	}
	
	@Override
	protected final float computeAdd(float x, float y)
	{
		return x;
	}
	
	@Override
	protected final float computeSubtract(float x, float y)
	{
		// For x = 2 and y = 6 this gives 4.
		return (x + y) * 0.5f;
	}
	
	@Override
	protected final float computeMultiply(float x, float y)
	{
		return y;
	}
	
	@Override
	protected final float computeDivide(float x, float y)
	{
		return y - x;
	}
}
