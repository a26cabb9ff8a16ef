package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.ReservedForInternalUse;

// Ratio of two 16-bit unsigned integers: numerator and denominator.
// When both numerator and denominator are zero or unity, the instance
// represents a default ratio which equals 1/1.
public class Ratio implements ICssDataType {
	/**
	 * Both parts hold 16-bit unsigned values in an int. Every read masks with 0xffff, so any bits
	 * above the low 16 are ignored.
	 */
	private int numerator;
	private int denominator;
	/**
	 * The default instance is 0/0, which is reported as 1/1. create returns it whenever numerator
	 * and denominator are equal, e.g. 3/3.
	 */
	public static final Ratio Single = new Ratio();

	public Ratio() {
		this.numerator = 0;
		this.denominator = 0;
	}

	private Ratio(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	// Numerator of the ratio; a zero numerator is reported as unity.
	public final int getNumerator() {
		if ((this.numerator & 0xffff) == 0) {
			return 1;
		}

		return this.numerator;
	}

	// Denominator of the ratio; a zero denominator is reported as unity.
	public final int getDenominator() {
		if ((this.denominator & 0xffff) == 0) {
			return 1;
		}

		return this.denominator;
	}

	// Calculate quotient for the ratio.
	// Returns real number which is the result of the division of numerator by denominator
	public final double calculate() {
		if (this.isDefault()) {
			return 1;
		}

		// create rejects zero parts, so a non-default ratio built there never divides by zero. For
		// example, 16/9 gives about 1.778.
		return (double) (this.numerator & 0xffff) / (this.denominator & 0xffff);
	}

	// Inverse numerator and denominator of the ratio
	// The inverse ratio
	public final Ratio getInverseRatio() {
		if (this.isDefault()) {
			return this;
		}

		// The parts are swapped without reducing again, because create already stored them
		// reduced. For example, 16/9 becomes 9/16.
		return new Ratio(this.denominator, this.numerator);
	}

	// Serializes as "numerator/denominator"; the default ratio gives "1/1".
	@Override
	public final String serializeDefault() {
		if (this.isDefault()) {
			return "1/1";
		}

		return StringExtensions.concat(new String[]{UInt16Extensions.toString(this.numerator), "/", UInt16Extensions.toString(this.denominator)});
	}

	@Override
	public String toString() {
		return this.serializeDefault();
	}

	// Default when both numerator and denominator are zero or both are unity.
	@Override
	public final boolean isDefault() {
		return ((this.numerator & 0xffff) == 0) && ((this.denominator & 0xffff) == 0)
				|| (((this.numerator & 0xffff) == 1) && ((this.denominator & 0xffff) == 1));
	}

	// A new instance of the same ratio
	public final Ratio deepClone() {
		return new Ratio(this.numerator, this.denominator);
	}

	/**
	 * The two default forms, 0/0 and 1/1, compare equal to each other. Non-default ratios compare
	 * raw fields, which relies on create storing 2/4 as 1/2.
	 */
	public final boolean equals(Ratio other) {
		boolean thisDefault = this.isDefault();
		boolean otherDefault = other.isDefault();
		// Both default ratios are equal
		if (thisDefault && otherDefault) {
			return true;
		}

		// Cannot get true, if either of them is default
		if (thisDefault || otherDefault) {
			return false;
		}

		// Both are non-default
		return this.numerator == other.numerator && this.denominator == other.denominator;
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		if (ObjectExtensions.getType(other) != ObjectExtensions.getType(this)) {
			return false;
		}

		// The comparison runs against a copy of the other ratio, not the instance passed in.
		return this.equals(Operators.unboxing(other, Ratio.class).Clone());
	}

	// Implements <seealso cref="ICssDataType"/>.
	@ReservedForInternalUse
	public final boolean equals(ICssDataType other) {
		return this.equals((Object) other);
	}

	public static boolean op_Equality(Ratio r1, Ratio r2) {
		return r1.equals(r2.Clone());
	}

	public static boolean op_Inequality(Ratio x, Ratio y) {
		return !x.equals(y.Clone());
	}

	// Calculates the hash code
	// A hash code for this instance, suitable for use in hashing algorithms and data
	// structures like a hash table.
	@Override
	public int hashCode() {
		return UInt16Extensions.getHashCode(this.numerator) * 397 ^ UInt16Extensions.getHashCode(this.denominator);
	}

	// Constructs a reduced ratio from two strictly positive 16-bit unsigned numbers.
	public static Ratio create(int numerator, int denominator) {
		// Only the low 16 bits count, so 0x10000 masks to 0 and is rejected here.
		if ((numerator & 0xffff) < 1) {
			throw new IllegalArgumentException("Numerator should be a strictly positive integer number");
		}

		if ((denominator & 0xffff) < 1) {
			throw new IllegalArgumentException("Denominator should be a strictly positive integer number");
		}

		// Short circuit for single
		if (numerator == denominator) {
			// Equal parts always reduce to 1/1, which is the default ratio.
			return Ratio.Single;
		}

		// Simplify the ratio into irreducible fraction
		int gcd = com.belvovio.editor.htmlcss.css.datatypes.Ratio.gcd(numerator, denominator);
		// A gcd of 1 means the fraction is already irreducible, so the parts are kept as given.
		if ((gcd & 0xffff) == 1) {
			return new Ratio(numerator, denominator);
		}

		// For example, 1920/1080 has gcd 120 and is stored as 16/9.
		return new Ratio(((numerator & 0xffff) / (gcd & 0xffff) & 0xffff),
				((denominator & 0xffff) / (gcd & 0xffff) & 0xffff));
	}

	// Greatest common divisor of two 16-bit unsigned numbers (Euclid's algorithm).
	private static int gcd(int a, int b) {
		int x;
		int y;
		// The larger value goes in x, so the first remainder step already works on the smaller
		// divisor.
		if ((a & 0xffff) > (b & 0xffff)) {
			x = a & 0xffff;
			y = b & 0xffff;
		} else {
			x = b & 0xffff;
			y = a & 0xffff;
		}

		// A zero y gives 0. create rejects zero parts first, so it never reaches this case.
		if ((y & 0xffff) == 0) {
			return 0;
		}

		int remainder;
		// Euclid's steps for 1920 and 1080 are: 1920%1080=840, 1080%840=240, 840%240=120,
		// 240%120=0, giving 120.
		for (int divisor = y; divisor != 0; divisor = remainder) {
			remainder = x % divisor;
			x = divisor;
		}

		return x & 0xffff;
	}

	public void CloneTo(Ratio other) {
		other.numerator = this.numerator;
		other.denominator = this.denominator;
	}

	public Ratio Clone() {
		Ratio varCopy = new Ratio();

		this.CloneTo(varCopy);

		return varCopy;
	}

	@Override
	public Object clone() {
		return this.Clone();
	}

	public static boolean equals(Ratio a, Ratio b) {
		return a.equals(b);
	}

}
