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
