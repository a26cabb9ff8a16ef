package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Elliptic arc given by the bounding rectangle of its ellipse, a starting angle and a sweep angle.
 */
public class EllipticArc
{
    /**
     * At 45 degrees a full ellipse becomes 8 curves.
     */
    private static final float DEFAULT_SEGMENT_ANGLE = 45.0f;
    /**
     * Top-left corner of the bounding rectangle.
     */
    private PointF2 location = PointF2.getEmpty();
    /**
     * Width and height of the bounding rectangle.
     */
    private SizeF2 size = SizeF2.getEmpty();
    /**
     * The starting angle.
     */
    private double startAngle;
    /**
     * The angular length of the elliptical arc.
     */
    private double sweepAngle;

    /**
     * Creates an elliptic arc.
     */
    public EllipticArc()
    {
    }

    /**
     * Creates an elliptic arc.
     *
     * @param rect  Bounding rectangle.
     * @param start The starting angle.
     * @param sweep The angular length of the elliptical arc.
     */
    public EllipticArc(Rectangle2 rect, double start, double sweep)
    {
        // Values are written into the existing fields. The setters do the same, so the location
        // and size objects are never replaced.
        rect.getLocation().copyTo(this.location);
        rect.getSize().copyTo(this.size);
        this.startAngle = start;
        this.sweepAngle = sweep;
    }

    public EllipticArc(Rectangle2 rect)
    {
        // Start 0 and sweep 360 describe the whole ellipse.
        this(rect.copy(), 0, 360);
    }

    /**
     * Gets the starting coordinates of the elliptical arc.
     *
     * @return The starting coordinates of the elliptical arc.
     */
    public PointF2 getStartPoint()
    {
        // Angles are stored in degrees. With a sweep of 360, the start point and end point
        // coincide.
        return pointOnEllipse(GeometryUtils.toRadians(getStartAngle()));
    }

    /**
     * Returns the ending coordinates of the elliptical arc.
     *
     * @return The ending coordinates of the elliptical arc.
     */
    public PointF2 getEndPoint()
    {
        return pointOnEllipse(GeometryUtils.toRadians(getStartAngle() + getSweepAngle()));
    }

    /**
     * Converts an arc into a series of cubic Bezier curves.
     * Uses 45 degrees step to convert the ellipse into Bezier curves.
     */
    public BezierCurve[] getBezierSegments()
    {
        return toBezierSegments(DEFAULT_SEGMENT_ANGLE);
    }

    /**
     * Converts an arc into a series of cubic Bezier curves.
     *
     * @param segmentAngleInDegrees The maximum sweep angle of a single curve.
     * @return Bezier curves.
     */
    public BezierCurve[] toBezierSegments(float segmentAngleInDegrees)
    {
        int segmentsCount = TypeHelper.toInt(
                MathUtil.abs(getSweepAngle()) / segmentAngleInDegrees, 14);
        // An uneven remainder adds one shorter segment. A sweep of exactly 0 gives a count of 0
        // and an empty array.
        if (getSweepAngle() % segmentAngleInDegrees != 0.0)
            segmentsCount++;
        // Limit the possible number of segments to a full Ellipse sweep.
        segmentsCount = MathUtil.min(segmentsCount,
                TypeHelper.toInt(Float.valueOf(360f / segmentAngleInDegrees), 13));
        // The array length is capped at 360 / segment angle. A sweep of 450 at 45 degrees
        // therefore still yields 8 segments and covers only 360 degrees.
        BezierCurve[] segments = (BezierCurve[]) ArrayHelper2.toJavaArray(
                ArrayHelper2
                        .createInstance(
                        TypeHelper
                                .typeOf(BezierCurve.class), segmentsCount));
        double start = getStartAngle();
        // A negative sweep walks the angles backwards.
        double direction = MathUtil.sign(getSweepAngle());
        for (int i = 0; i < segmentsCount; i++)
        {
            // Each step takes the full segment angle or what remains, whichever is smaller. For
            // example, start 0 and sweep 100 give steps of 45, 45 and 10.
            double angle = MathUtil.min(segmentAngleInDegrees,
                    MathUtil.abs(getStartAngle() + getSweepAngle() - start)) * direction;
            segmentBetween(start, angle).copyTo(segments[i]);
            start += angle;
        }
        return segments;
    }


    /**
     * Returns a cubic Bezier approximation of the arc between two angles.
     *
     * @param alpha The start angle in degrees.
     * @param theta The sweep angle in degrees.
     * @return Bezier curve segment.
     */
    private BezierCurve segmentBetween(double alpha, double theta)
    {
        final double alphaRad = GeometryUtils.toRadians(alpha);
        final double thetaRad = GeometryUtils.toRadians(theta);
        // Geometric angles are mapped to parametric ones, so points land where a ray from the
        // center at that angle meets a non-circular ellipse.
        final double etaBegin = toParametricAngle(alphaRad);
        final double etaEnd = toParametricAngle(alphaRad + thetaRad);
        final double etaDistance = etaEnd - etaBegin;
        // Control-point distance factor. For a 45 degree span it is about 0.265; for 90 degrees,
        // sqrt(7) gives (2.646 - 1) / 3, about 0.549.
        final double alphaAngle = MathUtil.sin(etaDistance) *
                (MathUtil.sqrt(4.0 + 3.0 * MathUtil.pow(MathUtil.tan(etaDistance / 2.0), 2.0)) - 1.0) / 3.0;
        BezierCurve curve = new BezierCurve();
        curve.setStartPoint(pointOnEllipse(alphaRad).copy());
        curve.setEndPoint(pointOnEllipse(alphaRad + thetaRad).copy());
        // The first control point lies along the tangent (-a sin eta, b cos eta) at the start. The
        // second lies back along the tangent at the end.
        curve.setControlPoint1(new PointF2(
                (float) (curve.getStartPoint().getX() - alphaAngle * getRadii().getWidth() * MathUtil.sin(etaBegin)),
                (float) (curve.getStartPoint().getY() + alphaAngle * getRadii().getHeight() * MathUtil.cos(etaBegin))));
        curve.setControlPoint2(new PointF2(
                (float) (curve.getEndPoint().getX() + alphaAngle * getRadii().getWidth() * MathUtil.sin(etaEnd)),
                (float) (curve.getEndPoint().getY() - alphaAngle * getRadii().getHeight() * MathUtil.cos(etaEnd))));
        return curve;
    }

    /**
     * Returns the point on the ellipse at the given angle.
     *
     * @param theta The angle in radians.
     * @return A point on an ellipse.
     */
    private PointF2 pointOnEllipse(double theta)
    {
        final double eta = toParametricAngle(theta);
        return new PointF2(
                (float) (getCenter().getX() + getRadii().getWidth() * MathUtil.cos(eta)),
                (float) (getCenter().getY() + getRadii().getHeight() * MathUtil.sin(eta)));
    }

    /**
     * Transforms an angle into the parametric angle of the ellipse.
     *
     * @param theta The angle in radians.
     * @return The parametric angle to use with the ellipse coordinates.
     */
    private double toParametricAngle(double theta)
    {
        // For a circle this returns theta unchanged. For radii 100 by 50 at 45 degrees it gives
        // atan2(2, 1), about 63.4 degrees.
        return MathUtil.atan2(1.0 / getRadii().getHeight() * MathUtil.sin(theta),
                1.0 / getRadii().getWidth() * MathUtil.cos(theta));
    }

    /**
     * Gets the top-left corner of the bounding rectangle.
     */
    public PointF2 getLocation()
    {
        // Returns the field itself, so changing the returned point moves the arc.
        return this.location;
    }

    public void setLocation(PointF2 value)
    {
        // The value must not be null; its coordinates are copied into the existing point.
        value.copyTo(this.location);
    }

    /**
     * Gets the width and height of the bounding rectangle.
     */
    public SizeF2 getSize()
    {
        // Returns the field itself, so changing the returned size resizes the arc.
        return this.size;
    }

    public void setSize(SizeF2 value)
    {
        value.copyTo(this.size);
    }

    /**
     * Gets the starting angle.
     */
    public double getStartAngle()
    {
        return this.startAngle;
    }

    public void setStartAngle(double value)
    {
        this.startAngle = value;
    }

    /**
     * Gets the angular length of the elliptical arc.
     */
    public double getSweepAngle()
    {
        return this.sweepAngle;
    }

    public void setSweepAngle(double value)
    {
        this.sweepAngle = value;
    }

    /**
     * Returns the horizontal and vertical radii (half of the size).
     */
    public SizeF2 getRadii()
    {
        // A new object is built on every call. For example, size 200 by 100 gives radii 100 by 50.
        return new SizeF2(getSize().getWidth() / 2.0f, getSize().getHeight() / 2.0f);
    }

    /**
     * Gets the center of the ellipse.
     */
    public PointF2 getCenter()
    {
        // Location plus radii. For example, location (10, 20) with size 200 by 100 gives center
        // (110, 70).
        return new PointF2(getLocation().getX() + getRadii().getWidth(), getLocation().getY() + getRadii().getHeight());
    }
}
