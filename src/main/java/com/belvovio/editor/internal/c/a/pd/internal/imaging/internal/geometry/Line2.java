package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A line of the form a*x + b*y + c = 0.
 */
public class Line2 {
    public float a;
    public float b;
    public float c;

    public Line2(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** The line through both points. */
    public Line2(PointF2 from, PointF2 to) {
        a = from.getY() - to.getY();
        b = to.getX() - from.getX();
        c = from.getX() * to.getY() - to.getX() * from.getY();
    }

    /** The line parallel to the given one through the point. */
    public static Line2 parallelThrough(Line2 line, PointF2 pt) {
        return new Line2(line.a, line.b, -(line.a * pt.getX() + line.b * pt.getY()));
    }

    /** The crossing point of both lines, or null when they are parallel. */
    public PointF2 intersect(Line2 line) {
        float divider = a * line.b - line.a * b;
        if (divider == 0) {
            return null;
        }
        float x = -(c * line.b - line.c * b) / divider;
        float y = -(a * line.c - line.a * c) / divider;
        return new PointF2(x, y);
    }

    public boolean isVertical() {
        return Math.abs(b) < 0.0001f;
    }

    public boolean isHorizontal() {
        return Math.abs(a) < 0.0001f;
    }

    /** The y of the line at x; 0 for a vertical line. */
    public float yAt(float x) {
        if (isVertical()) {
            return 0;
        }
        return -a / b * x - c / b;
    }

    /** The perpendicular distance of the point from the line. */
    public float distanceTo(PointF2 point) {
        return (float) (Math.abs(a * point.getX() + b * point.getY() + c) / Math.sqrt(a * a + b * b));
    }
}
