/*
 * Turns a bounding rectangle and two points into an EllipticalArc whose start and sweep are in
 * degrees. Each angle is measured with atan2 from the rectangle's center to one of the points. The
 * direction code decides how the difference is wrapped: 0 gives a sweep of zero or more, 1 gives
 * zero or less, 2 gives the one within half a turn, and any other code keeps the raw difference.
 * The AWT overloads convert their arguments and delegate.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * used to create an elliptical arc from a bounding rectangle and two points
 */
public class ArcBuilder {

    public EllipticalArc arcBetween(Rectangle2 r, PointF2 a, PointF2 b) {
        // Without a direction argument, code 2 is used, which picks the shorter way around.
        return arcBetween(r.copy(), a.copy(), b.copy(), 2);
    }

    public EllipticalArc arcBetween(Rectangle2D.Float r, Point2D.Float a, Point2D.Float b) {
        return arcBetween(
                Rectangle2.fromRectangle2D(r),
                PointF2.fromPoint2D(a),
                PointF2.fromPoint2D(b));
    }

    public EllipticalArc arcBetween(Rectangle2 r, PointF2 a, PointF2 b, int sweepDirection) {

        // For r = (0,0,10,10) the center is (5,5); the angles below use the raw offsets from it,
        // not offsets scaled by the radii.
        SizeF2 halfSize = new SizeF2(r.getWidth() / 2.0f, r.getHeight() / 2.0f);
        PointF2 center = new PointF2(r.getX() + halfSize.getWidth(), r.getY() + halfSize.getHeight());
        double startAngle = MathUtil.atan2(a.getY() - center.getY(), a.getX() - center.getX());
        double endAngle = MathUtil.atan2(b.getY() - center.getY(), b.getX() - center.getX());
        // For that rectangle, a = (10,5) gives 0 and b = (5,10) gives PI/2 radians, so the sweep
        // is 90 for direction 0 or 2 and -270 for direction 1.
        double sweepAngle = sweepAngle(startAngle, endAngle, sweepDirection);
        double startingAngle = AngleConverter.toDegrees(startAngle);
        return new EllipticalArc(r.copy(), startingAngle, sweepAngle);
    }

    public EllipticalArc arcBetween(Rectangle2D.Float r, Point2D.Float a, Point2D.Float b, int sweepDirection) {
        return arcBetween(
                Rectangle2.fromRectangle2D(r),
                PointF2.fromPoint2D(a),
                PointF2.fromPoint2D(b),
                sweepDirection);
    }

    private static double sweepAngle(double startAngleRadians, double endAngleRadians, int direction) {

        double delta = angleDelta(startAngleRadians, endAngleRadians, direction);
        // Equal start and end angles mean a full ellipse, so a zero difference becomes a 360
        // degree sweep whatever the direction.
        if (delta == 0) {
            return 360;
        }
        // Only code 2 is wrapped; codes 0 and 1 keep their forced sign, for example -270 for
        // direction 1.
        if (direction == 2) {
            delta = normalizeAngle(delta);
        }
        return AngleConverter.toDegrees(delta);
    }

    // Normalize to the range (-PI..PI)
    private static double normalizeAngle(double angle) {

        // Both angles come from atan2, so their difference lies in [-2*PI, 2*PI] and one shift of
        // 2*PI brings it into range; for example, 3*PI/2 becomes -PI/2.
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    // Get the delta angle between endAngle and startAngle dependent on the specified *sweep direction*.
    private static double angleDelta(double a1, double a2, int direction) {

        double delta;
        switch (direction) {
            case 0:
                // Moves the end a full turn ahead so the difference is never negative.
                if (a2 < a1) {
                    a2 += 2 * Math.PI;
                }
                break;

            case 1:
                // Moves the start a full turn ahead so the difference is never positive.
                if (a2 > a1) {
                    a1 += 2 * Math.PI;
                }
            default:
                break;
        }
        delta = a2 - a1;
        return delta;
    }

}
