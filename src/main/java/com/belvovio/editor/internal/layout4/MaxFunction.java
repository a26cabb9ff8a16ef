/*
 * Returns the larger of two doubles; on a tie, right is returned.
 */
package com.belvovio.editor.internal.layout4;

final class MaxFunction implements BinaryDoubleOperator
{
	@Override
	public final double apply(double left, double right)
	{
		if (left > right)
			return left;

		return right;
	}

}
