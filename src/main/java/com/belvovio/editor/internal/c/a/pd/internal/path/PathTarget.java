package com.belvovio.editor.internal.c.a.pd.internal.path;

/**
 * Receives the outline a stroke sink builds (DirectPathSink, StrokeItem.apply): each call adds
 * one element after the current point. cubicTo takes one control point and the end point,
 * curveTo two control points and the end point.
 */
public interface PathTarget {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void cubicTo(float cx, float cy, float x, float y);

    void curveTo(float c1x, float c1y, float c2x, float c2y, float x, float y);

    void close();
}
