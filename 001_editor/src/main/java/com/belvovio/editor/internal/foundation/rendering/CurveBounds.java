package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Allows to get bounds of the Bezier curve.
 */
class CurveBounds {
    /**
     * Roots of the derivative of the curve.
     */
    private double[] roots;
    /**
     * number of points in the roots array
     */
    private int pointCount;

    /**
     * Each of the two addRoots calls adds at most two roots, one set for x and one for y, so four
     * slots always suffice.
     */
    public CurveBounds() {
        roots = new double[4];
    }

    public Rectangle2 getBounds(BezierSegment3 segment) {
        if (segment == null) {
            // A null segment gives an empty rectangle rather than an exception.
            return Rectangle2.EMPTY.copy();
        }
        CubicBezier curve = segment.getPoints().copy();
        return computeCurveBounds(curve.getStartPoint().copy(), curve.getControlPoint1().copy(), curve.getControlPoint2().copy(), curve.getEndPoint().copy());
    }

    /**
     * Returns the smallest rectangle that entirely contains parametric cubic Bézier curve.
     * Rectangle is represented with float values of X, Y, Width, Height.
     * The ends of the curve are represented with float valued points.
     *
     * @param p0 Start point of the Bézier curve.
     * @param p1 First controlling point of the Bézier curve.
     * @param p2 Second controlling point of the Bézier curve.
     * @param p3 End point of the Bézier curve.
     * @return The bounding rectangle.
     */
    public Rectangle2 computeCurveBounds(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3) {
        // When all four points coincide, every derivative coefficient is zero and no extremum is
        // found, so a zero-size rectangle at p0 is returned directly.
        if (PointF2.isEqual(p0, p1) && PointF2.isEqual(p0, p2) && PointF2.isEqual(p0, p3)) {
            return new Rectangle2(p0.copy(), SizeF2.EMPTY.copy());
        }
        // pointCount must be reset before each computation; otherwise roots from an earlier curve
        // would be reused and the four-slot array would overflow on the next call.
        pointCount = 0;
        computeExtrema(p0.copy(), p1.copy(), p2.copy(), p3.copy());
        // The box is taken from the two end points plus the curve points at every derivative root
        // in [0, 1]. For x values 0, 3, 3, 0 the single root t = 0.5 gives x = 2.25, which widens
        // the box beyond the end points.
        return boundsOfPoints(flattenCurve(p0.copy(), p1.copy(), p2.copy(), p3.copy()));
    }

    /**
     * Returns the x- or y-value of the curve at the given parameter t.
     *
     * @param p0 X or y-value of the start point.
     * @param p1 X or y-value of the first controlling point.
     * @param p2 X or y-value of the second controlling point.
     * @param p3 X or y-value of the end point.
     * @param t  Parameter which may be within the interval [0,1].
     * @return X or y-value of the curve at the given parameter t.
     */
    private static double cubicValue(double p0, double p1, double p2, double p3, double t) {
        // At t = 0 this gives p0 and at t = 1 the coefficients sum to p3, so the end points are
        // reproduced exactly.
        return (-p0 + 3 * p1 - 3 * p2 + p3) * MathUtil.pow(t, 3) + (3 * p0 - 6 * p1 + 3 * p2) * MathUtil.pow(t, 2)
                + (-3 * p0 + 3 * p1) * t + p0;
    }

    /**
     * Returns the t^2 coefficient 3*(-p0+3p1-3p2+p3) of the curve derivative
     * f(t) = 3*(-p0+3p1-3p2+p3)*t^2 + 6*(p0-2p1+p2)*t + 3*(-p0+p1).
     * In order to find point of curve local minimum or maximum we should compute the derivative and find its roots.
     */
    private static double cubicDerivative(double p0, double p1, double p2, double p3) {
        return 3 * (-p0 + 3 * p1 - 3 * p2 + p3);
    }

    /**
     * Returns the t coefficient 6*(p0-2p1+p2) of the curve derivative.
     */
    private static double quadraticDerivative(double p0, double p1, double p2) {
        return 2 * 3 * (p0 - 2 * p1 + p2);
    }

    /**
     * Returns the constant term 3*(p1-p0) of the curve derivative.
     */
    private static double linearDerivative(double p0, double p1) {
        return 3 * (p1 - p0);
    }

    /**
     * Calculate discriminant of quadratic equation
     */
    private static double discriminant(double a, double b, double c) {
        //discriminant = b^2 - 4*a*c
        return MathUtil.pow(b, 2) - 4 * a * c;
    }

    /**
     * Calculate roots of quadratic equation.
     *
     * @param plus whether to take the root with the plus sign before the square root
     */
    private static double quadraticRoot(double a, double b, double c, boolean plus) {
        //      -b ± sqrt(b^2 - 4*a*c)
        // t = ---------------------
        //           2*a
        return (-b + MathUtil.sqrt(discriminant(a, b, c)) * (plus ? 1 : -1)) / (2 * a);
    }

    /**
     * Find all extremum points and store them in roots array.
     * Extremum is a step when derivative of the curve changes sign.
     */
    private void computeExtrema(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3) {
        double xCubic = cubicDerivative(p0.getX(), p1.getX(), p2.getX(), p3.getX());
        double xQuadratic = quadraticDerivative(p0.getX(), p1.getX(), p2.getX());
        double xLinear = linearDerivative(p0.getX(), p1.getX());
        double yCubic = cubicDerivative(p0.getY(), p1.getY(), p2.getY(), p3.getY());
        double yQuadratic = quadraticDerivative(p0.getY(), p1.getY(), p2.getY());
        double yLinear = linearDerivative(p0.getY(), p1.getY());
        addRoots(xCubic, xQuadratic, xLinear);
        addRoots(yCubic, yQuadratic, yLinear);
    }

    /**
     * @param p0 first point
     * @param p1 the first control point
     * @param p2 the second control point
     * @param p3 the end point
     * @return List of point which are the points of line approximation of the curve.
     *         The start point and the end point are stored at the first two positions.
     *         All extremum points follow them.
     */
    private GenericList<PointF2> flattenCurve(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3) {
        //the start point and the end point are always exists
        GenericList<PointF2> points = new GenericList<PointF2>();
        points.addItem(p0.copy());
        points.addItem(p3.copy());

        //calculate all points
        for (int i = 0; i < pointCount; i++) {
            double t = roots[i];
            double x = cubicValue(p0.getX(), p1.getX(), p2.getX(), p3.getX(), t);
            double y = cubicValue(p0.getY(), p1.getY(), p2.getY(), p3.getY(), t);
            // Values are computed in double and then narrowed to float to match PointF2.
            points.addItem(new PointF2((float) x, (float) y).copy());
        }

        return points;
    }

    /**
     * Find bounds rectangle of the points array.
     */
    private static Rectangle2 boundsOfPoints(GenericList<PointF2> points) {
        // The extreme start values make the first point replace them. The list always holds at
        // least the two end points, so these start values never reach the result.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (PointF2 point : points) {
            //findMinimum
            minX = MathUtil.min(point.getX(), minX);
            minY = MathUtil.min(point.getY(), minY);
            //findMaximum
            maxX = MathUtil.max(point.getX(), maxX);
            maxY = MathUtil.max(point.getY(), maxY);
        }
        return new Rectangle2(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Find all roots of the quadratic equation a*t^2 + b*t + c = 0.
     */
    private void addRoots(double a, double b, double c) {
        // When a is 0 the discriminant equals b^2 and is never negative, so the linear case below
        // is always reached.
        double disc = discriminant(a, b, c);
        if (disc < 0) {
            //discriminant less than zero means there is no any real root
            return;
        }
        // With a and b both 0 the coordinate's derivative is constant, and no interior extremum
        // exists.
        if (a == 0) {
            //actually it is linear equation like b*t + c = 0
            if (b != 0) {
                addRoot(-c / b);
            }
        } else {
            if (disc == 0) {
                //the quadratic function have only 1 root
                addRoot(quadraticRoot(a, b, c, true));
            } else {
                //the discriminant more than zero means there are 2 roots
                addRoot(quadraticRoot(a, b, c, true));
                // Both roots are filtered separately by addRoot, so one, both or neither may be
                // stored.
                addRoot(quadraticRoot(a, b, c, false));
            }
        }
    }

    /**
     * Adds the root if it lies within the interval [0, 1].
     */
    private void addRoot(double t) {
        // Only t in [0, 1] lies on the segment. Roots equal to 0 or 1 are kept even though they
        // repeat the end points, which does not change the bounds.
        if (t < 0 || 1 < t) {
            return;
        }

        roots[pointCount] = t;
        pointCount++;
    }
}
