/*
 * Holds a fraction whose numerator and denominator are treated as unsigned 32-bit values in long
 * fields, masked with 0xFFFFFFFF whenever converted to a floating value. It converts to float or
 * double, builds an approximation from a floating value with the same search used by the signed
 * fraction type, and compares by exact numerator and denominator. Equality and hashing use the
 * stored longs, so equal values with different parts, such as 1/2 and 2/4, are unequal.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UnsignedRational {
    private long numerator;
    private long denominator;
    public static final double DEFAULT_TOLERANCE = 1e-6D;

    /**
     * Both fields default to 0, so converting such an instance gives NaN.
     */
    public UnsignedRational() {
    }

    public UnsignedRational(long numerator) {
        this.numerator = numerator;
        this.denominator = 1L;
    }

    public UnsignedRational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNumerator() {
        return this.numerator;
    }

    public float toSingle() {
        // Masking reads each field as its low 32 bits, e.g. a stored -1 becomes 4294967295 rather
        // than a negative number.
        return ((numerator & 0xFFFFFFFFL) / (float) (denominator & 0xFFFFFFFFL));
    }

    public double toDouble() {
        // the denominator is narrowed to float before the division
        return ((double) (numerator & 0xFFFFFFFFL) / (float) (denominator & 0xFFFFFFFFL));
    }

    /**
     * Same search as the signed version: raise the numerator while below the target, else raise
     * the denominator and reset the numerator to round(value * n). E.g. 0.25 goes 1/1, then 1/2,
     * then 1/3, then 1/4, where the error is 0 and the loop stops.
     */
    public static UnsignedRational fromDouble(double value, double tol) {
        long n = 1L;
        long m = 1L;
        // With m and n both 1, the masked integer division gives 1, so the search starts from 1.0.
        double approximation = ((m & 0xFFFFFFFFL) / (n & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        for (double error = MathUtils.abs(approximation - value); error > tol; ) {
            if (approximation < value) {
                m++;
            } else {
                n++;
                m = TypeHelper.toLong(MathUtils.round(value * (n & 0xFFFFFFFFL)), 14);
            }
            approximation = (double) (m & 0xFFFFFFFFL) / (n & 0xFFFFFFFFL);
            error = MathUtils.abs(approximation - value);
        }
        return new UnsignedRational(m, n);
    }

    public static UnsignedRational fromDouble(double value) {
        return UnsignedRational.fromDouble(value, 1e-6D);
    }

    /**
     * Identical search to fromDouble, run on the float after widening, so the target is the
     * float's exact binary value.
     */
    public static UnsignedRational fromFloat(float value, double tol) {
        long n = 1L;
        long m = 1L;
        double approximation = ((m & 0xFFFFFFFFL) / (n & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        for (double error = MathUtils.abs(approximation - value); error > tol; ) {
            if (approximation < value) {
                m++;
            } else {
                n++;
                m = TypeHelper.toLong(MathUtils.round(value * (n & 0xFFFFFFFFL)), 14);
            }
            approximation = (double) (m & 0xFFFFFFFFL) / (n & 0xFFFFFFFFL);
            error = MathUtils.abs(approximation - value);
        }
        return new UnsignedRational(m, n);
    }

    public static UnsignedRational fromFloat(float value) {
        return UnsignedRational.fromFloat(value, 1e-6D);
    }

    @Override
    public String toString() {
        // The raw long fields are printed, not their masked 32-bit forms, after the value
        // formatted with "F2".
        return StringHelper.concat(new Object[]{DoubleParser.format(this.toDouble(), "F2"), " (", LongUtils.toStringValue(this.numerator), "/", LongUtils.toStringValue(this.denominator), Character.valueOf(')')});
    }

    /**
     * Null handling matches the signed type: two nulls are equal and one null is unequal.
     * Otherwise both numerators and both denominators must match.
     */
    public static boolean areEqual(UnsignedRational first, UnsignedRational second) {
        if (ReferenceHelper.referenceEquals(first, null) || ReferenceHelper.referenceEquals(second, null)) {
            return ReferenceHelper.referenceEquals(first, null) && ReferenceHelper.referenceEquals(second, null);
        }
        return (TypeHelper.toLong(first.numerator, 10) == TypeHelper.toLong(second.numerator, 10)) && (TypeHelper.toLong(first.denominator, 10) == TypeHelper.toLong(second.denominator, 10));
    }

    public static boolean notEqual(UnsignedRational first, UnsignedRational second) {
        return !UnsignedRational.areEqual(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        return UnsignedRational.areEqual(this, TypeHelper.<UnsignedRational>cast(obj, UnsignedRational.class));
    }

    @Override
    public int hashCode() {
        // The two fields are XORed as longs and then narrowed to int, so 3/1 and 1/3 share a hash.
        return TypeHelper.toInt(TypeHelper.toLong(this.numerator, 10) ^ TypeHelper.toLong(this.denominator, 10), 10);
    }
}
