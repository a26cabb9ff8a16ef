/*
 * Static, stateless helpers for 2D geometry on PointF and raw double coordinates. They cover
 * angles in degrees, segment and infinite-line intersection, point-to-segment distance, the point
 * where a ray from a rectangle's centre leaves the rectangle, and points offset along a normal.
 * computeHandles chains edgePointAtAngle, distance and pointAlongNormal. edgePointAtAngle relies
 * on lineIntersection to clip its first guess to the top or bottom edge.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;

public final class GeometryHelper {

    /**
     * Returns the direction from point1 to point2 in degrees, in the range -180 to 180. The y
     * difference is negated, so a smaller y counts as upward: from (0,0) to (1,-1), atan2(1,1)
     * gives 45 degrees.
     */
    public static double computeAngle(double point1_X, double point1_Y, double point2_X, double point2_Y) {
        // compute vector from positive part of horizontal axis
        double angle = MathUtils.atan2(point1_Y - point2_Y, point2_X - point1_X);

        // convert to degrees
        angle *= 180 / Math.PI;
        return angle;
    }

    /**
     * Returns intersection point of 2 line segments or does not return any point
     */
    public static Nullable<PointF> intersectSegments(PointF point1, PointF point2, PointF point3, PointF point4) {
        // Uses the parametric form. Segment one is point1 + s*u and segment two is point3 + t*v, w
        // is the offset from point3 to point1, and D is the cross product of u and v, which is
        // zero when the directions are parallel.
        double w_x = point1.getX() - point3.getX();
        double w_y = point1.getY() - point3.getY();

        double v_x = point4.getX() - point3.getX();
        double v_y = point4.getY() - point3.getY();

        double u_x = point2.getX() - point1.getX();
        double u_y = point2.getY() - point1.getY();

        // approxEqual with its Double.MIN_VALUE tolerance is true only when D is exactly zero, so
        // nearly parallel segments go on to the s and t tests below.
        double D = u_x * v_y - u_y * v_x;

        // test if they are parallel (includes either being a point)
        if (approxEqual(D, 0)) // S1 and S2 are parallel
        {
            // A zero cross product of w and v means the parallel segments lie on one line. Only x
            // coordinates are then compared: point1 is returned if its x falls within
            // point3.x..point4.x, else point3 if its x falls within point1.x..point2.x, else no
            // point.
            if (approxEqual(
                    w_y * v_x - w_x * v_y,
                    0)) {
                if (point1.getX() >= point3.getX() && point1.getX() <= point4.getX()) {
                    return new Nullable<PointF>(point1.Clone());
                }
                if (point3.getX() >= point1.getX() && point3.getX() <= point2.getX()) {
                    return new Nullable<PointF>(point3.Clone());
                }
                return new Nullable<PointF>();
            } else // they are not collinear
            {
                return new Nullable<PointF>();
            }
        }
        // s and t are rounded to 14 decimal places before the 0..1 range check. For point1 (0,0),
        // point2 (2,2), point3 (0,2) and point4 (2,0), D is -8, s and t are both 0.5, and the
        // result is (1,1).
        double sI = MathUtils.round((v_x * w_y - v_y * w_x) / D, 14);
        if (sI < 0 || sI > 1) // no intersection
        {
            return new Nullable<PointF>();
        }
        double tI = MathUtils.round((u_x * w_y - u_y * w_x) / D, 14);
        if (tI < 0 || tI > 1) // no intersection
        {
            return new Nullable<PointF>();
        }

        return new Nullable<PointF>(new PointF((float) (point1.getX() + sI * u_x), (float) (point1.getY() + sI * u_y)));
    }

    /**
     * Computes distance from point to line segment
     */
    public static double distanceToSegment(PointF point, PointF startPoint, PointF endPoint, PointF[] nearestPoint) {
        // The nearest point is returned through nearestPoint[0], so the caller passes an array of
        // at least one element. The zero-length branch copies into the existing element with
        // CloneTo and so needs it non-null; the other branches replace it with a new PointF.
        float v_x = endPoint.getX() - startPoint.getX();
        float v_y = endPoint.getY() - startPoint.getY();

        float w_x;
        float w_y;

        if (approxEqual(v_x, 0) && approxEqual(v_y, 0)) // if zero length
        {
            startPoint.CloneTo(nearestPoint[0]);
            w_x = point.getX() - startPoint.getX();
            w_y = point.getY() - startPoint.getY();
            return MathUtils.sqrt(w_x * w_x + w_y * w_y);
        }

        // tI - parameter of point on line
        float tI = ((point.getX() - startPoint.getX()) * v_x + (point.getY() - startPoint.getY()) * v_y) / (v_x * v_x + v_y * v_y);

        // tI is the projection of the point onto the segment as a fraction of its length, clamped
        // to an end point outside 0..1. For point (1,1) and segment (0,0)-(2,0), tI is 0.5, the
        // nearest point is (1,0) and the distance is 1.
        if (tI < 0) {
            nearestPoint[0] = new PointF(startPoint.getX(), startPoint.getY());
            w_x = point.getX() - startPoint.getX();
            w_y = point.getY() - startPoint.getY();
        } else if (tI > 1) {
            nearestPoint[0] = new PointF(endPoint.getX(), endPoint.getY());
            w_x = point.getX() - endPoint.getX();
            w_y = point.getY() - endPoint.getY();
        } else {
            nearestPoint[0] = new PointF(startPoint.getX() + tI * v_x, startPoint.getY() + tI * v_y);
            w_x = point.getX() - nearestPoint[0].getX();
            w_y = point.getY() - nearestPoint[0].getY();
        }

        return MathUtils.sqrt(w_x * w_x + w_y * w_y);
    }

    /**
     * Computes points for rotate handles
     */
    public static PointF[] computeHandles(double angle, double width, double height, PointF rectCenter) {
        // compute point <Width,Height/2>
        PointF pointF = edgePointAtAngle(angle + 180, width, height);

        // compute distance between rotation center to <Width,Height/2>
        double distance = distance(rectCenter.getX(), rectCenter.getY(), pointF.getX(), pointF.getY()) / 2;

        // choose small offsets
        PointF pointF1 = pointAlongNormal(rectCenter.getX(), rectCenter.getY(), pointF.getX(), pointF.getY(), 0.50, distance);
        // The result is ordered [centre, offset point, edge point, offset point]. The edge point
        // comes from edgePointAtAngle at angle + 180. The two offset points sit at the midpoint
        // between centre and edge point, pushed perpendicular by half the centre-to-edge distance,
        // one to each side through the sign of length.
        PointF pointF2 = pointAlongNormal(rectCenter.getX(), rectCenter.getY(), pointF.getX(), pointF.getY(), 0.50, -distance);

        return new PointF[]{
                rectCenter,
                pointF1,
                pointF,
                pointF2};
    }

    /**
     * DistanceTo for 2 vectors
     */
    public static double distance(double point1_X, double point1_Y, double point2_X, double point2_Y) {
        double x = point1_X - point2_X;
        double y = point1_Y - point2_Y;
        return MathUtils.sqrt(MathUtils.pow(x, 2.0) + MathUtils.pow(y, 2.0));
    }

    /**
     * Returns corner rectangle's point at the angle
     */
    public static PointF edgePointAtAngle(double angle, double width, double height) {
        // Casts a ray from the rectangle's centre in its own coordinates, origin (0,0), y growing
        // downward. The first guess is on the right edge when the absolute angle is at most 90 and
        // on the left edge otherwise.
        PointF rectCenter = new PointF((float) (width / 2), (float) (height / 2));
        PointF point = new PointF(MathUtils.abs(angle) > 90 ? 0 : (float) width, (float) (height / 2));

        point.setY((float) (height / 2 - MathUtils.tan(Math.PI / 180 * angle) * (point.getX() - rectCenter.getX())));
        // If the guessed y falls outside 0..height, the ray is cut with the top or bottom edge
        // instead. For width 100, height 50 and angle 45, the guess (100,-25) lies above the top,
        // so the line from (50,25) meets y = 0 at (75,0); angle 0 gives (100,25).
        if (point.getY() < 0) {
            lineIntersection(rectCenter, point, new PointF(0, 0), new PointF((float) width, 0)).CloneTo(point);
        } else if (point.getY() > height) {
            lineIntersection(rectCenter, point, new PointF(0, (float) height), new PointF((float) width, (float) height)).CloneTo(point);
        }
        return point;
    }

    /**
     * Gets a point along normal to vector
     */
    public static PointF pointAlongNormal(double point1_X, double point1_Y, double point2_X, double point2_Y, double percent, double length) {
        // middle point
        double x = (point2_X - point1_X) * percent + point1_X;
        // percent selects the base point by linear interpolation: 0 gives point1 and 1 gives
        // point2.
        double y = (point2_Y - point1_Y) * percent + point1_Y;

        // angle of sides
        double angle = MathUtils.atan2(point1_Y - point2_Y, point1_X - point2_X);
        // atan2 here gives the direction from point2 to point1; adding 90 degrees turns it onto
        // the normal. A negative length moves the result to the opposite side.
        angle += Math.PI / 2;

        // shift calculated point by length
        return new PointF((float) (x + MathUtils.cos(angle) * length), (float) (y + MathUtils.sin(angle) * length));
    }

    /**
     * Epsilon comparison for float and doubles
     */
    public static boolean approxEqual(double A, double B) {
        // Double.MIN_VALUE is the smallest positive double, so this holds only when A and B are
        // exactly equal.
        return approxEqualWithin(A, B, Double.MIN_VALUE);
    }

    /**
     * The comparison is strict, so a difference exactly equal to maxDiff does not count as equal.
     */
    public static boolean approxEqualWithin(double A, double B, double maxDiff) {
        return MathUtils.abs(A - B) < maxDiff;
    }

    /**
     * Returns point of intersection of 2 lines or NaN point if they do not
     * intersect
     */
    public static PointF lineIntersection(PointF line1_beginPoint, PointF line1_endPoint, PointF line2_beginPoint, PointF line2_endPoint) {
        // Treats both inputs as infinite lines A*x + B*y = C and solves them by Cramer's rule, so
        // the result may lie outside either segment. A determinant no larger than Double.MIN_VALUE
        // in magnitude, meaning parallel or degenerate lines, gives a NaN point.
        double A1 = line1_endPoint.getY() - line1_beginPoint.getY();
        double B1 = line1_beginPoint.getX() - line1_endPoint.getX();

        double A2 = line2_endPoint.getY() - line2_beginPoint.getY();
        double B2 = line2_beginPoint.getX() - line2_endPoint.getX();

        double det = A1 * B2 - A2 * B1;
        if (MathUtils.abs(det) <= Double.MIN_VALUE) {
            return new PointF(Float.NaN, Float.NaN);
        } else {
            double C1 = A1 * line1_beginPoint.getX() + B1 * line1_beginPoint.getY();
            double C2 = A2 * line2_beginPoint.getX() + B2 * line2_beginPoint.getY();

            return new PointF((float) ((B2 * C1 - B1 * C2) / det), (float) ((A1 * C2 - A2 * C1) / det));
        }
    }
}
