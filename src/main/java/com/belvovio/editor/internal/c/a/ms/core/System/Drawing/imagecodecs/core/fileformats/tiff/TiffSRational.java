package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/** 
 Represents TIFF Signed Rational type. 
 
*/
public class TiffSRational
{
	/** 
	 Denominator of the fraction. 
	 
	*/
	private int denominator;

	/** 
	 Nominator of the fraction. 
	 
	*/
	private int nominator;


	/** 
	 Epsilon.
	*/
	public static final double EPSILON = 1e-6;
	/** 
	 Initializes a new instance of the <see cref="TiffSRational" /> class. 
	 
	*/
	public TiffSRational()
	{
	}
	/** 
	 Initializes a new instance of the <see cref="TiffSRational" /> class. 
	 
	 @param nominator Nominator of the fraction. Denominator is set to 1.
	*/
	public TiffSRational(int nominator)
	{
		this.nominator = nominator;
		// The denominator is fixed at 1, so the value equals the nominator.
		this.denominator = 1;
	}

	/** 
	 Initializes a new instance of the <see cref="TiffSRational" /> class. 
	 
	 @param nominator Nominator.
	 @param denominator Denominator.
	*/
	public TiffSRational(int nominator, int denominator)
	{
		this.nominator = nominator;
		this.denominator = denominator;
	}

	/**
	 Gets the denominator.
	 
	 @return Denominator.
	 */
	public int getDenominator()
	{
		return this.denominator;
	}

	/**
	 Gets the nominator.
	 
	 @return Nominator.
	 */
	public int getNominator()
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
		return Operators.castToFloat(this.nominator, 9) / Operators.castToFloat(this.denominator, 9);
	}

	/**
	 Gets double value of the number.
	*/
	public double getValueD()
	{
		return Operators.castToDouble(this.nominator, 9) / Operators.castToDouble(this.denominator, 9);
	}
	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @param epsilon Required precision.
	 @return TiffSRational.
	 */
	public static TiffSRational approximateFraction(double value, double epsilon)
	{
		// The search is the same as in TiffRational but signed, so negative targets work. For
		// example, -0.5 goes from 1/1 to d = 2 and n = round(-1.0) = -1, giving -1/2. The
		// nominator carries the sign and the denominator stays positive.
		int n = 1;
		int d = 1;

		double fraction = Operators.castToDouble(n, 9) / Operators.castToDouble(d, 9);
		// The loop ends only when the fraction is within epsilon, so the step count grows as
		// epsilon shrinks or as the magnitude of the value grows.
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
				n = Operators.castToInt32(msMath.round(value * Operators.castToDouble(d, 9)), 14);
			}

			fraction = Operators.castToDouble(n, 9) / Operators.castToDouble(d, 9);
		}

		return new TiffSRational(n, d);
	}
	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @return TiffSRational.
	 */
	public static TiffSRational approximateFraction(double value)
	{
		return approximateFraction(value, EPSILON);
	}

	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @param epsilon Required precision.
	 @return TiffSRational.
	 */
	public static TiffSRational approximateFraction(float value, double epsilon)
	{
		int n = 1;
		int d = 1;

		double fraction = Operators.castToDouble(n, 9) / Operators.castToDouble(d, 9);
		while (msMath.abs(fraction - value) > epsilon)
		{
			if (fraction < value)
			{
				n = n + 1;
			}
			else
			{
				d = d + 1;
				// Here d is promoted to float, so the product is taken in float precision.
				n = Operators.castToInt32(msMath.round(value * d), 14);
			}

			fraction = Operators.castToDouble(n, 9) / Operators.castToDouble(d, 9);
		}

		return new TiffSRational(n, d);
	}

	/**
	 Approximates the fraction.
	 
	 @param value The value to be approximated.
	 @return TiffSRational.
	 */
	public static TiffSRational approximateFraction(float value)
	{
		return approximateFraction(value, EPSILON);
	}

	/** 
	 Returns a string that represents the current object.
	 
	 @return A string that represents the current object.
	 */
	public String toString()
	{
		// The text shows the value to two decimals followed by the raw signed fraction, e.g.
		// "-0.50 (-1/2)".
		return StringExtensions.concat(DoubleExtensions.toString(this.getValueD(), "F2"), " (", Int32Extensions.toString(this.nominator), "/", Int32Extensions.toString(this.denominator), Operators.boxing((char)')'));
	}

	/** 
	 Static equality operator.
	 
	 @param ir1 Left operand.
	 @param ir2 Right operand.
	 @return Results of the operator.
	 */
	public static boolean op_Equality(TiffSRational ir1, TiffSRational ir2)
	{
		boolean result;
		if (!ObjectExtensions.referenceEquals(ir1, null) && !ObjectExtensions.referenceEquals(ir2, null))
		{
			// The raw fields are compared, so -1/2 and 1/-2 are not equal even though their values
			// match. Two nulls are equal; one null is not.
			result = ir1.nominator == ir2.nominator && ir1.denominator == ir2.denominator;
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
	public static boolean op_Inequality(TiffSRational ir1, TiffSRational ir2)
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
		// An object that is not a TiffSRational becomes null here and so compares unequal.
		return op_Equality(this, Operators.as(obj, TiffSRational.class));
	}

	/** 
	 Returns a hash code for this instance.
	 
	 @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
	 
	*/
	public int hashCode()
	{
		// The hash uses the same two fields as equality, so equal instances share a hash code.
		return this.nominator ^ this.denominator;
	}
}
