package com.belvovio.editor.internal.c.a.e.internal.region;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Side test of the strokers: on which side of the directed line from one point to another a third
 * point lies. LEFT is the counter-clockwise side in y-up terms (positive cross product), which is the
 * visual right on a y-down device surface; ClosedTransformAlignment relies on that when it keeps a
 * normal reported RIGHT for its left side.
 */
public final class Region2 {
    public enum RegionSide {
        LEFT,
        RIGHT,
        ON_LINE
    }

    private Region2() {
    }

    /**
     * Side of {@code point} relative to the directed line from {@code start} to {@code end}.
     */
    public static RegionSide sideOf(FloatPoint start, FloatPoint end, FloatPoint point) {
        double cross = ((double) end.getX() - start.getX()) * ((double) point.getY() - start.getY())
                - ((double) end.getY() - start.getY()) * ((double) point.getX() - start.getX());
        if (cross > 0) {
            return RegionSide.LEFT;
        }
        if (cross < 0) {
            return RegionSide.RIGHT;
        }
        return RegionSide.ON_LINE;
    }
}
