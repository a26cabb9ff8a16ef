package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents TIFF Rational type.
 * */

public  class TiffRational
{
	/** 
	 Denominator of the fraction. 
	 
	*/
	private long denominator;

	/** 
	 Nominator of the fraction. 
	 
	*/
	private long nominator;
	/** Epsilon.*/
	public static final double EPSILON = 1e-6;


	/** 
	 Initializes a new instance of the <see cref="TiffRational" /> class. 
	 
	*/
	public TiffRational()
	{
	}

	/** 
	 Initializes a new instance of the <see cref="TiffRational" /> class. 
	 
	 @param nominator Nominator of the fraction. Denominator is set to 1.
	*/
	public TiffRational(long nominator)
	{
		// The denominator is fixed at 1, so the value equals the nominator.
		this.nominator = nominator;
		this.denominator = 1;
	}

	/** 
	 Initializes a new instance of the <see cref="TiffRational" /> class. 
	 
	 @param nominator Nominator.
	 @param denominator Denominator.
	*/
	public TiffRational(long nominator, long denominator)
	{
		this.nominator = nominator;
		this.denominator = denominator;
	}

	/**
	 Gets the denominator.
	 
	 @return Denominator.
	 */
	public long getDenominator()
	{
		return this.denominator;
	}

	/**
	 Gets the nominator.
	 
	 @return Nominator.
	 */
	public long getNominator()
	{
		return this.nominator;
	}

	/**
	 Gets float value of the number.
	 
	 @return Matches the nominator / denominator.
	 */
	public float getValue()
	{
		// The no-argument constructor leaves both fields at 0, so its value is 0/0, which in
		// floating point is NaN.
		return Operators.castToFloat(this.nominator, 10) / Operators.castToFloat(this.denominator, 10);
	}
	/**
	 Gets double value of the number.
	*/
	public double getValueD()
	{
		return Operators.castToDouble(this.nominator, 10) / Operators.castToDouble(this.denominator, 10);
	}

	
	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @param epsilon Required precision.
	 @return TiffRational.
	 */
	public static TiffRational approximateFraction(double value, double epsilon)
	{
		// The search starts at 1/1. While the fraction is below the target it raises the nominator
		// by one; otherwise it raises the denominator and picks the nearest nominator for it. For
		// example, 0.75 goes 1/1, 2/2, 2/3, 3/3, 3/4 and stops at 3/4.
		long n = 1;
		long d = 1;

		double fraction = Operators.castToDouble(n, 10) / Operators.castToUInt32(d, 10);
		// The loop ends only when the fraction is within epsilon, so a smaller epsilon or a large
		// value means more steps. A value of 1000, for example, climbs the nominator one step at a
		// time.
		while (msMath.abs(fraction - value) > epsilon)
		{
			if (fraction < value)
			{
				n = n + 1;
			}
			else
			{
				d = d + 1;
				// The nominator is re-estimated from scratch for each new denominator instead of
				// being carried over.
				n = Operators.castToUInt32(msMath.round(value * Operators.castToDouble(d, 10)), 14);
			}

			fraction = Operators.castToDouble(n, 10) / Operators.castToDouble(d, 10);
		}

		return new TiffRational(n, d);
	}
	
	
	/** 
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @return TiffRational.
	 */
	public static TiffRational approximateFraction(double value)
	{
		return approximateFraction(value, EPSILON);
	}
	
	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @param epsilon Required precision.
	 @return TiffRational.
	 */
	public static TiffRational approximateFraction(float value, double epsilon)
	{
		long n = 1;
		long d = 1;

		double fraction = Operators.castToDouble(n, 10) / Operators.castToUInt32(d, 10);
		while (msMath.abs(fraction - value) > epsilon)
		{
			if (fraction < value)
			{
				n = n + 1;
			}
			else
			{
				d = d + 1;
				// The product is taken in float precision, so the search targets the float value
				// as given.
				n = Operators.castToUInt32(msMath.round(value * Operators.castToFloat(d, 10)), 14);
			}

			fraction = Operators.castToDouble(n, 10) / Operators.castToDouble(d, 10);
		}

		return new TiffRational(n, d);
	}

	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @return TiffRational.
	 */
	public static TiffRational approximateFraction(float value)
	{
		return approximateFraction(value, EPSILON);
	}

	
	/** 
	 Returns a string that represents the current object.
	 
	 @return A string that represents the current object.
	 */
	public String toString()
	{
		// The text shows the value to two decimals followed by the raw fraction, e.g. "0.75
		// (3/4)".
		return StringExtensions.concat(DoubleExtensions.toString(this.getValueD(), "F2"), " (", UInt32Extensions.toString(this.nominator), "/", UInt32Extensions.toString(this.denominator), Operators.boxing((char)')'));
	}

	
	/** 
	 Static equality operator.
	 
	 @param ir1 Left operand.
	 @param ir2 Right operand.
	 @return Results of the operator.
	 */
	public static boolean op_Equality(TiffRational ir1, TiffRational ir2)
	{
		boolean result;
		if (!ObjectExtensions.referenceEquals(ir1, null) && !ObjectExtensions.referenceEquals(ir2, null))
		{
			// Equality compares the stored nominator and denominator, not the value, so 1/2 and
			// 2/4 are not equal. Two nulls are equal; one null is not.
			result = Operators.castToUInt32(ir1.nominator, 10) == Operators.castToUInt32(ir2.nominator, 10)
				&& Operators.castToUInt32(ir1.denominator, 10) == Operators.castToUInt32(ir2.denominator, 10);
		}
		else
		{
			result = ObjectExtensions.referenceEquals(ir1, null) && ObjectExtensions.referenceEquals(ir2, null);
		}

		return result;
	}

	
	/** 
	 Static inequality operator.
	 
	 @param ir1 Left operand.
	 @param ir2 Right operand.
	 @return Results of the operator.
	 */
	public static boolean op_Inequality(TiffRational ir1, TiffRational ir2)
	{
		return !op_Equality(ir1, ir2);
	}

	
	/** 
	 Determines whether the specified object is equal to this instance.
	 
	 @param obj The object to compare with this instance.
	 @return Boolean value.
	 
	 @see Object
	*/
	public boolean equals(Object obj)
	{
		// An object that is not a TiffRational becomes null here and so compares unequal.
		return op_Equality(this, Operators.as(obj, TiffRational.class));
	}

	
	/** 
	 Returns a hash code for this instance.
	 
	 @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
	 
	*/
	public int hashCode()
	{
		// The hash uses the same two fields as equality, so equal instances share a hash code.
		return Operators.castToInt32(Operators.castToUInt32(this.nominator, 10) ^ Operators.castToUInt32(this.denominator, 10), 10);
	}
}
