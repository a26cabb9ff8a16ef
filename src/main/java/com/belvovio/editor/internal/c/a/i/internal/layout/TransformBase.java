package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * An arc of the ellipse inscribed in a rectangle, as cubic Bezier segments. Angles are in
 * degrees, measured from the positive x axis towards the positive y axis; they are polar angles
 * of the points on the ellipse, not ellipse parameters. The arc is split into pieces of at most
 * 45 degrees, eight at most (one full turn).
 */
public class TransformBase {
    private static final double MAX_SEGMENT_ANGLE = 45.0;

    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final double startAngle;
    private final double sweepAngle;

    /**
     * The full ellipse, from 0 through 360 degrees.
     */
    public TransformBase(RectangleF2 rect) {
        this(rect, 0.0, 360.0);
    }

    public TransformBase(RectangleF2 rect, double startAngle, double sweepAngle) {
        this.x = rect.getX();
        this.y = rect.getY();
        this.width = rect.getWidth();
        this.height = rect.getHeight();
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public PointF2 getStartPoint() {
        return pointAt(Math.toRadians(startAngle));
    }

    public PointF2 getEndPoint() {
        return pointAt(Math.toRadians(startAngle + sweepAngle));
    }

    /**
     * The Bezier pieces in drawing order. A sweep of 100 gives pieces of 45, 45 and 10 degrees; a
     * negative sweep steps backwards; a sweep of 0 gives no piece.
     */
    public ControlPoints[] getSegments() {
        int count = (int) (Math.abs(sweepAngle) / MAX_SEGMENT_ANGLE);
        if (sweepAngle % MAX_SEGMENT_ANGLE != 0) {
            count++;
        }
        count = Math.min(count, 8);

        ControlPoints[] segments = new ControlPoints[count];
        double angle = startAngle;
        double sign = Math.signum(sweepAngle);
        for (int i = 0; i < count; i++) {
            double step = Math.min(MAX_SEGMENT_ANGLE, Math.abs(startAngle + sweepAngle - angle)) * sign;
            segments[i] = buildSegment(Math.toRadians(angle), Math.toRadians(step));
            angle += step;
        }
        return segments;
    }

    private ControlPoints buildSegment(double alpha, double beta) {
        double t1 = parametricAngle(alpha);
        double t2 = parametricAngle(alpha + beta);
        double t = t2 - t1;
        // distance of the control points along the tangents
        double k = Math.sin(t) * (Math.sqrt(4 + 3 * Math.pow(Math.tan(t / 2), 2)) - 1) / 3;
        double rx = width / 2.0;
        double ry = height / 2.0;

        PointF2 start = pointAt(alpha);
        PointF2 end = pointAt(alpha + beta);
        ControlPoints segment = new ControlPoints(start,
                new PointF2((float) (start.getX() - k * rx * Math.sin(t1)), (float) (start.getY() + k * ry * Math.cos(t1))),
                new PointF2((float) (end.getX() + k * rx * Math.sin(t2)), (float) (end.getY() - k * ry * Math.cos(t2))));
        segment.setEnd(end);
        return segment;
    }

    /**
     * The point of the ellipse on the ray at the given polar angle (radians).
     */
    private PointF2 pointAt(double angle) {
        double t = parametricAngle(angle);
        return new PointF2((float) (x + width / 2.0 + width / 2.0 * Math.cos(t)),
                (float) (y + height / 2.0 + height / 2.0 * Math.sin(t)));
    }

    /**
     * Turns a polar angle into the ellipse parameter; for a circle they are equal.
     */
    private double parametricAngle(double angle) {
        return Math.atan2(Math.sin(angle) / (height / 2.0), Math.cos(angle) / (width / 2.0));
    }
}
