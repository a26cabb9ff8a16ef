/*
 * Base for one-dimensional curves: subclasses supply evaluate, and inverse finds x in [0,1] by
 * bisection between the end values, which relies on the curve being non-decreasing.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

/**
 * One-dimensional tone curve that can be evaluated and numerically inverted.
 */
public abstract class ToneCurve extends TagBase {
	protected float[] values = null;

	public void prepare() {
	}

	public abstract float evaluate(float x);

	public float inverse(float y) {
		return findInverse(y, 0f, evaluate(0f), 1f, evaluate(1f));
	}

	public abstract boolean isIdentity();

	// bisection search over [x_min, x_max]
	private float findInverse(float y, float x_min, float y_min, float x_max, float y_max) {
		// A target at or beyond an end value returns that end's x.
		if (y <= y_min)
			return x_min;
		if (y >= y_max)
			return x_max;

		// Once the interval is at most 1e-5 wide, the end with the closer y wins; y=0.3 between
		// 0.2 and 0.5 returns x_min.
		if ((x_max - x_min) <= 1e-5) {
			if (Math.abs(y - y_min) < Math.abs(y_max - y))
				return x_min;
			else
				return x_max;
		}

		float x_avg = 0.5f * (x_min + x_max);
		float y_avg = evaluate(x_avg);

		if (y <= y_avg)
			return findInverse(y, x_min, y_min, x_avg, y_avg);
		else
			return findInverse(y, x_avg, y_avg, x_max, y_max);
	}

	public float[] getValues() {
		return values;
	}

	public void setValues(float[] values) {
		this.values = values;
	}

}
