package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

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
}
