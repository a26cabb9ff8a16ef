package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Rational3 {
	private long denominator;
	private long numerator;

	public Rational3() {
	}

	public Rational3(long value) {
		numerator = value;
		denominator = 1;
	}

	public Rational3(long numerator, long denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public final long getDenominator() {
		return denominator;
	}

	public final long getNumerator() {
		return numerator;
	}

	public final float toFloat() {
		// A numerator of -1 reads as 4294967295. A zero denominator yields Infinity or NaN, not an
		// exception.
		return (float) (numerator & 0xFFFFFFFFL) / (float) (denominator & 0xFFFFFFFFL);
	}

	public final double toDouble() {
		return (double) (numerator & 0xFFFFFFFFL) / (double) (denominator & 0xFFFFFFFFL);
	}

	@Override
	public String toString() {
		return StringHelper.concat(new Object[] { DoubleUtils.toStringWithFormat((double) (toDouble()), "F2"), " (",
				InvariantConverter.toInvariantString(numerator), "/", InvariantConverter.toInvariantString(denominator), ')' });
	}

	/**
	 * Compares raw fields, not value, so 1/2 and 2/4 differ. Two nulls are equal; one null is not.
	 */
	public static boolean valuesEqual(Rational3 first, Rational3 second) {
		boolean ret;
		if (!(ObjectHelper.areSame(first, null) || ObjectHelper.areSame(second, null))) {
			ret = (first.numerator == second.numerator) && (first.denominator == second.denominator);
		} else {
			ret = (ObjectHelper.areSame(first, null) && ObjectHelper.areSame(second, null));
		}
		return ret;
	}

	/**
	 * Determines whether the specified {@code Object} is equal to the
	 * current {@link Rational3}.
	 *
	 * @param obj The object to compare with the current object.
	 * @return {@code true} if the specified object is equal to the
	 *         current object; otherwise, {@code false}.
	 */
	@Override
	public boolean equals(Object obj) {
		return valuesEqual(this, TypeHelper.asType(obj, Rational3.class));
	}

	/**
	 * Serves as a hash function for a particular type.
	 *
	 * @return A hash code for the current object.
	 */
	@Override
	public int hashCode() {
		// Built from the same fields as equality, so equal values hash alike; 3/3 and 5/5 both
		// hash to 0.
		return (int) (numerator ^ denominator);
	}
}
