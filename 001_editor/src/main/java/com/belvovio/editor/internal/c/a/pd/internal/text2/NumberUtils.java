/*
 * Small static numeric helpers: tolerant comparisons, integer min, max and abs, rounding, hex
 * formatting and the conversion of points to twips.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text2;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class NumberUtils extends BaseObject
{
	public static double epsilon = 0.01;

	public static double ratio = 0.75;

	/**
	 * Computed once from ratio when the class loads, giving 1 / 0.75 = 1.333...; changing ratio
	 * later does not update it.
	 */
	public static double inverseRatio = 1 / NumberUtils.ratio;

	public static boolean nearlyEqual(double d1, double d2, Object o)
	{
		// A null tolerance falls back to epsilon, so 1.004 and 1.0 compare equal but 1.02 and 1.0
		// do not.
		if (ValueConverter.equal(o, null))
		{
			o = NumberUtils.epsilon;
		}

		return Math.abs (d1 - d2) <= ValueConverter.toDouble(o);
	}

	public static int max(int i1, int i2)
	{
		if (i1 > i2)
		{
			return i1;
		}

		return i2;
	}

	public static double relativeRatio(int i1, int i2)
	{
		if (i1 == i2)
		{
			return 0;
		}

		// For 10 and 8 this gives 10 / 2 = 5; the equal case returns early because the difference
		// would be zero.
		return (double) NumberUtils.max (i1, i2) / NumberUtils.abs (i1 - i2);
	}

	public static int min(int i1, int i2)
	{
		if (i1 < i2)
		{
			return i1;
		}

		return i2;
	}

	public static int abs(int i)
	{
		if (i < 0)
		{
			return -i;
		}

		return i;
	}

	public static double roundTo(double d, Object o)
	{
		int i = (ValueConverter.equal(o, null)) ? 2 : ValueConverter.toInt(o);
		// With the default of two digits, 3.14159 becomes round(314.159) = 314, then 3.14. The
		// scaled value is cast to int, so it must fit in that range.
		return (int) Math.round (d * Math.pow (10, i)) / Math.pow (10, i);
	}

	public static boolean withinPercent(double d1, double d2, double d3)
	{
		return (Math.max (d1, d2) - Math.min (d1, d2)) / Math.max (d1, d2) <= d3 / 100;
	}

	public static double average(double d1, double d2)
	{
		return (d1 + d2) / 2;
	}

	public static String toHex(int i, Object o)
	{
		String s = "";
		String hexdigits = "0123456789ABCDEF";
		do
		{
			s = StringHelper.substring (hexdigits, i & 0x0f ,  1) + s;
			// The unsigned shift brings a negative value to zero after eight digits, which ends
			// the loop.
			i >>>= 4;
		}
		while (i > 0);

		if (!ValueConverter.equal(o, null))
		{
			while (s.length () < ValueConverter.toInt(o))
			{
				s = ("0") + s;
			}
		}

		// An eight-digit result keeps only its last six digits unless a width of 8 was asked for,
		// so 0xFF112233 gives 112233.
		if (s.length () == 8 && !ValueConverter.equal(o, 8))
		{
			s = StringHelper.substring (s, 2 ,  null);
		}

		return s;
	}

	public static int toTwips(double d)
	{
		// Points times 20, with negative input clamped to zero: 12.5 gives 250.
		return (int) Math.round (Math.max (0, d * 20));
	}

	protected static void init(NumberUtils n)
	{
	}

	public NumberUtils(Context c)
	{
	}

	public NumberUtils()
	{
		init (this);
	}
}
