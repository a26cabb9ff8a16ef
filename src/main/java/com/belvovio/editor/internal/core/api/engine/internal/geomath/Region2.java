package com.belvovio.editor.internal.core.api.engine.internal.geomath;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * A straight edge from a start point to an end point, as the path collectors record them.
 */
public class Region2 {
    private final FloatPoint start;
    private final FloatPoint end;

    public Region2(FloatPoint start, FloatPoint end) {
        this.start = start;
        this.end = end;
    }

    public Region2(float x1, float y1, float x2, float y2) {
        this(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
    }

    public FloatPoint getStart() {
        return start;
    }

    public FloatPoint getEnd() {
        return end;
    }

    /** Whether the point lies on the edge, at most tolerance away from it. */
    public boolean containsPoint(FloatPoint point, float tolerance) {
        return java.awt.geom.Line2D.ptSegDist(start.getX(), start.getY(), end.getX(), end.getY(),
                point.getX(), point.getY()) <= tolerance;
    }
}
