/*
 * Measures the gap between neighbouring doubles and uses it for tolerant comparison: ulp feeds
 * twoUlp, both set the static tolerance, and approxEqualsDefault passes that tolerance to
 * approxEquals, which tests a relative difference.
 */
package com.belvovio.editor.internal.shapes;

class DoubleUtil
{
    public static final double ulpOfOne = ((NumberValue2)ulp(1)).getValue();
	public static final double ulpOfNegOne = ((NumberValue2)twoUlp(1)).getValue();
	public static final double tolerance = 10 * ulpOfNegOne;

	/**
	 * Takes the gap to the neighbour nearer zero by stepping the raw bits down by one; for 1.0
	 * that is 2^-53, so twoUlp(1) is 2^-52 and tolerance is 10 * 2^-52.
	 */
	public static CellValue ulp(double n)
	{
		if (Double.isInfinite(n) || Double.isNaN(n))
			return ErrorValue.INVALID;

		long bits = Double.doubleToRawLongBits(n);
		if (bits == 0)
		{
			double d = Double.longBitsToDouble(++bits);
			return new NumberValue2(d - n);
		}

		double next = Double.longBitsToDouble(bits - 1);
		return new NumberValue2(bits < 0 ? next - n : n - next);
	}

	public static CellValue twoUlp(double n)
	{
		CellValue result = ulp(n);
		return result.isError() ? result : new NumberValue2(2 * ((NumberValue2)result).getValue());
	}

	public static boolean approxEquals(double d1, double d2, double difference, double ulpTolerance)
	{
		// Near zero the tolerance works as an absolute bound, because a relative bound would
		// reject any nonzero partner of 0.
		if (d1 == 0 && Math.abs(d2) < ulpTolerance || d2 == 0 && Math.abs(d1) < ulpTolerance)
			return true;

		return Math.abs(difference) < ulpTolerance * Math.max(Math.abs(d1), Math.abs(d2));
	}

	public static boolean approxEqualsDefault(double d1, double d2)
	{
		return approxEquals(d1, d2, d1 - d2, DoubleUtil.tolerance);
	}
}
