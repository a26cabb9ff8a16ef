package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

/**
 * Plane geometry on points: distances, directions, points along a direction and line
 * intersections. Angles are in radians, measured from the positive x axis towards positive y.
 */
public final class PointMath {
    private static final double EPSILON = 1.0E-6D;

    private PointMath() {
    }

    public static double distance(PointF2 a, PointF2 b) {
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Direction of the line from a to b. */
    public static double angle(PointF2 a, PointF2 b) {
        return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
    }

    /** The point at the given distance from start in the given direction. */
    public static PointF2 pointAlong(PointF2 start, double angle, double distance) {
        return new PointF2((float) (start.getX() + distance * Math.cos(angle)),
                (float) (start.getY() + distance * Math.sin(angle)));
    }

    /**
     * Intersection of the line through a1, a2 with the line through b1, b2 (lines, not segments);
     * null when they are parallel.
     */
    public static PointF2 intersect(PointF2 a1, PointF2 a2, PointF2 b1, PointF2 b2) {
        double dax = a2.getX() - a1.getX();
        double day = a2.getY() - a1.getY();
        double dbx = b2.getX() - b1.getX();
        double dby = b2.getY() - b1.getY();
        double denominator = dax * dby - day * dbx;
        if (Math.abs(denominator) < EPSILON) {
            return null;
        }
        double t = ((b1.getX() - a1.getX()) * dby - (b1.getY() - a1.getY()) * dbx) / denominator;
        return new PointF2((float) (a1.getX() + t * dax), (float) (a1.getY() + t * day));
    }

    /** Whether p, a point of the line through a and b, lies between a and b. */
    public static boolean isOnSegment(PointF2 a, PointF2 b, PointF2 p) {
        float tolerance = 1.0E-3F;
        return p.getX() >= Math.min(a.getX(), b.getX()) - tolerance && p.getX() <= Math.max(a.getX(), b.getX()) + tolerance
                && p.getY() >= Math.min(a.getY(), b.getY()) - tolerance && p.getY() <= Math.max(a.getY(), b.getY()) + tolerance;
    }

    /** Length of the open polyline through count points starting at index start. */
    public static float polylineLength(PointF2[] points, int start, int count) {
        double length = 0.0D;
        for (int i = start + 1; i < start + count; i++) {
            length += distance(points[i - 1], points[i]);
        }
        return (float) length;
    }

    // The same helpers on the graphics point type (c.a.s.internal.graphics.PointF2).

    public static boolean isSet(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 p) {
        return p != null;
    }

    public static double distance(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b) {
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }

    public static double segmentLength(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 midpoint(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b) {
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((a.getX() + b.getX()) / 2.0F, (a.getY() + b.getY()) / 2.0F);
    }

    /** Signed angle in radians, in (-PI, PI], that turns the vector (x1, y1) onto the vector (x2, y2). */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2((double) x1 * y2 - (double) y1 * x2, (double) x1 * x2 + (double) y1 * y2);
    }

    /** Whether the turn from direction (x1, y1) to direction (x2, y2) is clockwise (y axis down). */
    public static boolean isClockwise(float x1, float y1, float x2, float y2) {
        return (double) x1 * y2 - (double) y1 * x2 > 0.0D;
    }

    /** Whether the directions (x1, y1) and (x2, y2) point the same way (less than 90 degrees apart). */
    public static boolean isSameDirection(float x1, float y1, float x2, float y2) {
        return (double) x1 * x2 + (double) y1 * y2 > 0.0D;
    }

    /** A point that stands: not null and with finite coordinates. */
    public static boolean isValid(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 p) {
        return p != null && Float.isFinite(p.getX()) && Float.isFinite(p.getY());
    }

    public static boolean isNear(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, float epsilon) {
        return distance(a, b) <= epsilon;
    }

    public static boolean areClose(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, float epsilon) {
        return isNear(a, b, epsilon);
    }

    /** Whether (x1, y1) and (x2, y2) are at most epsilon apart on each axis. */
    public static boolean isNearlyEqual(float x1, float y1, float x2, float y2, float epsilon) {
        return Math.abs(x1 - x2) <= epsilon && Math.abs(y1 - y2) <= epsilon;
    }

    public static boolean nearlyEqual(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, float epsilon) {
        return isNearlyEqual(a.getX(), a.getY(), b.getX(), b.getY(), epsilon);
    }

    /** Area of the triangle a, b, c. */
    public static double area(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 c) {
        return Math.abs(((double) b.getX() - a.getX()) * ((double) c.getY() - a.getY())
                - ((double) c.getX() - a.getX()) * ((double) b.getY() - a.getY())) / 2.0D;
    }

    public static RectangleF2 boundingRectangle(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 c) {
        float minX = Math.min(a.getX(), Math.min(b.getX(), c.getX()));
        float minY = Math.min(a.getY(), Math.min(b.getY(), c.getY()));
        float maxX = Math.max(a.getX(), Math.max(b.getX(), c.getX()));
        float maxY = Math.max(a.getY(), Math.max(b.getY(), c.getY()));
        return new RectangleF2(minX, minY, maxX - minX, maxY - minY);
    }

    /** Whether (x, y) lies in the triangle a, b, c (edges included), in either winding. */
    public static boolean isInsideTriangle(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 c, double x, double y) {
        double d1 = side(x, y, a, b);
        double d2 = side(x, y, b, c);
        double d3 = side(x, y, c, a);
        boolean negative = d1 < 0.0D || d2 < 0.0D || d3 < 0.0D;
        boolean positive = d1 > 0.0D || d2 > 0.0D || d3 > 0.0D;
        return !(negative && positive);
    }

    private static double side(double x, double y, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 a, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 b) {
        return (x - b.getX()) * ((double) a.getY() - b.getY()) - ((double) a.getX() - b.getX()) * (y - b.getY());
    }

    /**
     * Barycentric test of (x, y) against a triangle A, B, C given by its precomputed terms:
     * deltaY1 = By - Cy, deltaX1 = Cx - Bx, deltaY2 = Cy - Ay, deltaX2 = Ax - Cx, cross their
     * determinant, crossMin = min(cross, 0), crossMax = max(cross, 0). Edges count as inside.
     */
    public static boolean isInsidePrecomputed(double deltaY1, double deltaX1, double deltaY2, double deltaX2, double cross,
            double crossMin, double crossMax, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 c, double x, double y) {
        double dx = x - c.getX();
        double dy = y - c.getY();
        double s = deltaY1 * dx + deltaX1 * dy;
        if (s < crossMin || s > crossMax) {
            return false;
        }
        double t = deltaY2 * dx + deltaX2 * dy;
        if (t < crossMin || t > crossMax) {
            return false;
        }
        double u = cross - s - t;
        return u >= crossMin && u <= crossMax;
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 transform(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 p, Matrix2 matrix) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] points = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] { new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(p.getX(), p.getY()) };
        matrix.transformPoints(points);
        return points[0];
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 transformPoint(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 p, Matrix2 matrix) {
        return transform(p, matrix);
    }

    /** The point at distance from start towards end; line is the line through them. */
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pointAlongLine(Line2 line, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 start, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 end, float distance) {
        double length = distance(start, end);
        if (length == 0.0D) {
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(start.getX(), start.getY());
        }
        double k = distance / length;
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float) (start.getX() + k * (end.getX() - start.getX())),
                (float) (start.getY() + k * (end.getY() - start.getY())));
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 offsetPoint(Line2 line, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 start, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 end, float offset) {
        return pointAlongLine(line, start, end, offset);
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
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 quadPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1.0F - t;
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(u * u * x0 + 2.0F * u * t * x1 + t * t * x2, u * u * y0 + 2.0F * u * t * y1 + t * t * y2);
    }

    /** Point at parameter t of the cubic Bezier curve p0, p1, p2, p3. */
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float u = 1.0F - t;
        float a = u * u * u;
        float b = 3.0F * u * u * t;
        float c = 3.0F * u * t * t;
        float d = t * t * t;
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    /**
     * Points of the line through (x1, y1) and (x2, y2) at distance radius from (cx, cy): two, one
     * when the line touches the circle, or the nearest point of the line when it misses it.
     */
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] circleIntersections(float radius, float cx, float cy, float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double fx = x1 - cx;
        double fy = y1 - cy;
        double a = dx * dx + dy * dy;
        if (a == 0.0D) {
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] { new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(x1, y1) };
        }
        double b = 2.0D * (fx * dx + fy * dy);
        double c = fx * fx + fy * fy - (double) radius * radius;
        double discriminant = b * b - 4.0D * a * c;
        if (discriminant <= 0.0D) {
            double t = -b / (2.0D * a);
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] { new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float) (x1 + t * dx), (float) (y1 + t * dy)) };
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2.0D * a);
        double t2 = (-b + root) / (2.0D * a);
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] { new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float) (x1 + t1 * dx), (float) (y1 + t1 * dy)),
                new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2((float) (x1 + t2 * dx), (float) (y1 + t2 * dy)) };
    }
}
