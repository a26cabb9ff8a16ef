package com.belvovio.editor.internal.core.graphics.engine.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Point helpers of the gradient mappers, hit tests and brush wrappers over FloatPoint.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /** Distance between the two points. */
    public static double distance(FloatPoint p1, FloatPoint p2) {
        return Math.hypot(p2.getX() - p1.getX(), p2.getY() - p1.getY());
    }

    /** Distance between (x1, y1) and (x2, y2). */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** Whether the two points are at most precision apart on each axis. */
    public static boolean nearlyEqual(FloatPoint p1, FloatPoint p2, float precision) {
        return arePointsNear(p1.getX(), p1.getY(), p2.getX(), p2.getY(), precision);
    }

    /** Whether (x1, y1) and (x2, y2) are at most epsilon apart on each axis. */
    public static boolean arePointsNear(float x1, float y1, float x2, float y2, float epsilon) {
        return Math.abs(x1 - x2) <= epsilon && Math.abs(y1 - y2) <= epsilon;
    }

    /** The point halfway between the two points. */
    public static FloatPoint midpoint(FloatPoint p1, FloatPoint p2) {
        return new FloatPoint((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    /** The point mapped by the matrix (the point itself is left as it is). */
    public static FloatPoint transformPoint(FloatPoint point, Matrix2 matrix) {
        FloatPoint[] points = new FloatPoint[] { point.copy() };
        matrix.transformFloatPoints(points);
        return points[0];
    }

    /** The point at the given distance from start towards end; line is the line through them. */
    public static FloatPoint advancePoint(LineIntersector line, FloatPoint start, FloatPoint end, float distance) {
        double length = distance(start, end);
        if (length == 0.0D) {
            return start.copy();
        }
        double k = distance / length;
        return new FloatPoint((float) (start.getX() + k * (end.getX() - start.getX())),
                (float) (start.getY() + k * (end.getY() - start.getY())));
    }

    /** The point at the given distance from start towards end (the stroker's cap inset); line is the line through them. */
    public static FloatPoint offsetIntersection(LineIntersector line, FloatPoint start, FloatPoint end, float offset) {
        return advancePoint(line, start, end, offset);
    }

    /** Signed angle in radians, in (-PI, PI], that turns the vector (x1, y1) onto the vector (x2, y2). */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2((double) x1 * y2 - (double) y1 * x2, (double) x1 * x2 + (double) y1 * y2);
    }

    /** A point that stands: not null and with finite coordinates. */
    public static boolean isValid(FloatPoint p) {
        return p != null && Float.isFinite(p.getX()) && Float.isFinite(p.getY());
    }

    /** Real roots of a*x^2 + b*x + c = 0, larger first; null when there is none. */
    public static double[] solveQuadratic(double a, double b, double c) {
        if (a == 0.0D) {
            return b == 0.0D ? null : new double[] { -c / b };
        }
        double discriminant = b * b - 4.0D * a * c;
        if (discriminant < 0.0D) {
            return null;
        }
        if (discriminant == 0.0D) {
            return new double[] { -b / (2.0D * a) };
        }
        double root = Math.sqrt(discriminant);
        double x1 = (-b + root) / (2.0D * a);
        double x2 = (-b - root) / (2.0D * a);
        return new double[] { Math.max(x1, x2), Math.min(x1, x2) };
    }

    /** Point at parameter t of the quadratic Bezier curve p0, p1, p2. */
    public static FloatPoint quadraticPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1.0F - t;
        return new FloatPoint(u * u * x0 + 2.0F * u * t * x1 + t * t * x2, u * u * y0 + 2.0F * u * t * y1 + t * t * y2);
    }

    /** Point at parameter t of the three-point (quadratic) Bezier curve p0, p1, p2, as the stroker's parameter search evaluates it. */
    public static FloatPoint evaluateCubic(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        return quadraticPoint(t, x0, y0, x1, y1, x2, y2);
    }

    /** Point at parameter t of the cubic Bezier curve p0, p1, p2, p3. */
    public static FloatPoint cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float u = 1.0F - t;
        float a = u * u * u;
        float b = 3.0F * u * u * t;
        float c = 3.0F * u * t * t;
        float d = t * t * t;
        return new FloatPoint(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    /** Point at parameter t of the cubic Bezier curve p0, p1, p2, p3. */
    public static FloatPoint evaluateCurve(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return cubicPoint(t, x0, y0, x1, y1, x2, y2, x3, y3);
    }

    /**
     * Points of the line through (x1, y1) and (x2, y2) at distance radius from (cx, cy): two, one
     * when the line touches the circle, or the nearest point of the line when it misses it.
     */
    public static FloatPoint[] findCurvePoints(float radius, float cx, float cy, float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double fx = x1 - cx;
        double fy = y1 - cy;
        double a = dx * dx + dy * dy;
        if (a == 0.0D) {
            return new FloatPoint[] { new FloatPoint(x1, y1) };
        }
        double b = 2.0D * (fx * dx + fy * dy);
        double c = fx * fx + fy * fy - (double) radius * radius;
        double discriminant = b * b - 4.0D * a * c;
        if (discriminant <= 0.0D) {
            double t = -b / (2.0D * a);
            return new FloatPoint[] { new FloatPoint((float) (x1 + t * dx), (float) (y1 + t * dy)) };
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2.0D * a);
        double t2 = (-b + root) / (2.0D * a);
        return new FloatPoint[] { new FloatPoint((float) (x1 + t1 * dx), (float) (y1 + t1 * dy)),
                new FloatPoint((float) (x1 + t2 * dx), (float) (y1 + t2 * dy)) };
    }
}
