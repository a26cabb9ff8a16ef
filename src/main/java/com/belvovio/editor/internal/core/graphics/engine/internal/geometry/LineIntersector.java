package com.belvovio.editor.internal.core.graphics.engine.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * A line of the form a*x + b*y + c = 0, as the gradient mappers and hit tests use it: the line
 * through two corners, its parallel through a point, and the crossing of two lines.
 */
public class LineIntersector {
    public float a;
    public float b;
    public float c;

    public LineIntersector(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** The line through both points. */
    public LineIntersector(FloatPoint from, FloatPoint to) {
        a = from.getY() - to.getY();
        b = to.getX() - from.getX();
        c = from.getX() * to.getY() - to.getX() * from.getY();
    }

    /** The line parallel to the given one through the point. */
    public static LineIntersector throughPoint(LineIntersector line, FloatPoint pt) {
        return new LineIntersector(line.a, line.b, -(line.a * pt.getX() + line.b * pt.getY()));
    }

    /** The crossing point of both lines, or null when they are parallel. */
    public FloatPoint intersect(LineIntersector line) {
        float divider = a * line.b - line.a * b;
        if (divider == 0) {
            return null;
        }
        float x = -(c * line.b - line.c * b) / divider;
        float y = -(a * line.c - line.a * c) / divider;
        return new FloatPoint(x, y);
    }

    public boolean isVertical() {
        return Math.abs(b) < 0.0001f;
    }

    public boolean isHorizontal() {
        return Math.abs(a) < 0.0001f;
    }

    /** The perpendicular distance of the point from the line. */
    public float distanceTo(FloatPoint point) {
        return (float) (Math.abs(a * point.getX() + b * point.getY() + c) / Math.sqrt(a * a + b * b));
    }

    /** The y of the line at x (the line must not be vertical). */
    public float yAt(float x) {
        return -(a * x + c) / b;
    }
}
