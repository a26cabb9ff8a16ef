/*
 * Computes a piecewise cubic kernel weight for a sample distance; the weight is the same for
 * either sign and is zero from distance 2 on.
 */
package com.belvovio.editor.internal.c.a.i.internal.cubic;

public class MitchellFilter extends CubicFilter {
	private static final double OneThird = 1.0 / 3.0;

	public MitchellFilter()
	{
		this.setRadius(2.0);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		double distSqr = distance * distance;
		// Example: weight(0) is 5.333/6, about 0.889, and both pieces give about 0.056 at distance
		// 1.
		if (distance < 1.0)
			return (7.0 * (distance * distSqr) + -12.0 * distSqr + 5.3333333333333333333333333333333) / 6;
		else if (distance < 2.0)
			return (-(7.0 * OneThird) * (distance * distSqr) + 12.0 * distSqr + -20.0 * distance + (32.0 * OneThird)) / 6;

		return 0.0;
	}
}
