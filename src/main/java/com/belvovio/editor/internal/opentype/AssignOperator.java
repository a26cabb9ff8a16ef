/*
 * combine returns the update unchanged; writeValue adds the value to the path's y at the index and
 * marks that point smooth.
 */
package com.belvovio.editor.internal.opentype;

public class AssignOperator extends BinaryDoubleOperation
{
	@Override
	public double combine(double current, double update)
	{
		return update;
	}

	@Override
	public void writeValue(BezierPath path, int index, double value)
	{
		path.ys[index] += value;
		path.smooth[index] = true;
	}
}
