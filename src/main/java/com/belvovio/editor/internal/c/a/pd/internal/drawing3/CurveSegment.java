package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * A shape drawn as one open or closed curve: its ends can be joined to the neighbouring curves of a
 * path, and its direction can be reversed.
 */
public interface CurveSegment {
    boolean isClosed();

    void setClosed(boolean value);

    PointF2 getStartPoint();

    PointF2 getEndPoint();

    void reverse();
}
