/*
 * Stores a signed TIFF rational as two int fields and builds one from a decimal by a stepwise
 * search. approximateFraction starts at 1/1 and raises the numerator while the fraction is below
 * the target, or raises the denominator and recomputes the numerator from value times denominator,
 * until the gap is within epsilon. Equality and hashing compare the raw numerator and denominator,
 * not the quotient.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p364.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z54;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z75;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z83;

/**
 * Represents signed RATIONAL TIFF type.
 */
//It is a rational number consists of 2 32-bits integers: numerator and denominator
public class TiffSRational {
    /**
     * Default precision for rational calculation.
     */
    public static final double EPSILON = .000001;

    /**
     * The no-argument constructor leaves both fields at 0, so getValue then returns NaN.
     */
    private int nominator = 0;
    private int denominator = 0;

    /**
     * Initializes a new instance of the {@link TiffSRational} struct.
     */
    public TiffSRational() {
    }

    /**
     * Initializes a new instance of the {@link TiffSRational} struct.
     *
     * @param value   The value.
     */
    public TiffSRational(int value) {
        this.nominator = value;
        this.denominator = 1;
    }

    public TiffSRational(int nominator, int denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    public static TiffSRational approximateFraction(double value, double epsilon) {
        int n = 1;
        int d = 1;
        // Both operands are int, so this is integer division and gives exactly 1.0 to start from
        // 1/1.
        double dec = n / d;

        // For value 3 the numerator climbs 1, 2, 3 with d = 1, and the loop ends with 3/1.
        while (z83.m1(dec - value) > epsilon) {
            if (dec < value) {
                n += 1;
            } else {
                d += 1;
                // After each denominator step the numerator is rebuilt from value * d, so the next
                // comparison tests a fresh candidate near the target.
                n = z1.m3(value * d);
            }

            dec = (double) n / (double) d;
        }

        return new TiffSRational(n, d);
    }

    public static TiffSRational approximateFraction(double value) {
        return approximateFraction(value, EPSILON);
    }

    /**
     * value * d is computed in float, and the comparisons use the float's widened double value, so
     * a float such as 0.1f is matched as stored, not as the decimal.
     */
    public static TiffSRational approximateFraction(float value, double epsilon) {
        int n = 1;
        int d = 1;
        double dec = n / d;

        while (z83.m1(dec - value) > epsilon) {
            if (dec < value) {
                n += 1;
            } else {
                d += 1;
                n = z1.m2(value * d);
            }

            dec = (double) n / (double) d;
        }

        return new TiffSRational(n, d);
    }

    public static TiffSRational approximateFraction(float value) {
        return approximateFraction(value, EPSILON);
    }

    public int getDenominator() {
        return denominator;
    }

    public int getNominator() {
        return nominator;
    }

    public float getValue() {
        // A zero denominator follows Java float division: 5/0 gives Infinity and 0/0 gives NaN.
        return (float) this.nominator / (float) this.denominator;
    }

    public double getValueD() {
        return (double) this.getNominator() / (double) this.getDenominator();
    }

    @Override
    public String toString() {
        // Prints the quotient with the F2 pattern followed by the raw parts, e.g. 1/4 gives "0.25
        // (1/4)".
        return z49.m1(new Object[] { z54.m1(this.getValueD(), "F2"), " (",
                z75.m2(this.nominator), "/", z75.m2(this.denominator), Character.valueOf(')') });
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TiffSRational)) {
            return false;
        }

        TiffSRational r = (TiffSRational) obj;
        // Compares the parts exactly, so 1/2 and 2/4 are unequal despite having the same value.
        return r.nominator == this.nominator && r.denominator == this.denominator;
    }

    @Override
    public int hashCode() {
        // Equal objects hash alike; swapped parts also collide, e.g. 1/2 and 2/1 both give 3.
        return this.nominator ^ this.denominator;
    }
}
