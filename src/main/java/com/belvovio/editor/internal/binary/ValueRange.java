/*
 * Immutable closed interval whose constructor requires min below max. contains includes both ends,
 * clamp pulls outside values to the nearer bound, and remapValue maps a value linearly from one
 * range onto another.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ValueRange
{
	public final double max;

	public final double min;

	public ValueRange(double min, double max)
	{
		// Rejects equal or reversed bounds, which keeps getSpan positive for finite bounds, so
		// remapValue never divides by zero.
		if (min >= max)
		{
			throw new ArgumentOutOfRangeException("min", "Minimum must be less than maximum");
		}

		this.min = min;
		this.max = max;
	}

	public final double getSpan()
	{
		return this.max - this.min;
	}

	public static ValueRange createByteRange()
	{
		return new ValueRange(0.0, 255.0);
	}

	public static ValueRange createUnitRange()
	{
		return new ValueRange(0.0, 1.0);
	}

	public static double remapValue(double value, ValueRange valueBand, ValueRange newBand)
	{
		if (valueBand == null)
		{
			throw new ArgumentNullException("valueBand");
		}

		if (newBand == null)
		{
			throw new ArgumentNullException("newBand");
		}

		if (!valueBand.contains(value))
		{
			throw new ArgumentOutOfRangeException("value");
		}

		// Normalizes to a 0..1 fraction, then scales into newBand. For example, 127.5 in the byte
		// range gives 0.5, which maps to 0.5 in the unit range.
		double max = value - valueBand.min;
		max /= valueBand.getSpan();
		max = newBand.min + newBand.getSpan() * max;

		return max;
	}

	public final boolean contains(double value)
	{
		return (value >= min) && (value <= max);
	}

	/**
	 * A NaN input fails both contains and the lower test, so max is returned.
	 */
	public final double clamp(double value)
	{
		if (this.contains(value))
		{
			return value;
		}

		if (value < this.min)
		{
			return this.min;
		}

		return this.max;
	}
}
