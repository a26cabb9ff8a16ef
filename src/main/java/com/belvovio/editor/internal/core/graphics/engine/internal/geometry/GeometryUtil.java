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
}
