package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Defines various geometry utilities.
 */
public final class GeometryUtils {
    /**
     * Static helpers only, so instances are never created.
     */
    private GeometryUtils() {
    }

    /**
     * Converts radians into degrees
     *
     * @param radian The radian value
     * @return Degree
     */
    public static float radiansToDegrees(double radian) {
        // The result is narrowed to float, so precision is lost; for example, Math.PI / 2 gives
        // 90.0f.
        return (float) ((180 / Math.PI) * radian);
    }

    /**
     * Converts degrees to radians
     *
     * @param degree The degree value
     * @return radian
     */
    public static double degreesToRadians(double degree) {
        // For example, 180 gives Math.PI.
        return (Math.PI * degree) / 180;
    }

    /**
     * Gets angle between points
     *
     * @param left   The left point
     * @param middle The middele point
     * @param right  The right point
     * @return The angle, or 0 if the points are collinear
     */
    public static float angleBetween(Matrix2 left, Matrix2 middle, Matrix2 right) {
        // This check must stay before the division below. When left or right equals middle, one
        // distance is 0, and those points count as collinear here. Collinear points return 0 even
        // when middle lies between the others.
        if (areCollinear(left, middle, right)) {
            return 0;
        }

        double dx1 = left.getX() - middle.getX();
        double dy1 = left.getY() - middle.getY();
        double dx2 = right.getX() - middle.getX();
        double dy2 = right.getY() - middle.getY();
        // The dot product over the product of lengths is the cosine, so the result is in radians,
        // not degrees. For example, left (1,0), middle (0,0), right (0,1) gives acos(0), about
        // 1.5708.
        double angle = ExtendedMath.acos((dx1 * dx2 + dy1 * dy2) / (Matrix2.distance(left, middle) * Matrix2.distance(middle, right)));
        return (float) angle;
    }

    /**
     * Checks if points are collinear
     *
     * @param p1 Point 1
     * @param p2 Point 2
     * @param p3 Point 3
     * @return true if points are collinear, false otherwise
     */
    public static boolean areCollinear(Matrix2 p1, Matrix2 p2, Matrix2 p3) {
        // The expression is twice the triangle area, tested against a fixed absolute tolerance of
        // 0.1. For example, (0,0), (1,0), (2,0.05) gives -0.05, which counts as collinear.
        return ExtendedMath.abs(((p1.getY() - p2.getY()) * (p1.getX() - p3.getX())) -
            ((p1.getY() - p3.getY()) * (p1.getX() - p2.getX()))) < 0.1;
    }

    /**
     * Checks if points are collinear
     *
     * @param p1        Point 1
     * @param p2        Point 2
     * @param p3        Point 3
     * @param precision  Precision
     * @return true if points are collinear, false otherwise
     */
    public static boolean areCollinear(Point3D p1, Point3D p2, Point3D p3, double precision) {
        // Only X and Y are compared and Z is ignored. The test is strict, so a precision of 0
        // never reports collinear.
        return ExtendedMath.abs(((p1.getY() - p2.getY()) * (p1.getX() - p3.getX())) -
            ((p1.getY() - p3.getY()) * (p1.getX() - p2.getX()))) < precision;
    }

    /**
     * Intersects two lines
     *
     * @param line1P1 Point #1 of line #1
     * @param line1P2 Point #2 of line #1
     * @param line2P1 Point #1 of line #2
     * @param line2P2 Point #2 of line #2
     * @return Intersected point (x, y)
     */
    public static Point3D intersectLines(Point3D line1P1, Point3D line1P2, Point3D line2P1, Point3D line2P2) {
        // The one-element array serves as an out parameter. Parallel or coincident lines return
        // (0,0), which looks the same as a real intersection at the origin.
        Point3D[] pointRef = new Point3D[] { null };
        tryIntersectLines(line1P1, line1P2, line2P1, line2P2, pointRef);
        return pointRef[0];
    }

    /**
     * Intersects lines
     *
     * @param line1Point1x The line1 point1 x coordinate
     * @param line1Point1y The line1 point1 y coordinate
     * @param line1Point2x The line1 point2 x coordinate
     * @param line1Point2y The line1 point2 y coordinate
     * @param line2Point1x The line2 point1 x coordinate
     * @param line2Point1y The line2 point1 y coordinate
     * @param line2Point2x The line2 point2 x coordinate
     * @param line2Point2y The line2 point2 y coordinate
     * @return The intersected point
     */
    public static Point3D intersectLines(double line1Point1x, double line1Point1y,
                                         double line1Point2x, double line1Point2y,
                                         double line2Point1x, double line2Point1y,
                                         double line2Point2x, double line2Point2y) {
        // As above, non-intersecting lines yield (0,0) rather than null.
        Point3D[] pointRef = new Point3D[] { null };
        tryIntersectLines(line1Point1x, line1Point1y, line1Point2x, line1Point2y,
            line2Point1x, line2Point1y, line2Point2x, line2Point2y, pointRef);
        return pointRef[0];
    }

    /**
     * Tries to intersect lines
     *
     * @param line1P1 Point #1 of line #1
     * @param line1P2 Point #2 of line #1
     * @param line2P1 Point #1 of line #2
     * @param line2P2 Point #2 of line #2
     * @param intersectedPoint Intersected point (ref)
     * @return true if lines are intersected
     */
    public static boolean tryIntersectLines(Point3D line1P1, Point3D line1P2, Point3D line2P1, Point3D line2P2, Point3D[] intersectedPoint) {
        // Line AB represented as a1x + b1y = c1
        double a1 = line1P2.getY() - line1P1.getY();
        double b1 = line1P1.getX() - line1P2.getX();
        double c1 = a1 * line1P1.getX() + b1 * line1P1.getY();

        // Line CD represented as a2x + b2y = c2
        double a2 = line2P2.getY() - line2P1.getY();
        double b2 = line2P1.getX() - line2P2.getX();
        double c2 = a2 * line2P1.getX() + b2 * line2P1.getY();
        // This is the determinant of the 2x2 system; near zero means parallel or identical lines.
        // The points define infinite lines, not segments, so the result may lie outside both. For
        // example, (0,0)-(2,2) and (0,2)-(2,0) give det -8 and the point (1,1).
        double detT = a1 * b2 - a2 * b1;
        // The threshold is a float literal widened to double, so it is not exactly 1e-7.
        if (ExtendedMath.abs(detT) > 0.0000001f) {
            // Only X and Y are used and Z is not carried over. intersectedPoint must have length
            // at least 1.
            intersectedPoint[0] = new Point3D((b2 * c1 - b1 * c2) / detT, (a1 * c2 - a2 * c1) / detT);
            return true;
        }

        // The slot is always written, so callers never find null in it.
        intersectedPoint[0] = new Point3D(0, 0);
        return false;
    }

    /**
     * Tries to intersect lines
     *
     * @param line1Point1x The line1 point1 x coordinate
     * @param line1Point1y The line1 point1 y coordinate
     * @param line1Point2x The line1 point2 x coordinate
     * @param line1Point2y The line1 point2 y coordinate
     * @param line2Point1x The line2 point1 x coordinate
     * @param line2Point1y The line2 point1 y coordinate
     * @param line2Point2x The line2 point2 x coordinate
     * @param line2Point2y The line2 point2 y coordinate
     * @param intersectedPoint The intersected point (ref)
     * @return true if lines are intersected
     */
    public static boolean tryIntersectLines(double line1Point1x, double line1Point1y,
                                            double line1Point2x, double line1Point2y,
                                            double line2Point1x, double line2Point1y,
                                            double line2Point2x, double line2Point2y,
                                            Point3D[] intersectedPoint) {
        // Line AB represented as a1x + b1y = c1
        double a1 = line1Point2y - line1Point1y;
        double b1 = line1Point1x - line1Point2x;
        double c1 = a1 * line1Point1x + b1 * line1Point1y;

        // Line CD represented as a2x + b2y = c2
        double a2 = line2Point2y - line2Point1y;
        double b2 = line2Point1x - line2Point2x;
        double c2 = a2 * line2Point1x + b2 * line2Point1y;
        double detT = a1 * b2 - a2 * b1;
        // Same determinant test as the Point3D overload, with the same float-literal threshold.
        if (ExtendedMath.abs(detT) > 0.0000001f) {
            intersectedPoint[0] = new Point3D((b2 * c1 - b1 * c2) / detT, (a1 * c2 - a2 * c1) / detT);
            return true;
        }

        // Always written on failure too, so the slot never stays null.
        intersectedPoint[0] = new Point3D(0, 0);
        return false;
    }

    /**
     * Returns value of the cross product. 0 means the point is on the line.
     *
     * @param point Point to check
     * @param lineP1 Line point #1
     * @param lineP2 Line point #2
     * @return value indicationg side of line
     */
    public static double crossProduct(Point3D point, Point3D lineP1, Point3D lineP2) {
        // The sign tells the side. For example, point (0,0) with lineP1 (1,0) and lineP2 (0,1)
        // gives +1, and swapping the line points flips the sign.
        return (lineP1.getX() - point.getX()) * (lineP2.getY() - point.getY()) -
            (lineP1.getY() - point.getY()) * (lineP2.getX() - point.getX());
    }

    /**
     * Returns value of the cross product. 0 means the point is on the line.
     *
     * @param pointX x coordinate of the point to check
     * @param pointY y coordinate of tge point to check
     * @param line1PointX Line point #1 x coordinate
     * @param line1PointY Line point #1 y coordinate
     * @param line2PointX Line point #2 x coordinate
     * @param line2PointY Line point #2 y coordinate
     * @return value indicationg side of line
     */
    public static double crossProduct(double pointX, double pointY, double line1PointX,
                                      double line1PointY, double line2PointX, double line2PointY) {
        return (line1PointX - pointX) * (line2PointY - pointY) -
            (line1PointY - pointY) * (line2PointX - pointX);
    }

    /**
     * Returns distance between two points
     *
     * @param p1 Point 1
     * @param p2 Roint 2
     * @return Distance between points
     */
    public static double distance(Point3D p1, Point3D p2) {
        // This is the planar distance; Z is ignored.
        return ExtendedMath.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) + (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
    }

    /**
     * Returns distance from point to line
     *
     * @param pointX x-axis point
     * @param pointY y-axis point
     * @param line1PointX x-axis linepoint 1
     * @param line1PointY y-axis linepoint 1
     * @param line2PointX x-axis linepoint 2
     * @param line2PointY y-axis linepoint 2
     * @return Distance from point to line
     */
    public static double distanceToLine(double pointX, double pointY, double line1PointX, double line1PointY, double line2PointX, double line2PointY) {
        return ExtendedMath.abs(signedDistanceToLine(pointX, pointY, line1PointX, line1PointY, line2PointX, line2PointY));
    }

    /**
     * Returns signed distance from point to line
     *
     * @param pointX x-axis point
     * @param pointY y-axis point
     * @param line1PointX x-axis linepoint 1
     * @param line1PointY y-axis linepoint 1
     * @param line2PointX x-axis linepoint 2
     * @param line2PointY y-axis linepoint 2
     * @return Distance from point to line
     */
    public static double signedDistanceToLine(double pointX, double pointY,
                                              double line1PointX, double line1PointY,
                                              double line2PointX, double line2PointY) {
        // The cross product is divided by the line length. For example, point (0,1) against the
        // line (0,0)-(1,0) gives -1. Identical line points make the divisor 0, giving NaN or
        // infinity.
        return (pointX * (line2PointY - line1PointY) - pointY * (line2PointX - line1PointX) + line2PointX * line1PointY - line2PointY * line1PointX) /
            ExtendedMath.sqrt((line1PointX - line2PointX) * (line1PointX - line2PointX) + (line1PointY - line2PointY) * (line1PointY - line2PointY));
    }

    /**
     * Minimum distance from the points of a polyline to a line
     *
     * @param pointsX x-axis points of a polyline
     * @param pointsY y-axis points of a polyline
     * @param line1PointX x-axis linepoint 1
     * @param line1PointY y-axis linepoint 1
     * @param line2PointX x-axis linepoint 2
     * @param line2PointY y-axis linepoint 2
     * @return Minimum distance from the polyline points to the line
     */
    public static double minDistanceToPolyline(double[] pointsX, double[] pointsY, double line1PointX, double line1PointY, double line2PointX, double line2PointY) {
        // The first point seeds the minimum, so an empty pointsX throws. pointsY must be at least
        // as long as pointsX. A NaN seed is never replaced, because comparisons with NaN are
        // false.
        double minDist = distanceToLine(pointsX[0], pointsY[0], line1PointX, line1PointY, line2PointX, line2PointY);
        for (int i = 1; i < pointsX.length; i++) {
            double dist = distanceToLine(pointsX[i], pointsY[i], line1PointX, line1PointY, line2PointX, line2PointY);
            if (dist < minDist) {
                minDist = dist;
            }
        }

        return minDist;
    }

    /**
     * Calculates slope angle (rotation in [-90, +90] range) for the line
     *
     * @param p1 The point 1
     * @param p2 The point 2
     * @return The slope angle
     */
    public static float slopeAngle(Point3D p1, Point3D p2) {
        // dy is taken as p1 - p2 while dx is p2 - p1, so the slope sign is the negative of (y2 -
        // y1) / (x2 - x1). A vertical line divides by zero, giving an infinity.
        double m = (p1.getY() - p2.getY())
            / (p2.getX() - p1.getX());

        // Double.MIN_VALUE is the smallest positive double, so these are effectively exact-zero
        // tests. Identical points would give 0/0 = NaN, so the angle becomes 0 instead.
        if (ExtendedMath.abs(p1.getY() - p2.getY()) < Double.MIN_VALUE
            && ExtendedMath.abs(p2.getX() - p1.getX()) < Double.MIN_VALUE) {
            m = 0;
        }

        float angle = radiansToDegrees(ExtendedMath.atan(m));
        // For p1 (0,0) and p2 (0,-5), m is +infinity and atan alone would give +90. When
        // isInfinity reports m as infinite, -90 is used instead.
        if (DoubleUtils.isInfinity(m)) {
            angle = -90F;
        }

        return angle;
    }
}
