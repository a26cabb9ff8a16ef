/*
 * Compares doubles against a fixed absolute bound: two values differ, or one value exceeds it,
 * only when the gap or magnitude is strictly greater than the tolerance.
 */
package com.belvovio.editor.internal.shapes;

class AbsoluteTolerance extends DoubleComparer {
	private final double tolerance;

	public AbsoluteTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	@Override
	protected boolean differs(double x, double y) {
		return Math.abs(x - y) > tolerance;
	}

	@Override
	protected boolean exceeds(double value) {
		return Math.abs(value) > tolerance;
	}
}
