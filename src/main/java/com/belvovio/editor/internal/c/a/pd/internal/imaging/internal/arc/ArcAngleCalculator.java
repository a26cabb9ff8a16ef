package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;

/**
 * Calculates start and sweep angles of an {@link EllipticalArc}.
 */
public final class ArcAngleCalculator {
    /**
     * Uses the shortest direction, so the returned sweep is at most 180 degrees either way.
     */
    public EllipticalArc computeArc(RectangleF2 rect, PointF2 startPoint, PointF2 endPoint) {
        return computeArc(rect, startPoint, endPoint, ArcDirection.shortest);
    }

    /**
     * Computes the arc through specified start and end points
     *
     * @param rect The rectangle that defines the ellipse.
     * @param startPoint The arc start point.
     * @param endPoint The arc end point.
     * @param direction The arc direction, one of the {@link ArcDirection} constants.
     * @return Instance of {@link EllipticalArc}.
     */
    public static EllipticalArc computeArc(RectangleF2 rect, PointF2 startPoint, PointF2 endPoint, int direction) {
        SizeF2 halfSize = new SizeF2(rect.getWidth() / 2, rect.getHeight() / 2);
        PointF2 center = new PointF2(rect.getX() + halfSize.getWidth(), rect.getY() + halfSize.getHeight());
        // Angles are taken from the rectangle center toward each point and are not scaled by the
        // radii, so on a non-circular ellipse they are point directions, not ellipse parameters.
        double startRadians = ExtendedMath.atan2(startPoint.getY() - center.getY(), startPoint.getX() - center.getX());
        double endRadians = ExtendedMath.atan2(endPoint.getY() - center.getY(), endPoint.getX() - center.getX());

        double sweepAngle = sweepAngle(startRadians, endRadians, direction);

        // The start angle comes from the start point alone; the direction only affects the sweep.
        double startAngle = GeometryUtils.toDegrees(startRadians);
        return new EllipticalArc(rect, startAngle, sweepAngle);
    }

    private static double sweepAngle(double start, double end, int direction) {
        double difference = directedDifference(start, end, direction);
        // Equal start and end angles mean a full ellipse, so a zero sweep is returned as 360
        // degrees.
        if (difference == 0) {
            return 360.0D;
        }

        // Only the shortest direction is folded into the -180..180 range; clockwise and
        // counterclockwise keep their long way round.
        if (direction == ArcDirection.shortest) {
            difference = normalizeAngle(difference);
        }

        return GeometryUtils.toDegrees(difference);
    }

    private static double normalizeAngle(double difference) {
        // normalize the difference to main circle part
        if (difference > Math.PI) {
            difference -= 2 * Math.PI;
        } else if (difference < -Math.PI) {
            difference += 2 * Math.PI;
        }

        return difference;
    }

    private static double directedDifference(double start, double end, int direction) {
        switch (direction) {
            case ArcDirection.clockwise:
                // Adds a turn to the end so the difference is never negative. Example: start 90,
                // end 0 degrees gives 360 - 90 = 270.
                if (end < start) {
                    end += 2 * Math.PI;
                }
                break;
            case ArcDirection.counterclockwise:
                // Adds a turn to the start so the difference is never positive. Example: start 0,
                // end 90 degrees gives 90 - 360 = -270.
                if (end > start) {
                    start += 2 * Math.PI;
                }
                break;
            // The shortest direction returns the raw difference and leaves folding to the caller.
            default:
                // no action needed
                break;
        }

        return end - start;
    }
}
