/*
 * Computes the axis-aligned bounding box of a cubic Bezier curve. For each axis it solves the
 * derivative, a quadratic in t, keeps the roots that lie in [0, 1], evaluates the curve at those
 * parameters and adds the start and end points. The box is the minimum and maximum over those
 * points. The roots array and its count are scratch state shared by computeRoots, addRoot and
 * flattenCurve, so one instance must not serve two calls at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class CurveFlattener {
    
    /**
     * Holds at most four parameters, two for each axis, and only the first rootCount entries are
     * valid.
     */
    private double[] roots;
    private int rootCount;

    public CurveFlattener() {
        roots = new double[4];
    }

    private static double bezierPoint(double p0, double p1, double p2, double p3, double t) {
        // Evaluates one coordinate of the cubic in power form; for 0, 0, 1, 1 at t = 0.5 it gives
        // -2·0.125 + 3·0.25 = 0.5.
        return (p3 - 3 * p2 + 3 * p1 - p0) * MathUtil.pow(t, 3) + (3 * p2 - 6 * p1 + 3 * p0) * MathUtil.pow(t, 2) + (3 * p1 - 3 * p0) * t + p0;
    }

    private static double leadingCoefficient(double p0, double p1, double p2, double p3) {
        // These three helpers give a, b and c of the derivative a·t² + b·t + c for one axis.
        return 3 * p3 - 9 * p2 + 9 * p1 - 3 * p0;
    }

    private static double quadraticCoefficient(double p0, double p1, double p2) {
        return 6 * p2 - 12 * p1 + 6 * p0;
    }

    private static double linearCoefficient(double p0, double p1) {
        return 3 * p1 - 3 * p0;
    }

    private static double discriminant(double a, double b, double c) {
        return MathUtil.pow(b, 2) - 4 * a * c;
    }

    private static double solveQuadratic(double a, double b, double c, boolean plusOrMinus) {
        double sign = plusOrMinus ? 1.0 : -1.0;
        // The quadratic formula, with plusOrMinus choosing the sign of the square root; callers
        // have already made sure a is not zero and the discriminant is not negative.
        return (-b + MathUtil.sqrt(discriminant(a, b, c)) * sign) / (2 * a);
    }

    private static Rectangle2 unionBounds(GenericList<PointF2> points) {
        // The extremes start inverted so that the first point replaces them; callers always pass
        // at least the two end points.
        float xMin = Float.MAX_VALUE;
        float yMin = xMin;
        float xMax = -Float.MAX_VALUE;
        float yMax = xMax;
        Iterator<PointF2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 point = iterator.next();
                xMin = MathUtil.min(point.getX(), xMin);
                yMin = MathUtil.min(point.getY(), yMin);
                xMax = MathUtil.max(point.getX(), xMax);
                yMax = MathUtil.max(point.getY(), yMax);
            }
        } finally {
            // The iterator is disposed in finally when it supports it, even if iteration throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        
        return new Rectangle2(xMin, yMin, xMax - xMin, yMax - yMin);
    }

    public Rectangle2 getPathBounds(CurveShape2 shape) {
        if (shape == null) {
            // A null shape gives the empty rectangle rather than an exception.
            return Rectangle2.EMPTY;
        }
        
        // The curve and its points are copied, so the shape is never changed by the computation.
        BezierCurve bezierCurve = shape.getCurve().copy();
        return getCurveBounds(bezierCurve.getStartPoint().copy(), bezierCurve.getControlPoint1().copy(), bezierCurve.getControlPoint2().copy(), bezierCurve.getEndPoint().copy());
    }

    public Rectangle2 getCurveBounds(PointF2 startPoint, PointF2 cp1, PointF2 cp2, PointF2 endPoint) {
        // When all four points coincide, the curve is a single point, so the result is a zero-size
        // box there and no roots are sought.
        if (PointF2.equal(startPoint, cp1) && PointF2.equal(startPoint, cp2) && PointF2.equal(startPoint, endPoint)) {
            return new Rectangle2(startPoint.copy(), SizeF2.ZERO.copy());
        }
        
        // Clears roots left over from an earlier call on this instance.
        rootCount = 0;
        computeRoots(startPoint.copy(), cp1.copy(), cp2.copy(), endPoint.copy());
        GenericList<PointF2> flattenedPoints = flattenCurve(startPoint.copy(), cp1.copy(), cp2.copy(), endPoint.copy());
        return unionBounds(flattenedPoints);
    }

    // Finds the curve parameters in [0, 1] where the derivative in x or y is zero.
    private void computeRoots(PointF2 startPoint, PointF2 cp1, PointF2 cp2, PointF2 endPoint) {
        double d1 = leadingCoefficient(startPoint.getX(), cp1.getX(), cp2.getX(), endPoint.getX());
        double d2 = quadraticCoefficient(startPoint.getX(), cp1.getX(), cp2.getX());
        double d3 = linearCoefficient(startPoint.getX(), cp1.getX());
        double d4 = leadingCoefficient(startPoint.getY(), cp1.getY(), cp2.getY(), endPoint.getY());
        double d5 = quadraticCoefficient(startPoint.getY(), cp1.getY(), cp2.getY());
        double d6 = linearCoefficient(startPoint.getY(), cp1.getY());
        addRoots(d1, d2, d3);
        addRoots(d4, d5, d6);
    }

    private GenericList<PointF2> flattenCurve(PointF2 startPoint, PointF2 cp1, PointF2 cp2, PointF2 endPoint) {
        GenericList<PointF2> controlPoints = new GenericList<PointF2>();
        controlPoints.addItem(startPoint.copy());
        controlPoints.addItem(endPoint.copy());
        // Each root is evaluated on both axes; the point lies on the curve either way, so it is a
        // valid box candidate.
        for (int i = 0; i < rootCount; i++) {
            double t = roots[i];
            double xPoint = bezierPoint(startPoint.getX(), cp1.getX(), cp2.getX(), endPoint.getX(), t);
            double yPoint = bezierPoint(startPoint.getY(), cp1.getY(), cp2.getY(), endPoint.getY(), t);
            controlPoints.addItem(new PointF2((float) xPoint, (float) yPoint).copy());
        }
        return controlPoints;
    }

    private void addRoots(double a, double b, double c) {
        // For x values 0, 1, 1, 0 the coefficients are a = 0, b = -6 and c = 3, so the linear
        // branch adds t = 0.5, where bezierPoint gives the x maximum of 0.75.
        double discriminant = discriminant(a, b, c);
        if (discriminant < 0) {
            return; 
        } else if (a == 0) {
            if (b != 0) {
                addRoot(-c / b);
            } 
        } else if (discriminant == 0) {
            // A zero discriminant means a double root, so it is added once.
            addRoot(solveQuadratic(a, b, c, true)); 
        } else {
            addRoot(solveQuadratic(a, b, c, true)); 
            addRoot(solveQuadratic(a, b, c, false)); 
        } 
    }

    private void addRoot(double root) {
        // Parameters outside [0, 1] lie off the drawn segment; the end points themselves are added
        // separately by flattenCurve.
        if (root < 0 || 1 < root) {
            return;
        }
        
        // There is no bounds check, but two calls to addRoots with at most two roots each never
        // exceed the four slots.
        roots[rootCount] = root;
        rootCount++;
    }
}
