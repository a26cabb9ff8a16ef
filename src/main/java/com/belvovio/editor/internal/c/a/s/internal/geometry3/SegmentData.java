/*
 * Holds a segment type together with parallel x and y coordinate arrays, storing the given arrays
 * by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

public class SegmentData {

    public SegmentData(SegmentType type, float[] x, float[] y) {
        this.type = type;
        this.xCoords = x;
        this.yCoords = y;
    }

    public final SegmentType type;
    public final float[] xCoords;
    public final float[] yCoords;


}
