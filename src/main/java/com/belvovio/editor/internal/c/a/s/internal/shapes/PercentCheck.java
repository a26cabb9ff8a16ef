/*
 * isPercent accepts 0 to 100 inclusive; NaN fails both comparisons and so returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

final class PercentCheck
{
	public static boolean isPercent(double value)
	{
		if (value < 0.0)
			return false;

		if (value > 100.0)
			return false;

		return true;
	}
}
