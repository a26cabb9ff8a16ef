/*
 * Segment sink shared by recorders, strokers and the emitter; finish marks the end of a segment
 * sequence.
 */
package com.belvovio.editor.internal.geompath;

public interface PathSink
{
    void moveTo(float x, float y);

    void lineTo2(float x, float y);

    void quadTo2(float cx, float cy, float x, float y);

    void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y);

    void closePath2();

    void finish();
}
