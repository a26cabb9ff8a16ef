package com.belvovio.editor.internal.layout4.internal;

import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * Double comparisons of the layout code: equality up to rounding noise, and the .NET
 * double.MinValue (-Double.MAX_VALUE) that marks a value that could not be computed.
 */
public final class DoubleUtil
{
	private DoubleUtil()
	{
	}

	public static boolean areEqual(double a, double b)
	{
		return NumberUtil.areClose(a, b);
	}

	public static boolean areClose(double a, double b, double tolerance)
	{
		return Math.abs(a - b) <= tolerance;
	}

	public static boolean isZero(double value)
	{
		return NumberUtil.isZero(value);
	}

	public static boolean isMinValue(double value)
	{
		return value == -Double.MAX_VALUE;
	}
}
