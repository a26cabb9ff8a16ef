/*
 * Holds a rational number as an int numerator and denominator, and converts it to a double and to
 * text.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class IntRational
{
	private int denominator;
	private int numerator;

	public IntRational()
	{
	}

	public IntRational(int intValue, int denomenator)
	{
		this.numerator = intValue;
		this.denominator = denomenator;
	}

	public int getDenominator()
	{
		return denominator;
	}

	public int getNumerator()
	{
		return numerator;
	}

	public double toDouble()
	{
		// The numerator is converted to double first, so the division is floating-point: 1/4 gives
		// 0.25, and a zero denominator gives infinity or NaN instead of an exception.
		return TypeConverter.castToDouble(numerator, 9) / denominator;
	}

	@Override
	public String toString()
	{
		return StringHelper.concat(new Object[] { DoubleExtensions.toString(toDouble(), "F2"), " (", IntUtils.toStringInt(numerator), "/", IntUtils.toStringInt(denominator), TypeConverter.boxChar(')') });
	}

	public static boolean areEqual(IntRational a, IntRational b)
	{
		boolean result = false;
		if (!ObjectExtensions.referenceEquals(a, null) && !ObjectExtensions.referenceEquals(b, null))
		{
			// Compares the parts exactly without reducing them, so 1/2 and 2/4 are unequal; two
			// nulls are equal, and one null is not equal to anything.
			result = ((a.numerator == b.numerator) && (a.denominator == b.denominator));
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
		return areEqual(this, TypeConverter.tryCast(obj, IntRational.class));
	}

	@Override
	public int hashCode()
	{
		// Equal parts give equal hashes, but different values can collide: 1/2 and 2/1 both hash
		// to 3.
		return numerator ^ denominator;
	}
}
