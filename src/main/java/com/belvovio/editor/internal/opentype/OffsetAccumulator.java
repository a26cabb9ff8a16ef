/*
 * Adds the destination value to a path point's x and flags that point closed, and combine discards
 * the source value.
 */
package com.belvovio.editor.internal.opentype;

public class OffsetAccumulator extends BinaryDoubleOperation {
	@Override
	public double combine(double destVal, double srcVal) {
		return destVal;
	}

	@Override
	public void writeValue(BezierPath path, int index, double combVal) {
		path.xs[index] += combVal;
		path.closed[index] = true;
	}
}
