/*
 * Stores a fraction as an int numerator and denominator, converts it to double, and compares by
 * the exact stored pair.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Rational2 {

    private int denominator;
    private int numerator;

    public Rational2() {
    }

    public Rational2(int num, int denom) {
        numerator = num;
        denominator = denom;
    }

    public final int getDenominator() {
        return denominator;
    }

    public final int getNumerator() {
        return numerator;
    }

    /**
     * Plain double division: a zero denominator yields Infinity or NaN rather than an exception,
     * e.g. 1/0 gives Infinity.
     */
    public final double toDouble() {
        return (double) numerator / (double) denominator;
    }

    @Override
    public String toString() {
        // Prints the value to two decimals followed by the raw pair, e.g. 1/3 as 0.33 (1/3).
        return StringHelper.concat(new Object[]{DoubleUtils.toStringWithFormat(toDouble(), "F2"), " (", Int32.toStringValue(numerator), "/", Int32.toStringValue(denominator), Character.valueOf(')')});
    }

    public static boolean equalValues(Rational2 left, Rational2 right) {
        // Two nulls are equal and one null is not; otherwise the stored pairs must match exactly,
        // so 1/2 and 2/4 differ.
        if ((ObjectHelper.areSame(left, null) || ObjectHelper.areSame(right, null))) {
            return (ObjectHelper.areSame(left, null) && ObjectHelper.areSame(right, null));
        }
        return (left.numerator == right.numerator && left.denominator == right.denominator);
    }

    @Override
    public boolean equals(Object obj) {
        return equalValues(this, TypeHelper.<Rational2>asType(obj, Rational2.class));
    }

    @Override
    public int hashCode() {
        // XOR of the parts agrees with equalValues; swapped pairs such as 2/3 and 3/2 share a
        // hash, and any n/n hashes to 0.
        return numerator ^ denominator;
    }
}
