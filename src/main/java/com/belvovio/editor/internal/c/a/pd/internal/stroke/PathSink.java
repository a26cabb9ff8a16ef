package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A path target intended for stroking the path,
 * allows prepend operations.
 */
public interface PathSink {
    /**
     * Prepend calls add to the front of the first segment.
     */
    void prependMove(float x, float y);
    void prependLine(float x, float y);
    
    /**
     * Append calls extend the outline forward. appendLeftLine and the prepend curve calls queue
     * items on the end side, which is drawn in reverse.
     */
    void appendMove(float x, float y);
    void appendLine(float x, float y);
    void appendCubic(float c1x, float c1y, float c2x, float c2y, float x, float y);
    void appendCurve(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float x, float y);
    void appendLeftLine(float x, float y);
    
    void prependCubic(float c1x, float c1y, float c2x, float c2y, float x, float y);
    void prependCurve(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float x, float y);
    
    /**
     * In AbstractPathSink this only starts a new segment and sends nothing to the target.
     */
    void close();
    
    void strokeBezier(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, PointF2 p5);
    
    /**
     * An accessor to the first segment.
     * Allows the caller to prepend data to it.
     */
    StrokeOutline firstSegment();
    /**
     * An accessor to the last segment.
     * Allows the caller to append data to it.
     */
    StrokeOutline lastSegment();
}
