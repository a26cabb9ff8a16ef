package com.belvovio.editor.internal.render.core.engine.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Point tests of the strokers.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /** Whether the two points lie within tolerance of each other; a tolerance of 0 asks for the same point. */
    public static boolean nearlyEquals(FloatPoint a, FloatPoint b, float tolerance) {
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY()) <= tolerance;
    }
}
