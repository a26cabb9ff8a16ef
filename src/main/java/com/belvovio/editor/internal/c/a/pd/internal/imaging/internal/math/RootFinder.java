package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Brent's method: it mixes bisection with secant and inverse quadratic steps and keeps the root
 * bracketed between b and c.
 */
public final class RootFinder
{
    private RootFinder()
    {
        // Prevents creating instances of static class.
    }

    /**
     * After 50 steps the current estimate is returned without a convergence check.
     */
    private static final int MAX_ITERATIONS = 50;

    /**
     * Absolute tolerance on x; it is also the smallest step taken.
     */
    private static final double DEFAULT_TOLERANCE = 0.000001;

    /**
     * Real function of a real variable.
     */
    public interface RealFunction
    {
        double evaluate(double value);
    }

    /**
     * Finds root of a real function of a real variable that lies between specified bounds using default absolute tolerance.
     *
     * @param f a real function of a real variable.
     * @param lowerBound the lower bound of range where root of function should be searched.
     * @param upperBound the upper bound of range where root of function should be searched.
     *
     * @return The root.
     */
    public static double findRoot(RealFunction f, double lowerBound, double upperBound)
    {
        return RootFinder.findRoot(f, lowerBound, upperBound, 0);
    }

    /**
     * Finds root of a real function of a real variable that lies between specified bounds using default absolute tolerance.
     *
     * @param f a real function of a real variable.
     * @param lowerBound the lower bound of range where root of function should be searched.
     * @param upperBound the upper bound of range where root of function should be searched.
     * @param y the y value where the function <i>f</i> should be equal to.
     *
     * @return The root.
     */
    public static double findRoot(RealFunction f, double lowerBound, double upperBound, double y)
    {
        return RootFinder.findRoot(f, lowerBound, upperBound, y, DEFAULT_TOLERANCE);
    }

    /**
     * Finds root of a real function of a real variable that lies between specified bounds.
     *
     * @param f a real function of a real variable.
     * @param lowerBound the lower bound of range where root of function should be searched.
     * @param upperBound the upper bound of range where root of function should be searched.
     * @param tolerance Precision after which iterative method should be stopped.
     *
     * @return The root.
     */
    public static double findRoot(RealFunction f, double lowerBound, double upperBound, double y, double tolerance)
    {
        // Brent's root-finding method.
        if (tolerance <= 0)
        {
            // Tolerance sets the minimum step size, so it must be positive.
            String message = StringUtils.format("Tolerance must be positive. Recieved {0}.", new Object[] { Double.valueOf(tolerance) });
            throw new ArgumentOutOfRangeException(message);
        }

        RealFunction fix = f;
        // Solving f(x) = y is reduced to finding a root of f(x) - y; a y of 0 skips the wrapper.
        if (y != 0.0)
        {
            fix = new RealFunction()
            {
                @Override
                public double evaluate(double value)
                {
                    return f.evaluate(value) - y;
                }
            };
        }

        double a = lowerBound;
        double b = upperBound;
        double fa = fix.evaluate(a);
        double fb = fix.evaluate(b);
        // The bounds must bracket a sign change. A zero at either bound passes, since the product
        // is then 0.
        if (fa * fb > 0)
        {
            // Function values at both bounds have the same sign, so no root is bracketed.
            return Double.NaN;
        }

        double c, fc, d = 0, e = 0;
        // Invariant: the root lies between b and c, b is the best estimate and a is the previous
        // b.
        c = a; // c is the previous value of b
        fc = fa;
        e = d = b - a;

        int iterationsCount = 0;
        for (;;)
        {
            // The swap keeps |f(b)| <= |f(c)|, so b is always the better end.
            if (ExtendedMath.abs(fc) < ExtendedMath.abs(fb))
            {
                a = b;
                b = c;
                c = a; // b is the best approximation.
                fa = fb;
                fb = fc;
                fc = fa;
            }

            double newStep = 0.5 * (c - b);
            // Written as a negated comparison so a NaN step also ends the search. It stops when
            // half the bracket is within tolerance or b is an exact root.
            if (!(ExtendedMath.abs(newStep) > tolerance) || (fb == 0.0))
            {
                // b is the best approximation of the root.
                return b;
            }

            // Falls back to bisection when the step before was already tiny or did not reduce |f|.
            if ((ExtendedMath.abs(e) < tolerance) || (ExtendedMath.abs(fa) <= ExtendedMath.abs(fb)))
            {
                // Bisection method is to be used.
                e = d = newStep;
            }
            else
            {
                // Decide if inverse quadratic interpolation or linear interpolation
                // is to be done.
                double p, q, r;
                double s = fb / fa;
                // With only two distinct points (a == c), a secant step is used.
                if (a == c)
                {
                    // Linear interpolation.
                    p = 2.0 * newStep * s;
                    q = 1.0 - s;
                }
                else
                {
                    // Inverse quadratic interpolation.
                    q = fa / fc;
                    r = fb / fc;
                    p = s * ((2.0 * newStep * q * (q - r)) - ((b - a) * (r - 1.0)));
                    q = (q - 1.0) * (r - 1.0) * (s - 1.0);
                }

                // Accept interpolation if it is in bounds.

                // Adjust the sign.
                if (p > 0.0)
                {
                    // p is made non-negative and the sign moves to q, so d = p / q still points
                    // the right way.
                    q = -q;
                }
                else
                {
                    p = -p;
                }

                // Either accept the step or use bisection.
                double e2 = e;
                e = d;
                // Interpolation is kept only if it lands within three quarters of the way from b
                // to c and is under half the step before last. Otherwise bisection is used, which
                // keeps the bracket shrinking.
                if (!((2.0 * p) < ((3.0 * newStep * q) - ExtendedMath.abs(tolerance * q))) || !(p < ExtendedMath.abs(0.5 * e2 * q)))
                {
                    // Reject the interpolation and keep using bisection.
                    e = d = newStep;
                }
                else
                {
                    // Accept the step.
                    d = p / q;
                }
            }

            // Move the last approximation to the old best approximation,
            // and then take a step using <i>d</i>, or a minimum step in
            // the correct direction.
            a = b;
            fa = fb;

            // Set the new approximation
            double delta = ExtendedMath.abs(d) > tolerance ? d : (newStep > 0.0 ? tolerance : -tolerance);
            // Steps at least tolerance toward c, so b keeps moving even when d is tiny.
            b = b + delta;

            // If too many iterations are carried out
            if ((++iterationsCount) == MAX_ITERATIONS)
            {
                // This b has not been evaluated yet; it is returned as is.
                return b;
            }

            // Change the best approximation value.
            fb = fix.evaluate(b);

            // Set c to previous the best approximation.
            if (((fb > 0.0) && (fc > 0.0)) || ((fb <= 0.0) && (fc <= 0.0)))
            {
                // If f(b) and f(c) share a sign (zero counts with negatives), c is reset to the
                // old best point a, which restores the sign change.
                c = a;
                fc = fa;
                d = e = b - a;
            }
        }
    }
}
