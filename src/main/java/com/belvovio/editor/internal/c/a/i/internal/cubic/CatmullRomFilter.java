/*
 * Computes the Catmull-Rom cubic kernel weight for a sample distance; the weight is the same for
 * either sign and is zero beyond distance 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.cubic;

/**
 Catmull-Rom resampling filter.
 */
public class CatmullRomFilter extends CubicFilter {
	public CatmullRomFilter()
	{
		this.setRadius(2.0);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		double distSqr = distance * distance;
		// The weight is 1 at distance 0 and 0 at distances 1 and 2.
		if (distance <= 1.0)
			return 1.5 * distSqr * distance - 2.5 * distSqr + 1.0;
		else if (distance <= 2.0)
			return -0.5 * distSqr * distance + 2.5 * distSqr - 4.0 * distance + 2.0;

		return 0.0;
	}
}
