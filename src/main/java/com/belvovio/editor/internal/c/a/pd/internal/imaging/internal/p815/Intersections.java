package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p815;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A straight segment of a flattened stroke outline, from start to end.
 */
public class Intersections {
    private final PointF2 start;
    private final PointF2 end;

    public Intersections(float startX, float startY, float endX, float endY) {
        this(new PointF2(startX, startY), new PointF2(endX, endY));
    }

    public Intersections(PointF2 start, PointF2 end) {
        this.start = start;
        this.end = end;
    }

    public PointF2 getStart() {
        return start;
    }

    public PointF2 getEnd() {
        return end;
    }

    /**
     * Where the lines through both segments cross, or null when they are parallel.
     */
    public PointF2 intersect(Intersections other) {
        float dx1 = end.getX() - start.getX();
        float dy1 = end.getY() - start.getY();
        float dx2 = other.end.getX() - other.start.getX();
        float dy2 = other.end.getY() - other.start.getY();
        float divider = dx1 * dy2 - dy1 * dx2;
        if (divider == 0) {
            return null;
        }
        float t = ((other.start.getX() - start.getX()) * dy2 - (other.start.getY() - start.getY()) * dx2) / divider;
        return new PointF2(start.getX() + t * dx1, start.getY() + t * dy1);
    }

    /**
     * Whether the point lies within the tolerance of the segment (not of its extended line).
     */
    public boolean isNear(PointF2 point, double tolerance) {
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();
        double px = point.getX() - start.getX();
        double py = point.getY() - start.getY();
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / lengthSquared));
        return Math.hypot(px - t * dx, py - t * dy) <= tolerance;
    }
}
