/*
 * Computes a three-piece cubic kernel weight for a sample distance; the weight is the same for
 * either sign and is zero beyond distance 3, which matches the radius set in the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.cubic;

/**
 Wide cubic resampling filter.
 */
public class WideCubicFilter extends CubicFilter {
	public WideCubicFilter()
	{
		this.setRadius(3.0);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		double distSqr = distance * distance;
		// The weight is 1 at distance 0 and 0 at distances 1, 2 and 3, where neighbouring pieces
		// meet.
		if (distance <= 1.0)
			return (4.0f / 3.0f) * distSqr * distance - (7.0f / 3.0f) * distSqr + 1.0;
		else if (distance <= 2.0)
			return -(7.0f / 12.0f) * distSqr * distance + 3.0 * distSqr - (59.0f / 12.0f) * distance + 2.5;
		else if (distance <= 3.0)
			return (1.0f / 12.0f) * distSqr * distance - (2.0f / 3.0f) * distSqr + (21.0f / 12.0f) * distance - 1.5;

		return 0.0;
	}
}
