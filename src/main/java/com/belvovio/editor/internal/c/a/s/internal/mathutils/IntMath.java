/*
 * Clamped step helpers: decrementClamped(1) and decrementClamped(-5) give 0, and incrementClamped
 * stops at max. sum totals in an int.
 */
package com.belvovio.editor.internal.c.a.s.internal.mathutils;

public class IntMath
{

	public static int decrementClamped(int n)
	{
		return n > 1 ? n - 1 : 0;
	}

	public static int incrementClamped(int n, int max)
	{
		return n < max ? n + 1 : max;
	}

	public static double sum(int[] h)
	{
		int result = 0;
		for (int e : h)
		{
			result += e;
		}

		return result;
	}
}
