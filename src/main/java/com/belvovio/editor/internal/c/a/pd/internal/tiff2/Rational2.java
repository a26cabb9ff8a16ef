/*
 * Represents a fraction as a pair of long values and finds one close to a floating-point number by
 * the same stepping search as the int-based fraction. The one-argument approximate forms pass
 * 1e-6, which equals DEFAULT_TOLERANCE. Values are stored unreduced. toString shows the quotient
 * formatted with the F2 pattern, followed by the numerator and denominator printed through
 * UInt32.toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class Rational2 {
    public static final double DEFAULT_TOLERANCE = 1.0E-6D;
    private long denominator;
    private long numerator;

    /**
     * The fields keep their Java default of zero, giving 0/0 and NaN from asFloat and asDouble.
     */
    public Rational2() {
    }

    public Rational2(long number) {
        this.numerator = number;
        this.denominator = 1L;
    }

    public Rational2(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static Rational2 approximate(double value, double tolerance) {
        long numerator = 1L;
        long denominator = 1L;

        // The first quotient masks both parts to 32 bits, while later quotients divide the longs
        // directly. A step at or above the target raises the denominator and resets the numerator
        // to value times denominator. For 0.5: 1/1 is high, so the denominator becomes 2 and the
        // numerator 1, and 1/2 matches.
        for(double approximation = (double)(numerator & 4294967295L) / (double)(denominator & 4294967295L); ExtendedMath.abs(approximation - value) > tolerance; approximation = (double)numerator / (double)denominator) {
            if (approximation < value) {
                ++numerator;
            } else {
                ++denominator;
                numerator = IntMath.toLong(value * (double)denominator);
            }
        }

        return new Rational2(numerator, denominator);
    }

    public static Rational2 approximate(double value) {
        return approximate(value, 1.0E-6D);
    }

    public static Rational2 approximate(float value, double tolerance) {
        long numerator = 1L;
        long denominator = 1L;

        for(double approximation = (double)(numerator & 4294967295L) / (double)(denominator & 4294967295L); ExtendedMath.abs(approximation - (double)value) > tolerance; approximation = (double)numerator / (double)denominator) {
            if (approximation < (double)value) {
                ++numerator;
            } else {
                ++denominator;
                // The float overload converts value times denominator with IntMath.toInt, and the
                // int result widens into the long numerator.
                numerator = IntMath.toInt(value * denominator);
            }
        }

        return new Rational2(numerator, denominator);
    }

    public static Rational2 approximate(float value) {
        return approximate(value, 1.0E-6D);
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNumerator() {
        return this.numerator;
    }

    public float asFloat() {
        return (float)this.numerator / (float)this.denominator;
    }

    public double asDouble() {
        return (double)this.numerator / (double)this.denominator;
    }

    public String toString() {
        return StringUtils.concat(new Object[]{DoubleUtils.format(this.asDouble(), "F2"), " (", UInt32.toString(this.numerator), "/", UInt32.toString(this.denominator), Character.valueOf(')')});
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Rational2)) {
            return false;
        } else {
            Rational2 other = (Rational2)obj;
            // Raw fields are compared, so 2/4 differs from 1/2.
            return other.numerator == this.numerator && other.denominator == this.denominator;
        }
    }

    public int hashCode() {
        // Only the low 32 bits of each field are hashed, and equal fractions still hash equally.
        return (int)(this.numerator & 4294967295L ^ this.denominator & 4294967295L);
    }
}
