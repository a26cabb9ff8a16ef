/*
 * Holds a fraction as numerator and denominator longs, converts it to float or double by reading
 * each part as an unsigned 32-bit value, and builds one from a floating value by a stepping
 * search. Equality and hashing use the stored parts as they are, without reducing them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rational2 {
    /**
     * Largest gap allowed between the built fraction and the input in fromDouble and fromFloat.
     */
    public static final double defaultTolerance = 0.000001;
    private long denominator;
    private long numerator;

    /**
     * Leaves numerator and denominator at zero.
     */
    public Rational2() {
    }

    /**
     * A whole number n is stored as n/1.
     */
    public Rational2(long numerator) {
        this.numerator = numerator;
        this.denominator = 1;
    }

    public Rational2(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    /**
     * Two non-null values are equal only when numerators and denominators match as stored, so 1/2
     * and 2/4 differ; two nulls are equal, and one null against a non-null is not.
     */
    public static boolean areEqual(Rational2 left, Rational2 right) {
        return !(
                TypeResolver.referenceEquals(left, null) || TypeResolver.referenceEquals(right, null))
                ? TypeHelper.convertToLong(Long.valueOf(left.numerator), 10) == TypeHelper.convertToLong(Long.valueOf(right.numerator), 10) &&
                TypeHelper.convertToLong(Long.valueOf(left.denominator), 10) == TypeHelper.convertToLong(Long.valueOf(right.denominator), 10)
                : TypeResolver.referenceEquals(left, null) && TypeResolver.referenceEquals(right, null);
    }

    public static boolean areNotEqual(Rational2 left, Rational2 right) {
        return !areEqual(left, right);
    }

    /**
     * Masks both parts to their low 32 bits, read as unsigned, before dividing; for example 3/2
     * gives 1.5.
     */
    public float toFloat() {
        return ((float) (numerator & 0xFFFFFFFFL)) / ((float) (denominator & 0xFFFFFFFFL));
    }

    public double toDouble() {
        return ((double) (numerator & 0xFFFFFFFFL)) / ((float) (denominator & 0xFFFFFFFFL));
    }

    /**
     * Starts at 1/1 and raises the numerator while the fraction is below the value; once it is
     * above, raises the denominator and resets the numerator to value times denominator, rounded
     * half-to-even. For 2.5: 1/1, 2/1, then 3/1 overshoots, so the denominator becomes 2 and the
     * numerator 5, giving 5/2.
     */
    public static Rational2 fromDoubleWithTolerance(double value, double tolerance) {
        long numerator = 1;
        long denominator = 1;

        // Steps the fraction towards the value until it lies within the tolerance
        double currentValue = (numerator & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        while (ExtendedMath.abs(currentValue - value) > tolerance) {
            if (currentValue < value)
                numerator++;
            else {
                denominator++;

                // Recomputes the numerator for the new denominator rather than keeping the old
                // one, so the next fraction lands near the value at once.
                numerator = TypeHelper.convertToLong(
                        Double.valueOf(ExtendedMath.roundToEven(value * (denominator & 0xFFFFFFFFL))), 14
                );
            }


            currentValue = ((double) (numerator & 0xFFFFFFFFL)) / (denominator & 0xFFFFFFFFL);
        }

        return new Rational2(numerator, denominator);
    }

    public static Rational2 fromDouble(double value) {
        return fromDoubleWithTolerance(value, defaultTolerance);
    }

    /**
     * Same search as fromDoubleWithTolerance, with the float widened to double in each comparison.
     */
    public static Rational2 fromFloatWithTolerance(float value, double tolerance) {
        long numerator = 1;
        long denominator = 1;

        // Steps the fraction towards the value until it lies within the tolerance
        double currentValue = (numerator & 0xFFFFFFFFL) / (denominator & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        while (ExtendedMath.abs(currentValue - value) > tolerance) {
            if (currentValue < value)
                numerator++;
            else {
                denominator++;

                numerator = TypeHelper.convertToLong(
                        Double.valueOf(ExtendedMath.roundToEven(value * (denominator & 0xFFFFFFFFL))), 14
                );
            }


            currentValue = ((double) (numerator & 0xFFFFFFFFL)) / (denominator & 0xFFFFFFFFL);
        }

        return new Rational2(numerator, denominator);
    }

    public static Rational2 fromFloat(float value) {
        return fromFloatWithTolerance(value, defaultTolerance);
    }

    @Override
    public String toString() {
        // Formats the value with the F2 pattern, then the numerator and denominator in
        // parentheses, separated by a slash.
        return StringUtils.concatObjects(new Object[]{DoubleUtils.format(this.toDouble(), "F2"), " (",
                UInt32.toString(this.numerator), "/",
                UInt32.toString(this.denominator), Character.valueOf(')')});
    }

    @Override
    public boolean equals(Object obj) {
        return areEqual(this, TypeHelper.castTo(obj, Rational2.class));
    }

    @Override
    public int hashCode() {
        // XORs the stored numerator and denominator and narrows to int, so values that areEqual
        // accepts always share a hash.
        return TypeHelper.convertToInt(
                Long.valueOf(TypeHelper.convertToLong(Long.valueOf(this.numerator), 10)
                        ^ TypeHelper.convertToLong(Long.valueOf(this.denominator), 10)), 10);
    }

}
