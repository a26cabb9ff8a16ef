package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Unsigned Rational image file directory tag type. Consists of 2 integers: numerator and denominator
 */
public class TiffRational {
    /**
     * Default precision for rational calculation.
     */
    public static final double EPSILON = .000001;

    /**
     * An unsigned rational held in longs. No denominator is checked; the default constructor
     * leaves 0/0, and getValue then returns NaN.
     */
    private long nominator;
    private long denominator;

    /**
     * Initializes a new instance of the {@link TiffRational} struct.
     */
    public TiffRational() {
    }

    /**
     * Initializes a new instance of the {@link TiffRational} struct.
     *
     * @param value   The value.
     */
    public TiffRational(long value) {
        this.nominator = value;
        this.denominator = 1;
    }

    public TiffRational(long nominator, long denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    /**
     * The search starts at 1/1 and steps the numerator up while the fraction is below value. When
     * it is above, the denominator grows and the numerator is recomputed from value * d. It stops
     * at the first n/d within epsilon, e.g. 2.0 gives 2/1 after one step.
     */
    public static TiffRational approximateFraction(double value, double epsilon) {
        long n = 1;
        long d = 1;
        // n / d is integer division, but both are 1, so dec starts at 1.0.
        double dec = n / d;

        while (msMath.abs(dec - value) > epsilon) {
            if (dec < value) {
                n += 1;
            } else {
                d += 1;
                n = Operators.castToUInt32(msMath.round(value * d), 14);
            }

            dec = (double) n / (double) d;
        }

        return new TiffRational(n, d);
    }

    /**
     * Approximates the fraction.
     *
     * @param value   The value.
     * @return {@link TiffRational} representing given value.
     */
    public static TiffRational approximateFraction(double value) {
        // This uses the default precision of 0.000001.
        return approximateFraction(value, EPSILON);
    }

    /**
     * Approximates the fraction.
     *
     * @param value   The value.
     * @param epsilon The epsilon.
     * @return {@link TiffRational} representing given value.
     */
    public static TiffRational approximateFraction(float value, double epsilon) {
        long n = 1;
        long d = 1;
        double dec = n / d;

        while (msMath.abs(dec - value) > epsilon) {
            if (dec < value) {
                n += 1;
            } else {
                d += 1;
                // The float overload computes the numerator with m3 where the double overload uses
                // m4.
                n = Operators.castToUInt32(msMath.round(value * d), 14);
            }

            dec = (double) n / (double) d;
        }

        return new TiffRational(n, d);
    }

    public static TiffRational approximateFraction(float value) {
        return approximateFraction(value, EPSILON);
    }

    public long getDenominator() {
        return denominator;
    }

    public long getNominator() {
        return nominator;
    }

    public float getValue() {
        return (float) nominator / (float) denominator;
    }

    public double getValueD() {
        return (double) nominator / (double) denominator;
    }

    /**
     * Returns a string that represents this instance.
     */
    @Override
    public String toString() {
        // The output is the decimal value followed by the numerator and denominator in
        // parentheses.
        return StringExtensions.concat(new Object[] { DoubleExtensions.toString(getValueD(), "F2"), " (", UInt32Extensions.toString(nominator), "/",
                UInt32Extensions.toString(denominator), Character.valueOf(')') });
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TiffRational)) {
            return false;
        }

        TiffRational r = (TiffRational) obj;
        // Fields are compared as stored, so 1/2 and 2/4 are unequal even though their values
        // match.
        return r.nominator == this.nominator && r.denominator == this.denominator;
    }

    @Override
    public int hashCode() {
        // The hash XORs the low 32 bits of each field, e.g. 3/1 gives 3 ^ 1 = 2. Equal fields
        // always give equal hashes.
        return (int) ((this.nominator & 0xFFFFFFFFL) ^ (this.denominator & 0xFFFFFFFFL));
    }
}
