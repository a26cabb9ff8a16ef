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
