package com.belvovio.editor.internal.c.a.i.internal.cubic;

import com.belvovio.editor.internal.c.a.i.ResizeType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 Common class of cubic interpolation filters.
 */
public abstract class CubicFilter {
	/**
	 Tests equality with zero with absolute precision.
	 */
	public static final double EPSILON = 1e-08;

	/**
	 Gets filter's radius.
	 */
	public final double getRadius()
	{
		return radius;
	}

	/**
	 * Distance beyond which weight returns 0; each subclass sets it in its constructor.
	 */
	private double radius;

	/**
	 Sets filter's radius.

	 @param value Value to set.
	 */
	protected final void setRadius(double value)
	{
		radius = value;
	}

	/**
	 * Returns a new filter for type codes 11 to 16; each call builds a fresh instance.
	 */
	public static CubicFilter create(int filterType)
	{
		CubicFilter filter;

		switch (filterType)
		{
			case 11:
				filter = new CatmullRomFilter();
				break;

			case 12:
				filter = new WideCubicFilter();
				break;

			case 13:
				filter = new BSplineFilter();
				break;

			case 14:
				filter = new MitchellFilter();
				break;

			case 15:
				filter = new LanczosFilter();
				break;

            case 16:
                filter = new BellFilter();
                break;

            // Any other code throws, with the code's ResizeType name in the message.
            default:
				throw new ArgumentOutOfRangeException("filter",
						StringHelper.concat(EnumExtensions.toString(ResizeType.class, filterType), " is not a cubic type or not supported"));
		}

		return filter;
	}

	/**
	 Calculates filter's weight.

	 @param distance Distance to calculate weight.
	 @returns Weight.
	 */
	public abstract double weight(double distance);
}
