package com.belvovio.editor.internal.c.a.i.internal.cubic;

/**
 Bell resampling filter (ResizeType.Bell): a quadratic B-spline of radius 1.5.
 */
public class BellFilter extends CubicFilter {
	public BellFilter()
	{
		this.setRadius(1.5);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		if (distance < 0.5)
			return 0.75 - distance * distance;

		// Weight is zero from distance 1.5 on, matching the radius set in the constructor.
		if (distance < 1.5)
		{
			double t = distance - 1.5;
			return 0.5 * t * t;
		}

		return 0.0;
	}
}
