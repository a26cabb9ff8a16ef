package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Point helpers of path flattening and warping.
 */
public final class CurveMath {
    private CurveMath() {
    }

    /**
     * Tells whether the middle point lies within the tolerance of the line through the two outer
     * points (two equal outer points: within the tolerance of that point).
     */
    public static boolean isFlat(PointF2 start, PointF2 middle, PointF2 end, float tolerance) {
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0) {
            return distance(start, middle) <= tolerance;
        }

        double cross = dx * (middle.getY() - start.getY()) - dy * (middle.getX() - start.getX());
        return Math.abs(cross) / length <= tolerance;
    }

    /**
     * The four corners of the parallelogram given by three of them (upper-left, upper-right,
     * lower-left), in the order of a warp's destination points: upper-left, upper-right,
     * lower-left, lower-right (upper-right + lower-left - upper-left).
     */
    public static PointF2[] toCubicPoints(PointF2 upperLeft, PointF2 upperRight, PointF2 lowerLeft) {
        PointF2 lowerRight = new PointF2(upperRight.getX() + lowerLeft.getX() - upperLeft.getX(),
                upperRight.getY() + lowerLeft.getY() - upperLeft.getY());
        return new PointF2[]{upperLeft, upperRight, lowerLeft, lowerRight};
    }

    /**
     * The corners of a warp's destination (upper-left, upper-right, lower-left, lower-right) in
     * outline order: upper-left, upper-right, lower-right, lower-left.
     */
    public static PointF2[] cubicFromPoints(PointF2 upperLeft, PointF2 upperRight, PointF2 lowerLeft, PointF2 lowerRight) {
        return new PointF2[]{upperLeft, upperRight, lowerRight, lowerLeft};
    }

    /**
     * The distance between the points.
     */
    public static double distance(PointF2 a, PointF2 b) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The angle of the direction from a to b, in radians.
     */
    public static double angle(PointF2 a, PointF2 b) {
        return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
    }
}
