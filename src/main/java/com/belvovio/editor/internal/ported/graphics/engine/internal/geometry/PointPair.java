package com.belvovio.editor.internal.ported.graphics.engine.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;

/**
 * An end point of a linear gradient as the caller gave it. The integer views are the point
 * truncated (A) and the point rounded (B); the float view is the point itself.
 */
public final class PointPair {
    private final float x;
    private final float y;

    private PointPair(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static PointPair fromFloatPoint(FloatPoint point) {
        return new PointPair(point.getX(), point.getY());
    }

    /** The point truncated to integers. */
    public static IntPoint intPointA(PointPair point) {
        return new IntPoint((int) point.x, (int) point.y);
    }

    /** The point rounded to the nearest integers. */
    public static IntPoint intPointB(PointPair point) {
        return new IntPoint(Math.round(point.x), Math.round(point.y));
    }

    public static FloatPoint floatPoint(PointPair point) {
        return new FloatPoint(point.x, point.y);
    }
}
