package com.belvovio.editor.internal.c.a.i.internal.solvers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Used to compute an approximate root to a univariate function in specified interval with an assumption that only one
 * root exists in given interval. Algorithm uses combination of the bisection method, the secant method and inverse
 * quadratic interpolation.
 */
public final class BrentRootFinder {
    /**
     * The maximum number of iterations.
     */
    private static final int MAX_ITERATIONS = 50;
    /**
     * The default tolerance {@value #DEFAULT_TOLERANCE}.
     */
    private static final double DEFAULT_TOLERANCE = 1e-6;

    /**
     * Prevents a default instance of the BrentRootFinder class from being created.
     */
    private BrentRootFinder() {

    }

    /**
     * Finds root of given function.
     * @param f     The function to find root.
     * @param left  Interval lower endpoint.
     * @param right Interval upper endpoint.
     * @return Approximate root of the function in given interval.
     */
    public static double findRoot(final UnivariateFunction f, double left, double right) {
        // Solves f(x) = 0 with the default tolerance.
        return findRoot(f, left, right, 0);
    }

    /**
     * Finds a value of  the argument in given interval that  accepts  the function value equal to given  value with default
     * tolerance.
     * @param f Function.
     * @param left Interval lower endpoint.
     * @param right Interval upper endpoint.
     * @param value Function value at desired argument value.
     * @return Argument in given interval that accepts the function value specified value with default accuracy.
     */
    public static final double findRoot(final UnivariateFunction f, double left, double right, double value) {
        return findRoot(f, left, right, value, DEFAULT_TOLERANCE);
    }

    /**
     * Approximates root of the given function using Brent method.
     *
     * @param f Function to find root.
     * @param left Interval lower endpoint.
     * @param right Interval upper endpoint.
     * @param value Function value at desired argument value.
     * @param absoluteEps        Tolerance. Absolute precision.
     * @return Approximate root of the function in given interval.
     */
    public static final double findRoot(final UnivariateFunction f, double left, double right, double value,
                                        double absoluteEps) {
        // A zero or negative tolerance would prevent the interval test below from ever ending the
        // search.
        if (absoluteEps <= 0) {
            throw new ArgumentOutOfRangeException(StringHelper
                    .format("Tolerance must be positive. Recieved {0}.", new Object[]{Double.valueOf(absoluteEps)}));
        }

        UnivariateFunction g;

        // A nonzero target is handled by searching for the root of f(x) - value.
        if (value == 0) {
            g = f;
        } else {
            g = new UnivariateFunction() {
                @Override
                public double evaluate(final double x) {
                    return f.evaluate(x) - value;
                }
            };
        }

        double bisection = 0;
        double stepBeforePrev = 0;
        double stepBeforePrevStep = 0;
        double prev = 0;
        double fcb = 0;
        int iterations = 0;
        double a, b, fa, c = 0, fb;
        a = left;
        b = right;
        fa = g.evaluate(a);
        fb = g.evaluate(b);
        // No sign change at the endpoints means a root is not bracketed, and NaN is returned. A
        // zero at either end passes this check.
        if (fa * fb > 0) {
            return Double.NaN;
        }

        boolean bisectas = true;
        while (true) {
            // After a sign change, c is reset to the previous iterate, so that b and c bracket the
            // root again.
            if (bisectas) {
                c = a;
                fcb = fa;
                prev = b - a;
                stepBeforePrev = prev;
            }
            // Swaps the points so that b is the point with the smaller absolute residual, which
            // makes b the current best estimate.
            if (MathUtils.abs(fcb) < MathUtils.abs(fb)) {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fcb;
                fcb = fa;
            }
            iterations++;
            bisection = 0.5 * (c - b);
            // Stops when half the bracket is within tolerance or the root is exact. The negated
            // comparison also returns b when the bracket becomes NaN.
            if (!(MathUtils.abs(bisection) > absoluteEps) || fb == 0) {
                return b;
            }
            // Interpolation is tried only if the earlier step was not tiny and the residual is
            // shrinking. Otherwise the method bisects.
            if (!(MathUtils.abs(stepBeforePrev) < absoluteEps) && !(MathUtils.abs(fa) <= MathUtils.abs(fb))) {
                double h = fb / fa;
                double x, y;
                // With two distinct points it takes a secant step. With three, it uses inverse
                // quadratic interpolation.
                if (a == c) {
                    x = 2 * bisection * h;
                    y = 1 - h;
                } else {
                    double q = fa / fcb;
                    double r = fb / fcb;
                    x = h * (2 * bisection * q * (q - r) - (b - a) * (r - 1));
                    y = (q - 1) * (r - 1) * (h - 1);
                }
                if (x > 0) {
                    y = -y;
                } else {
                    x = -x;
                }
                stepBeforePrevStep = stepBeforePrev;
                stepBeforePrev = prev;
                // The interpolated step is accepted only if it stays well inside the bracket and
                // is smaller than half the step before the previous one. Otherwise bisection
                // guarantees progress.
                if (2 * x < 3 * bisection * y - MathUtils.abs(absoluteEps * y) && x < MathUtils
                        .abs(0.5 * stepBeforePrevStep * y)) {
                    prev = x / y;
                } else {
                    stepBeforePrev = bisection;
                    prev = bisection;
                }
            } else {
                stepBeforePrev = bisection;
                prev = bisection;
            }
            a = b;
            fa = fb;
            // Steps smaller than the tolerance are raised to exactly the tolerance, moved toward
            // c, so b always moves.
            if (MathUtils.abs(prev) > absoluteEps) {
                b += prev;
            } else {
                if (bisection > 0) {
                    b += absoluteEps;
                } else {
                    b -= absoluteEps;
                }
            }
            // After 50 iterations the latest estimate is returned without being evaluated.
            if (iterations == MAX_ITERATIONS) {
                return b;
            }
            fb = g.evaluate(b);
            bisectas = fb > 0 && fcb > 0 || fb <= 0 && fcb <= 0;
        }
    }

    /**
     * Univariate function.
     */
    public interface UnivariateFunction {
        /**
         * Evaluates function.
         *
         * @param argument Function argument.
         *
         * @return Function value.
         */
        double evaluate(double argument);
    }
}
