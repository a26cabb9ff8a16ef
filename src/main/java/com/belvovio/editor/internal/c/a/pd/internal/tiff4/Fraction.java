package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Fraction {
    private int numerator;

    private int denominator;

    public static final double DEFAULT_TOLERANCE = 1e-06;

    public Fraction() {
    }

    public Fraction(int denominator) {
        this.denominator = denominator;
        this.numerator = 1;
    }

    public Fraction(int denominator, int numerator) {
        this.denominator = denominator;
        this.numerator = numerator;
    }

    public int getDenominator() {
        return this.numerator;
    }

    public int getNumerator() {
        return this.denominator;
    }

    public float toFloat() {
        return ((float) TypeHelper.castToFloat(this.denominator, 9)) / this.numerator;
    }

    public double toDouble() {
        return ((double) TypeHelper.toDouble(this.denominator, 9)) / this.numerator;
    }

    // Steps the two terms until the quotient lies within the tolerance of the value.
    public static Fraction fromDoubleWithTolerance(double value, double tolerance) {
        // For 2.5 the quotient 1 is too low, so this term climbs to 2 then 3; 3 overshoots, so the
        // other becomes 2 and this one round(2.5 * 2) = 5, giving 5/2 and stopping. A NaN value
        // fails the loop test at once and yields 1/1.
        int denominator = 1;
        int numerator = 1;
        // Both terms are 1 here, so the integer division is exact and the search starts from 1.
        double fraction = (denominator / numerator);
        while (MathUtil.abs(fraction - value) > tolerance) {
            if (fraction < value) {
                denominator += 1;
            } else {
               numerator += 1;
               denominator = TypeHelper.castToInt32(MathUtil.round(value * numerator), 14);
            }
            fraction = denominator / TypeHelper.toDouble(numerator, 9);
        }

        return new Fraction(denominator, numerator);
    }

    public static Fraction fromDouble(double value) {
        return fromDoubleWithTolerance(value, DEFAULT_TOLERANCE);
    }

    /**
     * Same search as fromDoubleWithTolerance, except that value times the divisor is computed in
     * float before rounding.
     */
    public static Fraction fromFloatWithTolerance(float value, double tolerance) {
        int denominator = 1;
        int numerator = 1;
        double fraction = (denominator / numerator);
        while (MathUtil.abs(fraction - value) > tolerance) {
            if (fraction < value) {
                denominator += 1;
            } else {
               numerator += 1;
               denominator = TypeHelper.castToInt32(MathUtil.round(value * numerator), 14);
            }
            fraction = denominator / TypeHelper.toDouble(numerator, 9);
        }

        return new Fraction(denominator, numerator);
    }

    public static Fraction fromFloat(float value) {
        return fromFloatWithTolerance(value, DEFAULT_TOLERANCE);
    }

    @Override
    public String toString() {
        return StringUtil.concat(new Object[] {DoubleHelper.formatDouble(toDouble(), "F2"), " (", Int32Helper.toText(this.denominator), "/", Int32Helper.toText(this.numerator), TypeHelper.boxChar(Character.valueOf(')')) });
    }

    /**
     * Two nulls are equal, a null against a non-null is unequal, and otherwise both fields must
     * match exactly.
     */
    public static boolean areEqual(final Fraction f1, final Fraction f2) {
        boolean equal = false;
        if (RuntimeTypes.referenceEquals(f1, null) || RuntimeTypes.referenceEquals(f2, null)) {
            if (RuntimeTypes.referenceEquals(f1, null) && RuntimeTypes.referenceEquals(f2, null)) {
                equal = true;
            }
        }
        if (!RuntimeTypes.referenceEquals(f1, null) && !RuntimeTypes.referenceEquals(f2, null)) {
            equal = (f1.denominator == f2.denominator) && (f1.numerator == f2.numerator);
        }

        return equal;
    }

    public static boolean notEqual(final Fraction f1, final Fraction f2) {
        return !areEqual(f1, f2);
    }

    @Override
    public boolean equals(final Object obj) {
        return areEqual(this, TypeHelper.tryCast(obj, Fraction.class));
    }

    @Override
    public int hashCode() {
        // XORing the same two fields that areEqual compares keeps equal fractions hashing alike.
        return this.denominator ^ this.numerator;
    }
}
