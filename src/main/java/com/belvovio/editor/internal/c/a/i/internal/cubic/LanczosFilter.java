/*
 * Computes the Lanczos kernel weight sinc(d)·sinc(d/3) for distances under 3, where sinc(x) is
 * sin(πx)/(πx), and returns zero beyond that.
 */
package com.belvovio.editor.internal.c.a.i.internal.cubic;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 Lanczos resampling filter.
 */
public class LanczosFilter extends CubicFilter {
	public LanczosFilter()
	{
		this.setRadius(3.0);
	}

	@Override
	public double weight(double distance)
	{
		if (distance < 0.0)
			distance = -distance;

		if (distance < 3.0)
			return sinc(distance) * sinc(distance / 3.0);

		return 0.0;
	}

	private static double sinc(double value)
	{
		// Values within EPSILON of zero return the limit 1 instead of dividing by nearly zero.
		if (MathUtils.abs(value) > EPSILON)
		{
			value *= Math.PI;
			return MathUtils.sin(value) / value;
		}

		return 1.0;
	}
}
