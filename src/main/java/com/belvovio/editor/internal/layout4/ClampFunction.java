/*
 * Clamps a value into the range from minValue to maxValue; the lower bound is tested first, so it
 * wins if the bounds are reversed.
 */
package com.belvovio.editor.internal.layout4;

final class ClampFunction implements TernaryDoubleFunction
{
	@Override
	public final double apply(double minValue, double value, double maxValue)
	{
		if (value < minValue)
		{
			return minValue;
		}
		
		if (value > maxValue)
		{
			return maxValue;
		}
		
		return value;
	}
}
