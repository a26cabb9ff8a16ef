package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;

public class EllipticalArc {
    /**
     * Each Bezier piece covers at most this many degrees.
     */
    private static final double MAX_SEGMENT_ANGLE = 45.0;

    private final PointF2 center = PointF2.getEmpty();
    private final SizeF2 radii = SizeF2.getEmpty();
    private double startAngle;
    private double sweepAngle;

    public EllipticalArc() {
    }

    public EllipticalArc(RectangleF2 rect, double startAngle, double sweepAngle) {
        rect.getLocation().copyFrom(this.center);
        rect.getSize().copyFrom(this.radii);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public EllipticalArc(RectangleF2 rect) {
        // A full ellipse, from 0 through 360 degrees.
        this(rect, 0, 360.0);
    }

    public PointF2 getStartPoint() {
        return pointAt(GeometryUtils.toRadians(startAngle));
    }

    public PointF2 getEndPoint() {
        return pointAt(GeometryUtils.toRadians(startAngle + sweepAngle));
    }

    // Splits the arc into cubic Bezier curves of at most 45 degrees each, eight at most.
    public BezierSegment2[] toBezierCurves() {
        // The whole 45-degree steps are counted, plus one for any remainder. A sweep of 100 gives
        // 2 + 1 = 3 pieces of 45, 45 and 10 degrees.
        int segmentCount = TypeHelper.toInt(ExtendedMath.abs(sweepAngle) / MAX_SEGMENT_ANGLE);
        if (sweepAngle % MAX_SEGMENT_ANGLE != 0) {
            segmentCount++;
        }

        // At most 8 pieces, which is 360 degrees. A sweep of 450 gives 10, capped to 8, so only
        // 360 degrees are drawn. A sweep of 0 gives an empty array.
        segmentCount = ExtendedMath.min(segmentCount, TypeHelper.toInt(8.0));
        BezierSegment2[] curves = new BezierSegment2[segmentCount];
        double angle = startAngle;
        double factor = ExtendedMath.signum(sweepAngle);
        for (int i = 0; i < segmentCount; i++) {
            // The last piece takes what is left. The sign of the sweep makes negative sweeps step
            // backwards.
            double segmentAngle = ExtendedMath.min(MAX_SEGMENT_ANGLE, ExtendedMath.abs(startAngle + sweepAngle - angle)) * factor;
            curves[i] = buildCurve(angle, segmentAngle);
            angle += segmentAngle;
        }

        return curves;
    }

    private BezierSegment2 buildCurve(double startAngle, double sweepAngle) {
        startAngle = GeometryUtils.toRadians(startAngle);
        sweepAngle = GeometryUtils.toRadians(sweepAngle);
        double t1 = parametricAngle(startAngle);
        double t2 = parametricAngle(startAngle + sweepAngle);
        // This is the span in parametric angle, which differs from the polar span unless the
        // ellipse is a circle.
        double t = t2 - t1;
        // distance of the control points along the tangents
        double factor = Math.sin(t) * (Math.sqrt(4 + 3 * ExtendedMath.pow(ExtendedMath.tan(t / 2), 2)) - 1) / 3;
        BezierSegment2 curve = new BezierSegment2();
        curve.copyStartPointTo(pointAt(startAngle));
        curve.copyEndPointTo(pointAt(startAngle + sweepAngle));
        SizeF2 hr = getHalfRadii();
        PointF2 p1 = curve.getStartPoint();
        PointF2 p2 = curve.getEndPoint();
        curve.copyControl1To(new PointF2((float) (p1.getX() - factor * hr.getWidth() * Math.sin(t1)), (float) (p1.getY() + factor * hr.getHeight() * Math.cos(t1))));
        curve.copyControl2To(new PointF2((float) (p2.getX() + factor * hr.getWidth() * Math.sin(t2)), (float) (p2.getY() - factor * hr.getHeight() * Math.cos(t2))));
        return curve;
    }

    /**
     * The angle is in radians; callers convert from degrees first.
     */
    private PointF2 pointAt(double angle) {
        double t = parametricAngle(angle);
        SizeF2 hr = getHalfRadii();
        PointF2 pt = getCornerPoint();
        return new PointF2((float) (pt.getX() + hr.getWidth() * Math.cos(t)), (float) (pt.getY() + hr.getHeight() * Math.sin(t)));
    }

    /**
     * Turns a polar angle into the ellipse's parametric angle. For equal half radii it returns the
     * same angle.
     */
    private double parametricAngle(double alpha) {
        SizeF2 hr = getHalfRadii();
        return Math.atan2(1.0 / hr.getHeight() * Math.sin(alpha), 1.0 / hr.getWidth() * Math.cos(alpha));
    }

    public PointF2 getCenter() {
        return center;
    }

    public void setCenter(PointF2 value) {
        value.copyFrom(center);
    }

    public SizeF2 getRadii() {
        return radii;
    }

    public void setRadii(SizeF2 value) {
        value.copyFrom(radii);
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(double value) {
        startAngle = value;
    }

    public double getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(double value) {
        sweepAngle = value;
    }

    /**
     * radii hold the full width and height, so halving gives the semi-axes. For radii 20 by 10
     * this is 10 by 5.
     */
    public SizeF2 getHalfRadii() {
        return new SizeF2(radii.getWidth() / 2, radii.getHeight() / 2);
    }

    /**
     * Points are measured from this spot, which is the center field offset by the half radii.
     * Center (0,0) with radii 20 by 10 gives (10,5).
     */
    public PointF2 getCornerPoint() {
        return new PointF2(center.getX() + getHalfRadii().getWidth(), center.getY() + getHalfRadii().getHeight());
    }
}
