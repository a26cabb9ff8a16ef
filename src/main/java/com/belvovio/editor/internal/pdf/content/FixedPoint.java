/*
 * Static helpers with no shared state; multiply and divide work on magnitudes, round to nearest,
 * and then reapply the combined sign.
 */
package com.belvovio.editor.internal.pdf.content;

/**
 * 16.16 fixed-point arithmetic and rounding to multiples of 64.
 */
public class FixedPoint
{
	public static int multiplyFixed(int a, int b)
	{
		int sign = 1;
		if (a < 0)
		{
			sign = - sign;
			a = -a;
		}

		if (b < 0)
		{
			sign = - sign;
			b = -b;
		}

		// Adding 32768 rounds half up; for example, 1.5 (98304) times 2.0 (131072) gives 196608,
		// which is 3.0.
		int result = (int) (((long) a * (long) b + (long) 32768L) >> 16);
		return (sign > 0) ? result : -result;
	}

	public static int divideFixed(int a, int b)
	{
		int sign = 1;
		if (a < 0)
		{
			a = -a;
			sign = -1;
		}

		if (b < 0)
		{
			b = -b;
			sign = -sign;
		}

		long result;
		// Division by zero returns Integer.MAX_VALUE, signed by the operands, instead of throwing.
		if (b == 0)
			result = Integer.MAX_VALUE;
		else
			result = (((long) a << 16) + (b >> 1)) / (long) b;
		return (sign < 0) ? -(int) (result & 0xffffffffL) : (int) (result & 0xffffffffL);
	}

    public static int floorTo64(int value)
    {
    	return value & ~0x3f;
    }

	public static int roundTo64(int value)
    {
	    // Adding 32 before clearing the low six bits rounds to nearest, so 95 gives 64 and 96
	    // gives 128.
	    return (value + 0x20) & ~0x3f;
    }

    public static int ceilTo64(int value)
    {
    	return (value + 0x3f) & ~0x3f;
    }

}
