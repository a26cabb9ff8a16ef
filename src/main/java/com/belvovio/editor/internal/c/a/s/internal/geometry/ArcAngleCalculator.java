/*
 * Turns two points into an EllipticalArc on the ellipse bounded by a rectangle: the centre is the
 * middle of the rectangle, each point's angle about that centre comes from atan2, and the
 * difference between the two angles becomes a sweep in degrees. The sweep direction code decides
 * how that difference is wrapped: 0 keeps it non-negative, 1 keeps it non-positive, and 2 takes
 * the shorter way round.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ArcAngleCalculator {
    public final EllipticalArc computeAngles(RectangleF2 bounds, PointF2 p1, PointF2 p2) {
        // Copies are passed so the arc never shares the caller's rectangle or points; direction 2
        // is the short way.
        return computeAnglesInDirection(bounds.copyRect(), p1.copy(), p2.copy(), 2);
    }

    public final EllipticalArc computeAnglesInDirection(RectangleF2 bounds, PointF2 p1, PointF2 p2, int sweepDirection) {
        SizeF2 size = new SizeF2(bounds.getWidth() / 2, bounds.getHeight() / 2);
        PointF2 center = new PointF2(bounds.getX() + size.getWidth(), bounds.getY() + size.getHeight());

        // compute the angle in radians that we want to sweep:
        double startAngle = MathHelper.atan2(p1.getY() - center.getY(), p1.getX() - center.getX());
        double endAngle = MathHelper.atan2(p2.getY() - center.getY(), p2.getX() - center.getX());

        // Example with the start at 90 degrees and the end at 0: direction 0 gives 270, while
        // direction 1 and direction 2 both give -90.
        double sweepAngle = sweepAngle(startAngle, endAngle, sweepDirection);

        double degrees = AngleConverter.toDegrees(startAngle);
        return new EllipticalArc(bounds.copyRect(), degrees, sweepAngle);
    }

    private static double sweepAngle(double startAngle, double endAngle, int sweepDirection) {
        double sweepAngle = directedDelta(startAngle, endAngle, sweepDirection);
        // Equal angles, including two identical points, count as a full turn rather than an empty
        // arc; the test is exact equality on doubles.
        if (sweepAngle == 0) {
            return 360; // fully cover an arc
        }

        // getting delta shorter and convert it to degrees:
        if (sweepDirection == 2) // short way
        {
            sweepAngle = normalizeAngle(sweepAngle);
        }
        return AngleConverter.toDegrees(sweepAngle);
    }

    /**
     * Adds or removes at most one full turn, so only inputs between -3π and 3π come out within
     * [-π, π].
     */
    private static double normalizeAngle(double angle) {
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    private static double directedDelta(double startAngle, double endAngle, int sweepDirection) {
        switch (sweepDirection) {
            case 0:
                // clockwise direction:
                if (endAngle < startAngle) {
                    endAngle += 2 * Math.PI;
                }
                break;
            case 1:
                // counterclockwise direction:
                if (endAngle > startAngle) {
                    startAngle += 2 * Math.PI;
                }
                break;
            default:
                break;
        }
        return endAngle - startAngle;
    }
}
