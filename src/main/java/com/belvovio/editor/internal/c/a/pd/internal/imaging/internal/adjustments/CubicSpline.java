/*
 * Builds a natural cubic spline through a set of points and evaluates it at any x. build stores
 * one SplineSegment per point and solves a tridiagonal system for the second derivatives. It then
 * gives each segment the first and third derivatives at its point. interpolate clamps x to the
 * point range, binary-searches for the segment whose point ends the interval holding x, and
 * expands the cubic around that point. build must run first, or interpolate throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.ValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CubicSpline {
    // spline segments
    private SplineSegment[] segments;

    static {
        // Gives TypeHelper a factory for SplineSegment. build creates its segment array through
        // TypeHelper.getType(SplineSegment.class) and writes into each element at once.
        TypeHelper.registerFactory(SplineSegment.class, new ValueSource() {
            public SplineSegment newSegment() {
                return new SplineSegment();
            }

            @Override
            public Object get() {
                return this.newSegment();
            }
        });
    }

    /**
     * Points must be in ascending x order, because interpolate's binary search assumes it. There
     * must also be at least two points: with one, c and d have length zero and d[0] fails, and an
     * empty array fails at segments[-1].
     */
    public final void build(Point2[] points) {
        // Equal x values would make an interval width zero, and the code below divides by that
        // width.
        checkDuplicatePoints(points);

        int pointsCount = points.length;

        segments = (SplineSegment[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeHelper.getType(SplineSegment.class), pointsCount));

        for (int i = 0; i < pointsCount; i++) {
            segments[i].xValue = points[i].getX();
            segments[i].yValue = points[i].getY();
        }

        int intervalsCount = pointsCount - 1;
        // A zero second derivative at both ends gives the natural spline. With two points these
        // are the only unknowns, the sweep loops do not run, and the result is a straight line.
        segments[intervalsCount].secondDeriv = 0;
        segments[0].secondDeriv = 0;

        double[] c = new double[intervalsCount];
        double[] d = new double[intervalsCount];

        d[0] = 0;
        c[0] = 0;

        // calculate coefficients for sliding
        // d and c - intermediate slidable coefficients
        for (int i = 1; i < pointsCount - 1; i++) {
            double x0 = (double) points[i].getX() - points[i - 1].getX();
            double x1 = (double) points[i + 1].getX() - points[i].getX();

            double a = x0;
            double b = 2.0 * (x0 + x1);
            double c1 = x1;

            double y0 = points[i].getY() - points[i - 1].getY();
            double y1 = points[i + 1].getY() - points[i].getY();

            double fg = (y1 / x1) - (y0 / x0);
            double f = 6 * fg;

            double z = (a * c[i - 1]) + b;
            c[i] = -c1 / z;
            d[i] = (f - (a * d[i - 1])) / z;
        }

        // Back substitution from the second-to-last point down to index 1, starting from
        // M[last]=0; in the example, M[1] = -0.25*0 - 3 = -3.
        for (int i = pointsCount - 2; i > 0; i--) {
            segments[i].secondDeriv = ((c[i] * segments[i + 1].secondDeriv) + d[i]);
        }

        // Segment i covers [x[i-1], x[i]] and stores that interval's constant third derivative and
        // the first derivative at x[i]. Example, i=1: thirdDeriv = (-3-0)/1 = -3 and linearCoeff =
        // (2*(-3)+0)/6 + (1-0)/1 = 0. Segment 0 is skipped and keeps both at 0.
        for (int i = pointsCount - 1; i > 0; i--) {
            double l = (double) points[i].getX() - points[i - 1].getX();

            segments[i].thirdDeriv = (segments[i].secondDeriv - segments[i - 1].secondDeriv) / l;
            segments[i].linearCoeff = l * (2.0 * segments[i].secondDeriv + segments[i - 1].secondDeriv) / 6.0 +
                    (points[i].getY() - points[i - 1].getY()) / l;
        }
    }

    public final double interpolate(double x) {
        if (this.segments == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException("Splines haven't built");
        }

        // Outside the point range the result stays at the end point's y, because delta becomes 0.
        double xLocal = this.clampToRange(x);
        SplineSegment currentInterval;

        int pointsCount = this.segments.length;
        currentInterval = new SplineSegment();

        if (xLocal <= this.segments[0].xValue) {
            this.segments[0].copyTo(currentInterval);
        } else if (xLocal >= this.segments[pointsCount - 1].xValue) {
            this.segments[pointsCount - 1].copyTo(currentInterval);
        } else {
            // Finds the smallest index i2 whose x is >= xLocal, so segment i2 is the right end of
            // the interval holding xLocal. For x=0.5 in the example, t=1 and 0.5 <= 1 sets i2=1,
            // which ends the loop.
            int i1 = 0;
            int i2 = pointsCount - 1;

            while (i1 + 1 < i2) {
                int t = i1 + (i2 - i1) / 2;

                if (xLocal <= this.segments[t].xValue) {
                    i2 = t;
                } else {
                    i1 = t;
                }
            }

            this.segments[i2].copyTo(currentInterval);
        }

        double delta = xLocal - currentInterval.xValue;

        // Cubic expanded around the segment's own x with delta <= 0. For x=0.5 in the example,
        // delta=-0.5, giving 1 - 0.5*(0 - 0.5*(-1.5 + 0.25)) = 0.6875.
        return currentInterval.yValue + delta *
                (currentInterval.linearCoeff + delta *
                        (0.5 * currentInterval.secondDeriv + delta * currentInterval.thirdDeriv / 6.0));
    }

    /**
     * Compares x values only, so two points with the same x and different y still count as
     * duplicates.
     */
    private static void checkDuplicatePoints(Point2[] points) {
        ValueSet keysSet = new ValueSet();

        for (Point2 m : points) {
            if (keysSet.containsKey(m.getX()))
                throw new ArgumentException("The data for spline you trying to build consists duplicate points");

            keysSet.put(m.getX(), (byte) 0x01);
        }
    }

    /**
     * Uses the same bounds tests as interpolate's first two branches, so an x at or beyond an end
     * lands exactly on that end's x.
     */
    private double clampToRange(double x) {
        int pointsCount = this.segments.length;

        if (x <= this.segments[0].xValue) {
            return this.segments[0].xValue;
        } else if (x >= this.segments[pointsCount - 1].xValue) {
            return this.segments[pointsCount - 1].xValue;
        }

        return x;
    }
}
