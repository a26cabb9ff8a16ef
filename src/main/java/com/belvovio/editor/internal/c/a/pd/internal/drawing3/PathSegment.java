package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * One segment of a shape's outline, from its start point to its end point.
 */
public abstract class PathSegment {
    public abstract PointF2 getStartPoint();

    public abstract PointF2 getEndPoint();
}
