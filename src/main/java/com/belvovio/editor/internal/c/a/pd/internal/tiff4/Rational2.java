package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * A numerator/denominator pair that is never reduced. The default constructor leaves both fields
 * zero, so floatValue then divides zero by zero.
 */
public class Rational2
{
	private long numerator;
	private long denominator;
	public static final double DEFAULT_TOLERANCE = 1.000000E-006;
	
	public Rational2()
	{
	}
	
	public Rational2(long intValue)
	{
		this.numerator = intValue;
		this.denominator = (long)1;
	}
	
	public Rational2(long numerator, long denumerator)
	{
		this.numerator = numerator;
		this.denominator = denumerator;
	}
	
	public long getDenominator()
	{
		return this.denominator;
	}
	
	public long getNumerator()
	{
		return this.numerator;
	}
	
	public float floatValue()
	{
		return TypeHelper.toFloat(this.numerator, 10) / TypeHelper.toFloat(this.denominator, 10);
	}
	
	public double doubleValue()
	{
		return TypeHelper.toDouble(this.numerator, 10) / TypeHelper.toDouble(this.denominator, 10);
	}
	
	/**
	 * Starts at 1/1. While the value is below the target it raises the numerator; otherwise it
	 * raises the denominator and resets the numerator to the nearest value for it. Example: 2.5
	 * goes 1/1, 2/1, 3/1, then 5/2. There is no iteration limit, so a tighter maximumError means
	 * larger denominators and more passes.
	 */
	public static Rational2 approximate(double decimalNumber, double maximumError)
	{
		long numerator = (long)1;
		long denominator = (long)1;
		double intE = TypeHelper.toDouble(TypeHelper.toLong(numerator, 10) / TypeHelper.toLong(denominator, 10), 10);
		while (MathUtil.abs(intE - decimalNumber) > maximumError)
		{
			if (intE < decimalNumber)
			{
				numerator = ((long)(numerator + 1));
			}
			else
			{
				denominator = ((long)(denominator + 1));
				numerator = TypeHelper.toLong(MathUtil.round((decimalNumber * TypeHelper.toDouble(Long.valueOf(denominator), 10))), 14);
			}
			intE = TypeHelper.toDouble(numerator, 10) / TypeHelper.toDouble(denominator, 10);
		}
		return new Rational2(numerator, denominator);
	}
	
	public static Rational2 approximate(double decimalNumber)
	{
		return Rational2.approximate(decimalNumber, 1.000000E-006);
	}
	
	/**
	 * Same walk as the double overload, except the candidate numerator is computed with the
	 * denominator as a float.
	 */
	public static Rational2 approximate(float decimalNumber, double maximumError)
	{
		long numerator = (long)1;
		long denominator = (long)1;
		double intE = TypeHelper.toDouble(TypeHelper.toLong(numerator, 10) / TypeHelper.toLong(denominator, 10), 10);
		while (MathUtil.abs(intE - decimalNumber) > maximumError)
		{
			if (intE < decimalNumber)
			{
				numerator = ((long)(numerator + 1));
			}
			else
			{
				denominator = ((long)(denominator + 1));
				numerator = TypeHelper.toLong(MathUtil.round((decimalNumber * TypeHelper.toFloat(Long.valueOf(denominator), 10))), 14);
			}
			intE = TypeHelper.toDouble(numerator, 10) / TypeHelper.toDouble(denominator, 10);
		}
		return new Rational2(numerator, denominator);
	}
	
	public static Rational2 approximate(float decimalNumber)
	{
		return Rational2.approximate(decimalNumber, 1.000000E-006);
	}
	
	@Override
	public String toString()
	{
		// Produces text such as "0.50 (1/2)".
		return StringUtil.concat(new Object[]{DoubleHelper.formatDouble(this.doubleValue(), "F2"), " (", Int64Helper.format(this.numerator), "/", Int64Helper.format(this.denominator), TypeHelper.asObject(Character.valueOf((char)41))});
	}
	
	/**
	 * Compares the raw fields, so 1/2 and 2/4 are not equal. Two nulls are equal; a single null is
	 * not.
	 */
	public static boolean areEqual(Rational2 first, Rational2 other)
	{
		if ((RuntimeTypes.referenceEquals(first, null)) || (RuntimeTypes.referenceEquals(other, null)))
		{
			return (RuntimeTypes.referenceEquals(first, null)) && (RuntimeTypes.referenceEquals(other, null));
		}
		return (TypeHelper.toLong(Long.valueOf(first.numerator), 10) == TypeHelper.toLong(Long.valueOf(other.numerator), 10)) && (TypeHelper.toLong(Long.valueOf(first.denominator), 10) == TypeHelper.toLong(Long.valueOf(other.denominator), 10));
	}
	
	public static boolean areNotEqual(Rational2 first, Rational2 other)
	{
		return !Rational2.areEqual(first, other);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return Rational2.areEqual(this, TypeHelper.<Rational2>castTo(obj, Rational2.class));
	}
	
	/**
	 * Stays consistent with areEqual, because identical pairs give the same XOR.
	 */
	@Override
	public int hashCode()
	{
		return TypeHelper.toInt((TypeHelper.toLong(this.numerator, 10) ^ TypeHelper.toLong(this.denominator, 10)), 10);
	}
}
