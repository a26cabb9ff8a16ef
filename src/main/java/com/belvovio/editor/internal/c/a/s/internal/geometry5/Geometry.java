package com.belvovio.editor.internal.c.a.s.internal.geometry5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Orientation of a point against a directed line: the sign of the cross product
 * (p2 - p1) x (p3 - p1), positive for LEFT (a counter-clockwise turn in y-up axes), negative for
 * RIGHT, zero for COLLINEAR.
 */
public final class Geometry {

    public enum EndKind {
        LEFT,
        RIGHT,
        COLLINEAR
    }

    private Geometry() {
    }

    private PointF2 start;
    private PointF2 end;

    /**
     * A line segment from (x1, y1) to (x2, y2), as the path sinks and solvers of pathgeom keep
     * the flattened figures.
     */
    public Geometry(float x1, float y1, float x2, float y2) {
        this(new PointF2(x1, y1), new PointF2(x2, y2));
    }

    public Geometry(PointF2 start, PointF2 end) {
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
     * Whether the point lies on this segment within the given distance: its distance to the
     * nearest point of the segment (an end point when its projection falls outside) is at most
     * the tolerance.
     */
    public boolean liesOn(PointF2 point, float tolerance) {
        double dx = (double) end.getX() - start.getX();
        double dy = (double) end.getY() - start.getY();
        double px = (double) point.getX() - start.getX();
        double py = (double) point.getY() - start.getY();
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / lengthSquared));
        double ex = px - t * dx;
        double ey = py - t * dy;
        return Math.sqrt(ex * ex + ey * ey) <= tolerance;
    }

    /**
     * Side of the line from p1 through p2 on which p3 lies.
     */
    public static EndKind getOrientation(PointF2 p1, PointF2 p2, PointF2 p3) {
        double cross = ((double) p2.getX() - p1.getX()) * ((double) p3.getY() - p1.getY())
                - ((double) p2.getY() - p1.getY()) * ((double) p3.getX() - p1.getX());
        if (cross > 0)
            return EndKind.LEFT;
        if (cross < 0)
            return EndKind.RIGHT;
        return EndKind.COLLINEAR;
    }

    /**
     * Same test as getOrientation, under the name the stroke renderer uses.
     */
    public static EndKind sideOf(PointF2 lineStart, PointF2 lineEnd, PointF2 point) {
        return getOrientation(lineStart, lineEnd, point);
    }

    /**
     * Same test as getOrientation, under the name BoundingBox uses.
     */
    public static EndKind createEndKind(PointF2 lineStart, PointF2 lineEnd, PointF2 point) {
        return getOrientation(lineStart, lineEnd, point);
    }
}
