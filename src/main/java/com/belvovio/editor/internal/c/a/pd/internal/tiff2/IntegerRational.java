/*
 * Represents a fraction as a pair of int values and can build one from a floating-point number by
 * a stepping search. The approximate overloads start at 1/1 and step the numerator or denominator
 * until the quotient lies within the tolerance. The one-argument forms pass 1e-6, which equals
 * DEFAULT_TOLERANCE. Fractions are kept as given and never reduced, so equality and hashing
 * compare the raw numerator and denominator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class IntegerRational {
    public static final double DEFAULT_TOLERANCE = 1.0E-6D;
    private int denominator;
    private int numerator;

    /**
     * This leaves 0/0, for which asFloat and asDouble return NaN under floating-point division.
     */
    public IntegerRational() {
        this.denominator = 0;
        this.numerator = 0;
    }

    public IntegerRational(int number) {
        this.numerator = number;
        this.denominator = 1;
    }

    public IntegerRational(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static IntegerRational approximate(double value, double tolerance) {
        int numerator = 1;
        int denominator = 1;

        // Below the target the numerator grows. At or above it the denominator grows and the
        // numerator restarts from value times the new denominator, converted by IntMath.toInt. For
        // 1.5: 1/1 is low, so 2/1; 2/1 is high, so the denominator becomes 2 and the numerator 3;
        // 3/2 matches and the loop stops.
        for(double approximation = (double)numerator / (double)denominator; ExtendedMath.abs(approximation - value) > tolerance; approximation = (double)numerator / (double)denominator) {
            if (approximation < value) {
                ++numerator;
            } else {
                ++denominator;
                numerator = IntMath.toInt(value * (double)denominator);
            }
        }

        return new IntegerRational(numerator, denominator);
    }

    public static IntegerRational approximate(double value) {
        return approximate(value, 1.0E-6D);
    }

    public static IntegerRational approximate(float value, double tolerance) {
        int numerator = 1;
        int denominator = 1;

        for(double approximation = (double)numerator / (double)denominator; ExtendedMath.abs(approximation - (double)value) > tolerance; approximation = (double)numerator / (double)denominator) {
            if (approximation < (double)value) {
                ++numerator;
            } else {
                ++denominator;
                // This runs the same search on the float, with the product computed in float
                // arithmetic before conversion.
                numerator = IntMath.floatToInt(value * denominator);
            }
        }

        return new IntegerRational(numerator, denominator);
    }

    public static IntegerRational approximate(float value) {
        return approximate(value, 1.0E-6D);
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getNumerator() {
        return this.numerator;
    }

    public float asFloat() {
        return (float)this.numerator / (float)this.denominator;
    }

    public double asDouble() {
        return (double)this.numerator / (double)this.denominator;
    }

    public String toString() {
        return StringUtils.concat(new Object[]{DoubleUtils.format(this.asDouble(), "F2"), " (", IntUtils.formatInt(this.numerator), "/", IntUtils.formatInt(this.denominator), Character.valueOf(')')});
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof IntegerRational)) {
            return false;
        } else {
            IntegerRational other = (IntegerRational)obj;
            // Raw fields are compared, so 1/2 and 2/4 are unequal.
            return other.numerator == this.numerator && other.denominator == this.denominator;
        }
    }

    /**
     * XOR of both fields keeps equal fractions on equal hashes.
     */
    public int hashCode() {
        return this.numerator ^ this.denominator;
    }
}
