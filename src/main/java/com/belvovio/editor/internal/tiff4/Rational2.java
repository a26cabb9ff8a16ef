/*
 * Holds a signed fraction as an int numerator and denominator, converts it to float or double, and
 * builds one from a floating value by a stepwise search for a close numerator and denominator.
 * Equality compares the stored numerator and denominator exactly, so 1/2 and 2/4 are unequal even
 * though their values match.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rational2 {
    private int numerator;
    private int denominator;
    public static final double DEFAULT_TOLERANCE = 1e-6D;

    public Rational2() {
    }

    public Rational2(int numerator) {
        this.numerator = numerator;
        this.denominator = 1;
    }

    public Rational2(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getNumerator() {
        return this.numerator;
    }

    public float toSingle() {
        // A zero denominator gives infinity or NaN instead of throwing, since the division is
        // floating-point.
        return (float) this.numerator / this.denominator;
    }

    public double toDouble() {
        return (double) this.numerator / this.denominator;
    }

    /**
     * Starts at 1/1. While below the target it raises the numerator; otherwise it raises the
     * denominator and resets the numerator to round(value * n). E.g. 2.5 steps through 1/1, 2/1,
     * 3/1 and then 5/2, where the error is 0. The result is not reduced: 0 ends at 0/2.
     */
    public static Rational2 fromDouble(double value, double tol) {
        int n = 1;
        int m = 1;
        double approximation = (double) m / (double) n;
        for (double error = MathUtils.abs(approximation - value); error > tol; ) {
            if (approximation < value) {
                ++m;
            } else {
                ++n;
                // Rounding against the new denominator jumps straight to the closest numerator,
                // e.g. -0.5 with n = 2 gives -1/2 at once.
                m = TypeHelper.toInt(MathUtils.round(value * n), 14);
            }
            approximation = (double) m / (double) n;
            error = MathUtils.abs(approximation - value);
        }
        return new Rational2(m, n);
    }

    public static Rational2 fromDouble(double value) {
        return Rational2.fromDouble(value, 1e-6D);
    }

    /**
     * Runs the same search as fromDouble on the float widened to double. The target is the float's
     * exact value, e.g. 0.1f is slightly above 0.1.
     */
    public static Rational2 fromFloat(float value, double tol) {
        int n = 1;
        int m = 1;
        double approximation = m / n;
        for (double error = MathUtils.abs(approximation - value); error > tol; ) {
            if (approximation < value) {
                ++m;
            } else {
                ++n;
                m = TypeHelper.toInt(MathUtils.round(value * n), 14);
            }
            approximation = (double) m / (double) n;
            error = MathUtils.abs(approximation - value);
        }
        return new Rational2(m, n);
    }

    public static Rational2 fromFloat(float value) {
        return Rational2.fromFloat(value, 1e-6D);
    }

    @Override
    public String toString() {
        // Shows the value through the "F2" format followed by the raw numerator and denominator in
        // parentheses.
        return StringHelper.concat(new Object[]{DoubleParser.format(this.toDouble(), "F2"), " (", GroupCodes.toText(this.numerator), "/", GroupCodes.toText(this.denominator), Character.valueOf(')')});
    }

    /**
     * Two nulls are equal and one null is unequal; otherwise both parts must match exactly, with
     * no reduction.
     */
    public static boolean areEqual(Rational2 first, Rational2 second) {
        if (ReferenceHelper.referenceEquals(first, null) || ReferenceHelper.referenceEquals(second, null)) {
            return ReferenceHelper.referenceEquals(first, null) && ReferenceHelper.referenceEquals(second, null);
        }
        return first.numerator == second.numerator && first.denominator == second.denominator;
    }

    public static boolean notEqual(Rational2 first, Rational2 second) {
        return !Rational2.areEqual(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        return Rational2.areEqual(this, TypeHelper.<Rational2>cast(obj, Rational2.class));
    }

    @Override
    public int hashCode() {
        // XOR keeps equal fractions on equal hashes, but 1/2 and 2/1 collide, both giving 3.
        return this.numerator ^ this.denominator;
    }
}
