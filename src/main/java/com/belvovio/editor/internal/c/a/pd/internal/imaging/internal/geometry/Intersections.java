package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Tells on which side of a directed line a point lies (sign of the cross product).
 */
public final class Intersections {

    /**
     * The side of a point relative to a directed line.
     */
    public enum PathRenderOptions {
        LEFT,
        RIGHT,
        COLLINEAR
    }

    private Intersections() {
    }

    /**
     * Classifies point against the line from lineStart to lineEnd.
     */
    public static PathRenderOptions getSide(PointF2 lineStart, PointF2 lineEnd, PointF2 point) {
        double cross = ((double) lineEnd.getX() - lineStart.getX()) * ((double) point.getY() - lineStart.getY())
                - ((double) lineEnd.getY() - lineStart.getY()) * ((double) point.getX() - lineStart.getX());
        if (cross > 0) {
            return PathRenderOptions.LEFT;
        }
        if (cross < 0) {
            return PathRenderOptions.RIGHT;
        }
        return PathRenderOptions.COLLINEAR;
    }

    public static PathRenderOptions sideOf(PointF2 lineStart, PointF2 lineEnd, PointF2 point) {
        return getSide(lineStart, lineEnd, point);
    }

    public static PathRenderOptions create(PointF2 lineStart, PointF2 lineEnd, PointF2 point) {
        return getSide(lineStart, lineEnd, point);
    }
}
