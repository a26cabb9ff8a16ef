/*
 * Models an arc of the ellipse inscribed in a rectangle, given as a start angle and a signed sweep
 * in degrees, and approximates it with cubic Bezier segments. toBezierCurves splits the sweep into
 * steps of at most 45 degrees, and bezierSegment builds each segment. pointAt and parameterAngle
 * turn a geometric angle into the ellipse's parametric angle. Center and half-size are recomputed
 * from origin and size on every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Elliptical arc.
 */
public class EllipticalArc {
    /**
     * Origin is the bounding rectangle's top-left corner, and size is its full width and height.
     */
    private PointF2 origin = PointF2.empty.copy();
    private SizeF2 size = SizeF2.getEmpty();
    private double startAngle;
    private double sweepAngle;

    public EllipticalArc() {
    }

    /**
     * Initializes a new instance of the {@link EllipticalArc} class.
     *
     * @param rect       the rect
     * @param startAngle the start angle
     * @param sweepAngle the sweep angle
     */
    public EllipticalArc(RectangleF2 rect, double startAngle, double sweepAngle) {
        rect.getLocation().copyTo(origin);
        rect.getSize().copyTo(size);

        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * Describes the whole ellipse, from 0 through 360 degrees.
     */
    public EllipticalArc(RectangleF2 rect) {
        this(rect.copyRect(), 0.0, 360.0);
    }

    /**
     * Gets the start point.
     */
    public final PointF2 getStartPoint() {
        return pointAt(AngleConverter.toRadians(getStartAngle()));
    }

    /**
     * Converts the arc to a series of bezier curves of at most 45 degrees each.
     *
     * @return bezier curve segments
     */
    public final BezierSegment2[] toBezierCurves() {
        // Counts full 45-degree steps, and a remainder adds one more: a sweep of 100 gives 2 plus
        // 1, so 3. A sweep of 90 gives exactly 2.
        int segments = TypeHelper.toInt(MathHelper.abs(getSweepAngle()) / 45.0, 14);
        if (getSweepAngle() % 45.0 != 0) {
            segments++;
        }

        // Eight is the count for a full 360-degree sweep.
        segments = MathHelper.min(segments, TypeHelper.toInt(8.0, 14));

        BezierSegment2[] curves = (BezierSegment2[]) ArrayHelper2.unbox(
                ArrayHelper2.createInstance(TypeHelper.typeOf(BezierSegment2.class), segments));
        double angle = getStartAngle();
        double sign = MathHelper.sign(getSweepAngle());

        for (int i = 0; i < curves.length; i++) {
            // Each step is the sweep still left, clamped to 45 and given the sweep's sign. Start 0
            // with sweep -100 gives steps -45, -45, -10.
            double step = sign * MathHelper.min(45.0, MathHelper.abs(getStartAngle() + getSweepAngle() - angle));
            bezierSegment(angle, step).copyFrom(curves[i]);
            angle += step;
        }

        return curves;
    }

    private BezierSegment2 bezierSegment(double startAngle, double sweepAngle) {
        double alpha = AngleConverter.toRadians(startAngle);
        double beta = AngleConverter.toRadians(sweepAngle);

        double phi1 = parameterAngle(alpha);
        double phi2 = parameterAngle(alpha + beta);

        // Tangent length factor for the control points. For a 45-degree segment on a circle:
        // sin(π/4)=0.7071, tan(π/8)²=0.1716, sqrt(4.5147)=2.1248, minus 1, divided by 3, gives
        // 0.375, and the result is 0.2651.
        double t = MathHelper.sin(phi2 - phi1)
                * (MathHelper.sqrt(4 + 3 * MathHelper.pow(MathHelper.tan((phi2 - phi1) / 2), 2)) - 1) / 3;

        BezierSegment2 segment = new BezierSegment2();

        segment.copyStartPointTo(pointAt(alpha).copy());
        segment.copyEndPointTo(pointAt(alpha + beta).copy());
        // Moves the start point along the ellipse tangent (-a sin φ, b cos φ), scaled by t; the
        // second control point moves back from the end point the same way.
        segment.copyControlPoint1To(new PointF2(
                (float) (segment.getStartPoint().getX() - t * getHalfSize().getWidth() * MathHelper.sin(phi1)),
                (float) (segment.getStartPoint().getY() + t * getHalfSize().getHeight() * MathHelper.cos(phi1))));

        segment.copyControlPoint2To(new PointF2(
                (float) (segment.getEndPoint().getX() + t * getHalfSize().getWidth() * MathHelper.sin(phi2)),
                (float) (segment.getEndPoint().getY() - t * getHalfSize().getHeight() * MathHelper.cos(phi2))));

        return segment;
    }

    private PointF2 pointAt(double angle) {
        double parameter = parameterAngle(angle);

        return new PointF2(
                (float) (getCenter().getX() + getHalfSize().getWidth() * MathHelper.cos(parameter)),
                (float) (getCenter().getY() + getHalfSize().getHeight() * MathHelper.sin(parameter)));
    }

    /**
     * Maps a geometric angle θ to the parameter φ where (a cos φ, b sin φ) lies on the ray at θ.
     * With half-size 100 by 50 and θ at 45°, atan2(2, 1) gives about 63.43°. On a circle φ equals
     * θ.
     */
    private double parameterAngle(double angle) {
        return MathHelper.atan2(1.0 / getHalfSize().getHeight() * MathHelper.sin(angle),
                1.0 / getHalfSize().getWidth() * MathHelper.cos(angle));
    }


    /**
     * Gets the origin.
     *
     * @return the origin
     */
    public final PointF2 getOrigin() {
        return origin;
    }

    /**
     * Gets the size.
     *
     * @return the size
     */
    public final SizeF2 getSize() {
        return size;
    }

    /**
     * Gets the half-size.
     *
     * @return the half-size
     */
    public final SizeF2 getHalfSize() {
        return new SizeF2(size.getWidth() / 2, size.getHeight() / 2);
    }

    /**
     * Gets the center.
     *
     * @return the center
     */
    public final PointF2 getCenter() {
        // A rectangle at (10, 20) with size 200 by 100 has its center at (110, 70).
        return new PointF2(origin.getX() + getHalfSize().getWidth(), origin.getY() + getHalfSize().getHeight());
    }

    /**
     * Gets the sweep angle.
     *
     * @return the sweep angle
     */
    public final double getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Gets the start angle.
     *
     * @return the start angle
     */
    public final double getStartAngle() {
        return startAngle;
    }
}
