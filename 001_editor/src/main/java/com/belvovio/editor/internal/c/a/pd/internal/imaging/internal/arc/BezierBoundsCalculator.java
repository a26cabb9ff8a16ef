/*
 * Finds the axis-aligned bounding rectangle of a cubic Bezier curve given by four points.
 * getBounds first sets the derivative of x(t) and of y(t) to zero. computeCoefficients builds each
 * of these quadratics, and addRoots stores their real roots that lie inside [0, 1] in the shared
 * roots array. samplePoints then evaluates the curve at those parameters and adds both end points,
 * and boundsOf takes the minimum and maximum over that list. The roots and rootCount fields carry
 * state from one step to the next, so rootCount is reset at the start of each getBounds call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

import java.util.Iterator;

/**
 * Computes the bounding rectangle of a cubic Bezier curve.
 */
class BezierBoundsCalculator {
    /**
     * Holds up to two roots from the x derivative and two from the y derivative, so four slots are
     * enough; only the first rootCount entries are valid.
     */
    private double[] roots = new double[4];
    private int rootCount;

    public RectangleF2 getBounds(BezierSegment3 segment) {
        // A null segment yields the empty rectangle rather than an exception.
        if (segment == null) {
            return RectangleF2.getEmpty();
        }

        // The segment's four points are read once and passed to the point-based overload.
        BezierSegment2 points = segment.getPoints();
        return getBounds(points.getStartPoint(), points.getControl1(), points.getControl2(), points.getEndPoint());
    }

    public RectangleF2 getBounds(PointF2 startPoint, PointF2 control1, PointF2 control2, PointF2 endPoint) {
        // When all four points coincide the curve is a single point, so a zero-size rectangle at
        // that point is returned without searching for roots.
        if (PointF2.areEqual(startPoint, control1)
                && PointF2.areEqual(startPoint, control2)
                && PointF2.areEqual(startPoint, endPoint)) {
            return new RectangleF2(startPoint, SizeF2.getEmpty());
        }

        // Clears roots left from an earlier call on this instance; without it, old parameters
        // would be evaluated against the new curve and could run past the array.
        rootCount = 0;

        computeCoefficients(startPoint, control1, control2, endPoint);

        ObjectList<PointF2> points = samplePoints(startPoint, control1, control2, endPoint);

        return boundsOf(points);
    }

    private static double evaluateCubic(double from, double mid1, double mid2, double to, double t) {
        // Evaluates the Bezier in power form for one coordinate; t = 0 gives from and t = 1 gives
        // to.
        return (to - 3 * mid2 + 3 * mid1 - from) * ExtendedMath.pow(t, 3) + (3 * mid2 - 6 * mid1 + 3 * from) * ExtendedMath.pow(t, 2) + (3 * mid1 - 3 * from) * t + from;
    }

    /**
     * The derivative of one coordinate is A t^2 + B t + C, and these three helpers give A, B and
     * C.
     */
    private static double derivativeCoeffA(double p0, double p1, double p2, double p3) {
        return 3 * p3 - 9 * p2 + 9 * p1 - 3 * p0; // 3p3 - 9p2 + 9p1 - 3p0
    }

    private static double derivativeCoeffB(double p0, double p1, double p2) {
        return 6 * p2 - 12 * p1 + 6 * p0; // 6p2 - 12p1 + 6p0
    }

    private static double derivativeCoeffC(double p0, double p1) {
        return 3 * p1 - 3 * p0; // 3p1 - 3p0
    }

    private static double discriminant(double a, double b, double c) {
        return ExtendedMath.pow(b, 2) - 4 * a * c; // b^2 - 4ac
    }

    /**
     * plus picks the sign in front of the square root; with a zero discriminant both signs give -b
     * / 2a.
     */
    private static double quadraticRoot(double a, double b, double c, boolean plus) {
        return (-b + ExtendedMath.sqrt(discriminant(a, b, c)) * (plus ? 1 : -1)) / (2 * a);
    }

    private void computeCoefficients(PointF2 startPoint, PointF2 control1, PointF2 control2, PointF2 endPoint) {
        // x derivative coefficients
        double rx2 = derivativeCoeffA(startPoint.getX(), control1.getX(), control2.getX(), endPoint.getX());
        double rx1 = derivativeCoeffB(startPoint.getX(), control1.getX(), control2.getX());
        double rx0 = derivativeCoeffC(startPoint.getX(), control1.getX());

        // y derivative coefficients
        double ry2 = derivativeCoeffA(startPoint.getY(), control1.getY(), control2.getY(), endPoint.getY());
        double ry1 = derivativeCoeffB(startPoint.getY(), control1.getY(), control2.getY());
        double ry0 = derivativeCoeffC(startPoint.getY(), control1.getY());

        // Each axis contributes the parameters where that coordinate stops rising or falling,
        // which is where its interior extremes can lie.
        addRoots(rx2, rx1, rx0);
        addRoots(ry2, ry1, ry0);
    }

    private ObjectList<PointF2> samplePoints(PointF2 startPoint, PointF2 control1, PointF2 control2, PointF2 endPoint) {
        ObjectList<PointF2> result = new ObjectList<PointF2>();
        // End points are always included, since an extreme on [0, 1] can sit at t = 0 or t = 1
        // where the derivative need not vanish.
        result.addItem(startPoint.copy());
        result.addItem(endPoint.copy());

        // Example: start (0,0), controls (0,1) and (1,1), end (1,0). The x derivative -6t^2+6t has
        // roots 0 and 1, and the y derivative -6t+3 has root 0.5, which evaluates to (0.5, 0.75).
        // The bounds are x 0..1 and y 0..0.75.
        for (int i = 0; i < rootCount; i++) {
            double t = roots[i];

            double x = evaluateCubic(startPoint.getX(), control1.getX(), control2.getX(), endPoint.getX(), t);
            double y = evaluateCubic(startPoint.getY(), control1.getY(), control2.getY(), endPoint.getY(), t);

            // Coordinates are computed in double and narrowed to float for PointF2.
            result.addItem(new PointF2((float) x, (float) y));
        }

        return result;
    }

    private static RectangleF2 boundsOf(ObjectList<PointF2> points) {
        // The sentinels are always replaced because the list holds at least the two end points.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        Iterator<PointF2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 point = iterator.next();
                minX = ExtendedMath.min(point.getX(), minX);
                minY = ExtendedMath.min(point.getY(), minY);

                maxX = ExtendedMath.max(point.getX(), maxX);
                maxY = ExtendedMath.max(point.getY(), maxY);
            }
        } finally {
            // release the iterator if it is disposable
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Width and height are spans between a minimum and a maximum, so they are zero or
        // positive.
        return new RectangleF2(minX, minY, maxX - minX, maxY - minY);
    }

    private void addRoots(double a, double b, double c) {
        double descriminant = discriminant(a, b, c);
        // A negative discriminant means the derivative never reaches zero for a real t.
        if (descriminant < 0) {
            // there are no real roots
            return;
        }

        // With a zero leading coefficient the derivative is linear, and if b is also zero it is
        // constant and adds no root; the check above never rejects this case, since the
        // discriminant is then b squared.
        if (a == 0) {
            // first coefficient is zero. x = -c/b
            if (b != 0) {
                addRoot(-c / b);
            }

            return;
        }

        if (descriminant == 0) {
            // single root. x = -b/2a
            addRoot(quadraticRoot(a, b, c, true));
        } else {
            // Two distinct roots, each kept only if it falls in [0, 1].
            addRoot(quadraticRoot(a, b, c, true));
            addRoot(quadraticRoot(a, b, c, false));
        }
    }

    private void addRoot(double root) {
        // we're only interested in roots from 0 to 1
        if (root < 0 || 1 < root) {
            return;
        }

        // Each addRoots call stores at most two roots, and there are two calls per getBounds, so
        // rootCount stays at or below four.
        roots[rootCount] = root;
        rootCount++;
    }
}
