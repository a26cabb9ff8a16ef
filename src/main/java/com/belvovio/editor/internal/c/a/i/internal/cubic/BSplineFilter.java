/*
 * Computes the cubic B-spline kernel weight for a sample distance; the weight is the same for
 * either sign and is zero from distance 2 on.
 */
package com.belvovio.editor.internal.c.a.i.internal.cubic;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 BSpline resampling filter.
 */
public class BSplineFilter extends CubicFilter {
	public BSplineFilter()
	{
		this.setRadius(2.0);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		// Example: weight(0) is 2/3, and weight(1) is 1/6 from both pieces, so the pieces meet.
		if (distance < 1.0)
		{
			double distSqr = distance * distance;
			return 0.5 * distSqr * distance - distSqr + (2.0f / 3.0f);
		}
		else if (distance < 2.0)
			return MathUtils.pow(2.0 - distance, 3.0) / 6.0;

		return 0.0;
	}
}
