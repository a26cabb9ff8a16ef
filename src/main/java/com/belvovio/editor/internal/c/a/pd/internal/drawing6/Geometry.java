package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Provides basic mathematical routines for geometry.
 */
public class Geometry {

    /**
     * Sets the specified value to be paddered with 0x00 to be aligned in four bytes.
     *
     * @param value
     *                  The value.
     *
     * @return The value.
     */
    public static long alignToFourBytes(long value) {
        // This rounds non-negative values up to the next multiple of 4. For example, 13 gets
        // padding 3 and becomes 16, while 16 gets padding 4 and stays 16.
        long newValue = value;

        // Get supposed padding bytes count for current row
        long supposedPadding = 4L - TypeHelper.toLong(TypeHelper.toLong(value, 10) % 4L, 10);

        if (TypeHelper.toLong(Long.valueOf(supposedPadding), 10) != 4L) {
            newValue = TypeHelper.toLong(TypeHelper.toLong(newValue, 10) + TypeHelper.toLong(supposedPadding, 10), 10);
        }

        return newValue;
    }

    /**
     * Returns distance between two points.
     *
     * @param p1
     *               The p1.
     * @param p2
     *               The p2.
     *
     * @return The distance.
     */
    public static double distance(PointF2 p1, PointF2 p2) {
        float x1 = p1.getX();
        float y1 = p1.getY();

        float x2 = p2.getX();
        float y2 = p2.getY();

        // This is the Euclidean distance, computed in double from float coordinates.
        return MathUtil.sqrt(MathUtil.pow(x1 - x2, 2.0) + MathUtil.pow(y1 - y2, 2.0));
    }

    /**
     * To radians.
     *
     * @param degrees
     *                    The degrees.
     *
     * @return The double.
     */
    public static double toRadians(double degrees) {
        // The factor is pi/180.
        return 0.017453292519943295 * degrees;
    }

    /**
     * To degrees.
     *
     * @param radians
     *                    The radians.
     *
     * @return The degrees.
     */
    public static double toDegrees(double radians) {
        // The factor is 180/pi.
        return 57.29577951308232 * radians;
    }

    /**
     * Gets the {@link RectangleF2} from two given points.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point 2.
     *
     * @return The {@link RectangleF2} .
     */
    public static RectangleF2 rectangleFromPointsF(PointF2 pt1, PointF2 pt2) {
        // The result has left ≤ right and top ≤ bottom whatever the order of the points.
        return RectangleF2.fromLeftTopRightBottom(
                MathUtil.min(pt1.getX(), pt2.getX()),
                MathUtil.min(pt1.getY(), pt2.getY()),
                MathUtil.max(pt1.getX(), pt2.getX()),
                MathUtil.max(pt1.getY(), pt2.getY()));
    }

    /**
     * Gets the {@link Rectangle2} from two given points.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point 2.
     *
     * @return The {@link Rectangle2} .
     */
    public static Rectangle2 rectangleFromPoints(Point2 pt1, Point2 pt2) {
        return Rectangle2.fromLTRB(MathUtil.min(pt1.getXCoord(), pt2.getXCoord()),
                MathUtil.min(pt1.getYCoord(), pt2.getYCoord()),
                MathUtil.max(pt1.getXCoord(), pt2.getXCoord()),
                MathUtil.max(pt1.getYCoord(), pt2.getYCoord()));
    }

    /**
     * Midpoint.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point 2.
     *
     * @return The {@link Point2} .
     */
    public static Point2 midpoint(Point2 pt1, Point2 pt2) {
        // Integer division truncates toward zero, so (0,0) and (3,-3) give (1,-1). The sums can
        // overflow for large coordinates.
        return new Point2((pt1.getXCoord() + pt2.getXCoord()) / 2, (pt1.getYCoord() + pt2.getYCoord()) / 2);
    }

    /**
     * Midpoints the f.
     *
     * @param pt1
     *                The point.
     * @param pt2
     *                The point 2.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 midpointF(PointF2 pt1, PointF2 pt2) {
        return new PointF2(
                (pt1.getX() + pt2.getX()) / 2,
                (pt1.getY() + pt2.getY()) / 2);
    }

    /**
     * Gets the center.
     *
     * @param rc
     *               The rectangle.
     *
     * @return The {@link Point2} .
     */
    public static Point2 center(Rectangle2 rc) {
        return new Point2((rc.getLeftEdge() + rc.getRight()) / 2,
                (rc.getTopEdge() + rc.getBottom()) / 2);
    }

    /**
     * Centers the f.
     *
     * @param rc
     *               The rectangle.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 centerF(RectangleF2 rc) {
        return new PointF2((rc.getLeft() + rc.getRight()) / 2,
                (rc.getTop() + rc.getBottom()) / 2);
    }

    /**
     * Calculates centroid.
     *
     * @param points
     *                   The points.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 centroid(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException2("points");
        }

        // An empty array returns the empty point instead of dividing 0 by 0.
        if (points.length > 0) {
            float totalX = 0, totalY = 0;

            for (PointF2 pt : points) {
                totalX += pt.getX();
                totalY += pt.getY();
            }

            // The sums accumulate in float, so long arrays lose precision.
            return new PointF2(totalX / points.length, totalY / points.length);
        }
        else {
            return PointF2.getEmpty();
        }
    }

    /**
     * Bouding rectangle.
     *
     * @param points
     *                   The points.
     *
     * @return The {@link Rectangle2} .
     */
    public static Rectangle2 boundingRectangle(Point2[] points) {
        if (points == null) {
            throw new ArgumentNullException2("points");
        }

        if (points.length == 0) {
            // A single point yields a zero-size rectangle at that point.
            return Rectangle2.getEmpty();
        }

        // The sentinels start at opposite extremes, so the first point always replaces both.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (Point2 pt : points) {
            if (pt.getXCoord() < minX) {
                minX = pt.getXCoord();
            }

            if (pt.getXCoord() > maxX) {
                maxX = pt.getXCoord();
            }

            if (pt.getYCoord() > maxY) {
                maxY = pt.getYCoord();
            }

            if (pt.getYCoord() < minY) {
                minY = pt.getYCoord();
            }
        }

        return Rectangle2.fromLTRB(minX, minY, maxX, maxY);
    }

    /**
     * Bounding rectangle.
     *
     * @param points
     *                   The points.
     *
     * @return The {@link RectangleF2} .
     */
    public static RectangleF2 boundingRectangleF(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException2("points");
        }

        if (points.length == 0) {
            return RectangleF2.getEmpty();
        }

        float minX = Float.MAX_VALUE;
        // Float.MIN_VALUE is the smallest positive float, so the lowest float is -Float.MAX_VALUE.
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for (PointF2 pt : points) {
            if (pt.getX() < minX) {
                minX = pt.getX();
            }

            if (pt.getX() > maxX) {
                maxX = pt.getX();
            }

            if (pt.getY() > maxY) {
                maxY = pt.getY();
            }

            if (pt.getY() < minY) {
                minY = pt.getY();
            }
        }

        return RectangleF2.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    /**
     * Union rectangles.
     *
     * @param rects
     *                  The rectangles to unite.
     *
     * @return The {@link RectangleF2} .
     */
    public static RectangleF2 unionRectangles(RectangleF2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException2("rectangles");
        }

        // Empty rectangles are skipped, and the first non-empty one becomes the start. Empty input
        // yields the empty rectangle.
        RectangleF2 result = RectangleF2.getEmpty().copy();

        for (RectangleF2 rc : rects) {
            if (!rc.isEmpty()) {
                if (result.isEmpty()) {
                    rc.copyTo(result);
                }
                else {
                    RectangleF2.union(rc.copy(), result.copy()).copyTo(result);
                }
            }
        }

        return result;
    }

    /**
     * Points on ellipse.
     *
     * @param ellipseR
     *                     The ellipse rectangle.
     * @param angle
     *                     The angle.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 pointOnEllipse(RectangleF2 ellipseR, double angle) {
        final double a = ellipseR.getWidth() / 2.0;
        final double b = ellipseR.getHeight() / 2.0;

        // The angle is in degrees. 0 gives the rightmost point, and 90 gives the point at center y
        // plus the half height.
        final double angleRad = toRadians(angle);
        // Calculate point on ellipse
        return new PointF2(
                TypeHelper.toFloat(Double.valueOf(MathUtil.cos(angleRad) * a), 14)
                        + ellipseR.getLeft() + ellipseR.getWidth() / 2.0F,
                TypeHelper.toFloat(Double.valueOf(MathUtil.sin(angleRad) * b), 14)
                        + ellipseR.getTop() + ellipseR.getHeight() / 2.0F);
    }

    /**
     * Angle between lines a-b and a-c.
     *
     * @param a
     *              The a.
     * @param b
     *              The b.
     * @param c
     *              The c.
     *
     * @return The angle.
     */
    public static double angleBetween(PointF2 a, PointF2 b, PointF2 c) {
        double result = 0;

        // The angle is 0 when b lies directly right of a. Otherwise asin yields -pi/2 to pi/2, and
        // when b lies left of a the result is mirrored to pi minus it. Zero lengths for ab or ac
        // yield 0.
        if (a.getX() < b.getX() && a.getY() == b.getY()) {
            result = 0;
        }
        else {
            double a1 = distance(a.copy(), b.copy());
            double a2 = distance(a.copy(), c.copy());

            if (a1 > 0 && a2 > 0) {
                result = MathUtil.asin((b.getY() - a.getY()) / a1);

                if (b.getX() < a.getX()) {
                    result = 3.141592653589793 - result;
                }
            }
        }

        return result;
    }

    /**
     * Points along arc.
     *
     * @param arcRect
     *                    The reference point.
     * @param a
     *                    The point.
     * @param b
     *                    The point 2.
     * @param angle
     *                    The angle.
     *
     * @return The {@link PointF2} .
     */
    public static PointF2 pointAlongArc(PointF2 arcRect, PointF2 a, PointF2 b,
                                        double angle) {
        double a1 = distance(arcRect.copy(), a.copy());
        double a2 = distance(arcRect.copy(), b.copy());

        double halfA = a1 / 2.0;
        double halfB = a2 / 2.0;

        // This is the angle of a relative to the reference point. The half distances act as the
        // ellipse semi-axes.
        double currentAngle = calculateAngle(arcRect.copy(), a.copy(), a1, a2);
        double radians = toRadians(angle);
        double angleGot = radians + currentAngle;
        // The ellipse is centered between a and b, not at the reference point.
        PointF2 center = Geometry.midpointF(b.copy(), a.copy()).copy();

        // Calculate point on ellipse
        return new PointF2(
                TypeHelper.toFloat(Double.valueOf(MathUtil.cos(angleGot) * halfA + center.getX()), 14),
                TypeHelper.toFloat(Double.valueOf(MathUtil.sin(angleGot) * halfB + center.getY()), 14));
    }

    // *************************** Private helpers   ******************************

    /**
     * Gets the angle.
     *
     * @param a
     *                  The a.
     * @param b
     *                  The b.
     * @param a1
     *                  a direction.
     * @param a2
     *                  The a2.
     *
     * @return The Double.
     */
    private static double calculateAngle(PointF2 a, PointF2 b, double a1,
                                         double a2) {
        double result = 0;

        // This follows the same rule as angleBetween. Zero lengths yield 0.
        if (!((a.getX() < b.getX()) && (a.getY() == b.getY()))) {
            if (a1 > 0 && a2 > 0) {
                result = MathUtil.asin((b.getY() - a.getY()) / a1);

                if (b.getX() < a.getX()) {
                    result = 3.141592653589793 - result;
                }
            }
        }

        return result;
    }
}
