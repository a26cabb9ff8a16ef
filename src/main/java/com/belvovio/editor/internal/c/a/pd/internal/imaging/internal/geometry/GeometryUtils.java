package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Point helpers of the stroke, arrow, tile and contour code over the drawing point types.
 * Double distances, angles and quadratic roots stand in paths.PointMath and buffers.GeometryUtils.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** Distance between the two points, in the point type's float precision. */
    public static float distance(PointF2 a, PointF2 b) {
        return (float) Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }

    /** The point mapped by the matrix (the point itself is left as it is). */
    public static PointF2 transformPoint(PointF2 point, Matrix2 matrix) {
        PointF2[] points = new PointF2[] { new PointF2(point.getX(), point.getY()) };
        matrix.transformPoints(points);
        return points[0];
    }

    /** Whether the two points are at most epsilon apart on each axis. */
    public static boolean nearlyEqual(PointF2 a, PointF2 b, float epsilon) {
        return Math.abs(a.getX() - b.getX()) <= epsilon && Math.abs(a.getY() - b.getY()) <= epsilon;
    }

    /** A point that stands: not null and with finite coordinates. */
    public static boolean isValid(PointF2 p) {
        return p != null && Float.isFinite(p.getX()) && Float.isFinite(p.getY());
    }

    /** The point at the given distance from start towards end; line is the line through them. */
    public static PointF2 offsetAlongLine(Line2 line, PointF2 start, PointF2 end, float distance) {
        double length = Math.hypot(end.getX() - start.getX(), end.getY() - start.getY());
        if (length == 0.0D) {
            return new PointF2(start.getX(), start.getY());
        }
        double k = distance / length;
        return new PointF2((float) (start.getX() + k * (end.getX() - start.getX())),
                (float) (start.getY() + k * (end.getY() - start.getY())));
    }

    /** Point at parameter t of the quadratic Bezier curve p0, p1, p2. */
    public static PointF2 quadPointAt(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1.0F - t;
        return new PointF2(u * u * x0 + 2.0F * u * t * x1 + t * t * x2, u * u * y0 + 2.0F * u * t * y1 + t * t * y2);
    }

    /** Point at parameter t of the cubic Bezier curve p0, p1, p2, p3. */
    public static PointF2 cubicPointAt(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float u = 1.0F - t;
        float a = u * u * u;
        float b = 3.0F * u * u * t;
        float c = 3.0F * u * t * t;
        float d = t * t * t;
        return new PointF2(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    /**
     * Points of the line through (x1, y1) and (x2, y2) at distance radius from (cx, cy): two, one
     * when the line touches the circle, or the nearest point of the line when it misses it.
     */
    public static PointF2[] circleIntersections(float radius, float cx, float cy, float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double fx = x1 - cx;
        double fy = y1 - cy;
        double a = dx * dx + dy * dy;
        if (a == 0.0D) {
            return new PointF2[] { new PointF2(x1, y1) };
        }
        double b = 2.0D * (fx * dx + fy * dy);
        double c = fx * fx + fy * fy - (double) radius * radius;
        double discriminant = b * b - 4.0D * a * c;
        if (discriminant <= 0.0D) {
            double t = -b / (2.0D * a);
            return new PointF2[] { new PointF2((float) (x1 + t * dx), (float) (y1 + t * dy)) };
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2.0D * a);
        double t2 = (-b + root) / (2.0D * a);
        return new PointF2[] { new PointF2((float) (x1 + t1 * dx), (float) (y1 + t1 * dy)),
                new PointF2((float) (x1 + t2 * dx), (float) (y1 + t2 * dy)) };
    }

    /** Whether the directions (x1, y1) and (x2, y2) are parallel: their cross product is zero. */
    public static boolean isParallel(float x1, float y1, float x2, float y2) {
        return (double) x1 * y2 - (double) y1 * x2 == 0.0D;
    }

    /** The point of points nearest to point (the first of equals); null when there is none. */
    public static Point2 findNearestPoint(Point2 point, ObjectList<Point2> points) {
        return findNearestUnvisited(point, points, null);
    }

    /** The candidate nearest to point that visited does not hold (the first of equals); null when none is left. */
    public static Point2 findNearestUnvisited(Point2 point, ObjectList<Point2> candidates, ObjectList<Point2> visited) {
        Point2 nearest = null;
        long best = Long.MAX_VALUE;
        for (Point2 candidate : candidates) {
            if (visited != null && visited.containsItem(candidate)) {
                continue;
            }
            long dx = candidate.getX() - point.getX();
            long dy = candidate.getY() - point.getY();
            long d = dx * dx + dy * dy;
            if (d < best) {
                best = d;
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * The pixel window of half-size distance around center, kept inside a width x height image:
     * columns startX[0]..maxX[0] and rows startY[0]..maxY[0], both ends included.
     */
    public static void getRingBounds(Point2 center, int width, int height, int distance,
            int[] startX, int[] maxX, int[] startY, int[] maxY) {
        startX[0] = Math.max(0, center.getX() - distance);
        maxX[0] = Math.min(width - 1, center.getX() + distance);
        startY[0] = Math.max(0, center.getY() - distance);
        maxY[0] = Math.min(height - 1, center.getY() + distance);
    }

    /** The smallest rectangle holding every non-empty rectangle; empty when all are empty. */
    public static Rectangle unionRectangles(Rectangle[] rectangles) {
        Rectangle result = Rectangle.getEmpty();
        for (Rectangle rect : rectangles) {
            if (rect.isEmpty()) {
                continue;
            }
            result = result.isEmpty() ? rect.Clone() : Rectangle.union(rect, result);
        }
        return result;
    }
}
