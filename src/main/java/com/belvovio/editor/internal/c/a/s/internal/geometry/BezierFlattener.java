package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Computes bounding rectangles of cubic Bezier curves.
 */
public class BezierFlattener {
    /**
     * Gets a bounding rectangle for a Bezier polygon.
     *
     * @param curve Bezier polygon
     * @return Bezier bounding rectangle
     */
    public final RectangleF2 computeBounds(BezierCurve curve) {
        // A null curve gives RectangleF2.EMPTY instead of an exception.
        if (curve == null) {
            return RectangleF2.empty.copyRect();
        }

        BezierSegment2 segment = curve.getPoints().duplicate();

        return computeBounds(
                segment.getStartPoint().copy(),
                segment.getControlPoint1().copy(),
                segment.getControlPoint2().copy(),
                segment.getEndPoint().copy()
        );
    }

    /**
     * Gets a bounding rectangle for a Bezier polygon.
     *
     * @param start Start point
     * @param c1    Control point 1
     * @param c2    Control point 2
     * @param end   End point
     * @return Bezier bounding rectangle
     */
    public final RectangleF2 computeBounds(PointF2 start, PointF2 c1, PointF2 c2, PointF2 end) {
        // When all four points coincide the curve is a single point. The result is a zero-size
        // rectangle at that point, and root solving is skipped.
        if (PointF2.equalValues(start, c1) && PointF2.equalValues(start, c2) && PointF2.equalValues(start, end)) {
            return new RectangleF2(start.copy(), SizeF2.getEmpty());
        }

        // Roots are kept in fields, so the count must be reset on every call, or roots from the
        // previous curve would be reused. Because of this per-call state, one instance must not
        // serve concurrent calls.
        pointCount = 0;
        computeCoefficients(start.copy(), c1.copy(), c2.copy(), end.copy());

        // Coefficients must be computed first, since flattenCurve reads the parameter values they
        // store.
        return boundsOfPoints(flattenCurve(start.copy(), c1.copy(), c2.copy(), end.copy()));
    }

    /**
     * Evaluates the Bezier polynomial for the specified coordinates
     * and parameter.
     *
     * @param point0 coordinate of the first point
     * @param point1 coordinate of the second point
     * @param point2 coordinate of the third point
     * @param point3 coordinate of the fourth point
     * @param t      parameter value
     * @return value of the Bezier polynomial
     */
    private static double evaluateCubic(double point0, double point1, double point2, double point3, double t) {
        // Power-basis form of the cubic Bezier. At t = 0 only point0 remains, and at t = 1 the
        // coefficients sum to point3.
        return
                (point3 - 3.0 * point2 + 3.0 * point1 - point0) * MathHelper.pow(t, 3.0)
                        + (3.0 * point2 - 6.0 * point1 + 3.0 * point0) * MathHelper.pow(t, 2.0)
                        + (3.0 * point1 - 3.0 * point0) * t
                        + point0;
    }

    /**
     * Computes the coefficient of the second degree term of the derivative of the Bezier polynomial.
     *
     * @param point0 coordinate of the first point
     * @param point1 coordinate of the second point
     * @param point2 coordinate of the third point
     * @param point3 coordinate of the fourth point
     * @return coefficient
     */
    private static double cubicCoefficient(double point0, double point1, double point2, double point3) {
        // The derivative of the cubic above is 3a t^2 + 2b t + c, and this returns 3a. For x = 0,
        // 1, 1, 0 it is 0 - 9 + 9 - 0 = 0.
        return 3.0 * point3 - 9.0 * point2 + 9.0 * point1 - 3.0 * point0;
    }

    /**
     * Computes the coefficient of the first degree term of the derivative of the Bezier polynomial.
     *
     * @param point0 coordinate of the first point
     * @param point1 coordinate of the second point
     * @param point2 coordinate of the third point
     * @return coefficient
     */
    private static double quadraticCoefficient(double point0, double point1, double point2) {
        // Returns 2b of the derivative. For x = 0, 1, 1, 0 it is 6 - 12 + 0 = -6.
        return 6.0 * point2 - 12.0 * point1 + 6.0 * point0;
    }

    /**
     * Computes the constant term of the derivative of the Bezier polynomial.
     *
     * @param point0 coordinate of the first point
     * @param point1 coordinate of the second point
     * @return coefficient
     */
    private static double linearCoefficient(double point0, double point1) {
        // For x = 0, 1, 1, 0 this is 3, so the derivative is -6t + 3, with its zero at t = 0.5.
        return 3.0 * point1 - 3.0 * point0;
    }

    /**
     * Computes the discriminant of a quadratic equation.
     *
     * @param a coefficient of the second degree term
     * @param b coefficient of the first degree term
     * @param c constant term
     * @return value of the discriminant
     */
    private static double discriminant(double a, double b, double c) {
        return MathHelper.pow(b, 2.0) - 4.0 * a * c;
    }

    /**
     * Computes a root of a quadratic equation.
     *
     * @param a    coefficient of the second degree term
     * @param b    coefficient of the first degree term
     * @param c    constant term
     * @param plus whether to add (<c>true</c>) or subtract (<c>false</c>) the discriminant square root
     * @return the root
     */
    private static double quadraticRoot(double a, double b, double c, boolean plus) {
        // Needs a != 0 and a non-negative discriminant; solveRoots checks both before calling.
        return (-b + MathHelper.sqrt(discriminant(a, b, c)) * (plus ? 1.0 : -1.0)) / (2.0 * a);
    }

    /**
     * Four slots: each axis adds at most two derivative roots.
     */
    private double[] tValues = new double[4];
    private int pointCount;

    /**
     * Collects the parameter values at which the derivative of the curve vanishes.
     *
     * @param start Start point
     * @param c1    Control point 1
     * @param c2    Control point 2
     * @param end   End point
     */
    private void computeCoefficients(PointF2 start, PointF2 c1, PointF2 c2, PointF2 end) {
        double ax = cubicCoefficient(start.getX(), c1.getX(), c2.getX(), end.getX());
        double bx = quadraticCoefficient(start.getX(), c1.getX(), c2.getX());
        double cx = linearCoefficient(start.getX(), c1.getX());

        double ay = cubicCoefficient(start.getY(), c1.getY(), c2.getY(), end.getY());
        double by = quadraticCoefficient(start.getY(), c1.getY(), c2.getY());
        double cy = linearCoefficient(start.getY(), c1.getY());

        // The x and y roots share one buffer; two per axis fit the four slots.
        solveRoots(ax, bx, cx);
        solveRoots(ay, by, cy);
    }

    /**
     * Collects the end points and the extreme points of a Bezier curve.
     *
     * @param start Start point
     * @param c1    Control point 1
     * @param c2    Control point 2
     * @param end   End point
     * @return a list of points of the Bezier curve
     */
    private List<PointF2> flattenCurve(PointF2 start, PointF2 c1, PointF2 c2, PointF2 end) {
        List<PointF2> points = new List<PointF2>();
        points.addItem(start.copy());
        points.addItem(end.copy());

        // Extreme points are where x or y turns around; with the end points they bound the curve.
        // For x = 0, 1, 1, 0 at t = 0.5, x is -0.75 + 1.5 = 0.75, the maximum.
        for (int i = 0; i < pointCount; i++) {
            double t = tValues[i];

            double x = evaluateCubic(start.getX(), c1.getX(), c2.getX(), end.getX(), t);
            double y = evaluateCubic(start.getY(), c1.getY(), c2.getY(), end.getY(), t);

            // Coordinates are narrowed to float here, so the bounds carry float precision.
            points.addItem(new PointF2((float) x, (float) y).copy());
        }

        return points;
    }

    /**
     * Computes the bounding rectangle for the specified points.
     *
     * @param points the points
     * @return the bounding rectangle
     */
    private static RectangleF2 boundsOfPoints(List<PointF2> points) {
        // The list always holds at least the start and end points, so these sentinels are always
        // replaced.
        float x = Float.MAX_VALUE;
        float y = Float.MAX_VALUE;

        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        Iterator<PointF2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 p = iterator.next();
                x = MathHelper.min(p.getX(), x);
                y = MathHelper.min(p.getY(), y);

                maxX = MathHelper.max(p.getX(), maxX);
                maxY = MathHelper.max(p.getY(), maxY);
            }
        } finally {
            // Disposes the iterator only if it is IDisposable; this runs even when iteration
            // throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Width and height are max minus min, so they are never negative.
        return new RectangleF2(x, y, maxX - x, maxY - y);
    }

    /**
     * Solves polynomial roots.
     *
     * @param a coefficient of the second degree term
     * @param b coefficient of the first degree term
     * @param c constant term
     */
    private void solveRoots(double a, double b, double c) {
        double dis = discriminant(a, b, c);
        // A negative discriminant means the derivative has no real zero. The axis is then
        // monotonic and adds no extreme point.
        if (dis < 0) {
            return;
        }

        // With a == 0 the derivative is linear, and its only zero is -c / b. If b is also 0 the
        // derivative is constant and there is no interior extreme.
        if (a == 0) {
            if (b != 0) {
                addRoot(-c / b);
            }

            return;
        }

        // A zero discriminant gives one double root; adding it twice would only repeat a point.
        if (dis == 0) {
            addRoot(quadraticRoot(a, b, c, true));
        } else {
            addRoot(quadraticRoot(a, b, c, true));
            addRoot(quadraticRoot(a, b, c, false));
        }
    }

    /**
     * Adds a root that lies within the curve's parameter range.
     *
     * @param t root
     */
    private void addRoot(double t) {
        // Only parameters in [0, 1], ends included, lie on the drawn curve; others are dropped.
        if (t < 0 || 1 < t) {
            return;
        }

        tValues[pointCount] = t;
        pointCount++;
    }
}
