/*
 * Holds a rational number as a long numerator and denominator, with float and double conversions,
 * text output and equality through TypeConverter.toUInt32.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class LongRational
{
	private long denominator;
	private long numerator;

	public LongRational()
	{
	}

	public LongRational(long intValue)
	{
		this.numerator = intValue;
		this.denominator = 1;
	}

	public LongRational(long numerator, long denomenator)
	{
		this.numerator = numerator;
		this.denominator = denomenator;
	}

	public long getDenominator()
	{
		return denominator;
	}

	public long getNumerator()
	{
		return numerator;
	}

	public float toFloat()
	{
		return TypeConverter.castToFloat(numerator, 10) / TypeConverter.castToFloat(denominator, 10);
	}

	public double toDouble()
	{
		// Both parts are converted before dividing, so the default instance (0/0) gives NaN and
		// any zero denominator gives infinity or NaN, not an exception.
		return TypeConverter.castToDouble(numerator, 10) / TypeConverter.castToDouble(denominator, 10);
	}

	@Override
	public String toString()
	{
		return StringHelper.concat(new Object[] { DoubleExtensions.toString(toDouble(), "F2"), " (", UnsignedIntHelper.toUIntString(numerator), "/", UnsignedIntHelper.toUIntString(denominator), TypeConverter.boxChar(')') });
	}

	public static boolean areEqual(LongRational a, LongRational b)
	{
		boolean result = false;
		if (!ObjectExtensions.referenceEquals(a, null) && !ObjectExtensions.referenceEquals(b, null))
		{
			// Each part is passed through TypeConverter.toUInt32 before comparison, so equality
			// follows that conversion rather than the raw long values. Parts are not reduced, so
			// 1/2 and 2/4 differ.
			result = ((TypeConverter.toUInt32(a.numerator, 10) == TypeConverter.toUInt32(b.numerator, 10)) && (TypeConverter.toUInt32(a.denominator, 10) == TypeConverter.toUInt32(b.denominator, 10)));
		}
		else if (ObjectExtensions.referenceEquals(a, null) && ObjectExtensions.referenceEquals(b, null))
		{
			result = true;
		}
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		return areEqual(this, TypeConverter.tryCast(obj, LongRational.class));
	}

	@Override
	public int hashCode()
	{
		// Uses the same toUInt32 conversions as areEqual, so instances that compare equal also
		// hash equal.
		long long1 = TypeConverter.toUInt32(numerator, 10) ^ TypeConverter.toUInt32(denominator, 10);
		return TypeConverter.castToInt32(long1, 10);
	}
}
