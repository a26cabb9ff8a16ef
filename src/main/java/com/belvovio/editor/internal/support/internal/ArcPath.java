package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * An arc of the ellipse inscribed in a rectangle (location and size as packed points), from a
 * start angle over a sweep angle, in degrees clockwise from the positive x axis with y pointing
 * down (as a .NET GraphicsPath arc). An angle picks the point where the ray from the centre at
 * that angle meets the ellipse.
 */
public final class ArcPath {

    private long location;
    private long size;
    private float startAngle;
    private float sweepAngle;

    /** An empty arc at the origin. */
    public ArcPath() {
    }

    /** The whole ellipse of the rectangle, starting at 0 degrees. */
    public ArcPath(RectF bounds) {
        this(bounds, 0.0, 360.0);
    }

    public ArcPath(RectF bounds, double startAngle, double sweepAngle) {
        this.location = PointFactory.pack(bounds.getX(), bounds.getY());
        this.size = PointFactory.pack(bounds.getWidth(), bounds.getHeight());
        this.startAngle = (float) startAngle;
        this.sweepAngle = (float) sweepAngle;
    }

    /** The top-left corner of the rectangle (packed). */
    public long getOrigin() {
        return location;
    }

    public void setOrigin(long value) {
        location = value;
    }

    public void setLocation(long value) {
        location = value;
    }

    public void setPosition(long value) {
        location = value;
    }

    /** The width and height of the rectangle (packed). */
    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        size = value;
    }

    /** The size given as the two diameters (packed). */
    public void setRadii(long diameters) {
        size = diameters;
    }

    public void setStartAngle(double value) {
        startAngle = (float) value;
    }

    public void setSweepAngle(double value) {
        sweepAngle = (float) value;
    }

    public long getStartPoint() {
        return pointAt(startAngle);
    }

    public long getEndPoint() {
        return pointAt(startAngle + sweepAngle);
    }

    /** The end point, where the next arc is joined. */
    public long getEndValue() {
        return getEndPoint();
    }

    /** The centre of the ellipse (packed). */
    public long getCenter() {
        return PointFactory.pack(Float.intBitsToFloat((int) location) + Float.intBitsToFloat((int) size) / 2.0f,
                PointFactory.getY(location) + PointFactory.getY(size) / 2.0f);
    }

    /** The point halfway along the sweep. */
    public long getMiddlePoint() {
        return pointAt(startAngle + sweepAngle / 2.0f);
    }

    /**
     * The arc as cubic Bezier curves, one for each piece of at most 90 degrees of the sweep; an
     * empty sweep gives no curve.
     */
    public PointList3 getPoints() {
        PointList3 curves = new PointList3();
        int pieces = (int) Math.ceil(Math.abs(sweepAngle) / 90.0);
        if (pieces == 0) {
            return curves;
        }
        double a = Float.intBitsToFloat((int) size) / 2.0;
        double b = PointFactory.getY(size) / 2.0;
        double cx = Float.intBitsToFloat((int) location) + a;
        double cy = PointFactory.getY(location) + b;
        double step = sweepAngle / (double) pieces;
        for (int i = 0; i < pieces; i++) {
            // Each piece runs between the ellipse's parameters at the ends of its angles.
            double t0 = parameterAt(startAngle + step * i, a, b);
            double t1 = parameterAt(startAngle + step * (i + 1), a, b);
            double k = 4.0 / 3.0 * Math.tan((t1 - t0) / 4.0);
            double x0 = cx + a * Math.cos(t0), y0 = cy + b * Math.sin(t0);
            double x3 = cx + a * Math.cos(t1), y3 = cy + b * Math.sin(t1);
            curves.addCurve(PointFactory.pack((float) x0, (float) y0),
                    PointFactory.pack((float) (x0 - k * a * Math.sin(t0)), (float) (y0 + k * b * Math.cos(t0))),
                    PointFactory.pack((float) (x3 + k * a * Math.sin(t1)), (float) (y3 - k * b * Math.cos(t1))),
                    PointFactory.pack((float) x3, (float) y3));
        }
        return curves;
    }

    // The ellipse parameter of the point where the ray at the angle meets the ellipse.
    private static double parameterAt(double degrees, double a, double b) {
        double radians = Math.toRadians(degrees);
        double t = Math.atan2(a * Math.sin(radians), b * Math.cos(radians));
        // The parameter lies in the angle's quadrant; keep the angle's whole turns.
        return t + 2.0 * Math.PI * Math.round((radians - t) / (2.0 * Math.PI));
    }

    // The point where the ray from the centre at the angle meets the ellipse.
    private long pointAt(double degrees) {
        double a = Float.intBitsToFloat((int) size) / 2.0;
        double b = PointFactory.getY(size) / 2.0;
        double cx = Float.intBitsToFloat((int) location) + a;
        double cy = PointFactory.getY(location) + b;
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double radius;
        if (a == 0.0 || b == 0.0) {
            radius = 0.0;
        } else {
            radius = a * b / Math.sqrt(b * b * cos * cos + a * a * sin * sin);
        }
        return PointFactory.pack((float) (cx + radius * cos), (float) (cy + radius * sin));
    }
}
