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
