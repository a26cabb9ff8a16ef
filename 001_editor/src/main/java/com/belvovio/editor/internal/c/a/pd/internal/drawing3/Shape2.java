package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * A geometric shape of a path, made of segments.
 */
public abstract class Shape2 extends GraphicsObject {
    public abstract PointF2 getCenter();

    public abstract PathSegment[] getSegments();

    public abstract boolean hasSegments();
}
