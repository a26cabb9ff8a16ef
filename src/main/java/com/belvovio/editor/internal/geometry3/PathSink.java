/*
 * Receiver of path segments in float coordinates. PathDispatcher calls end once after the last
 * segment.
 */
package com.belvovio.editor.internal.geometry3;

public interface PathSink {

    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void closePath();

    void end();
    
}
