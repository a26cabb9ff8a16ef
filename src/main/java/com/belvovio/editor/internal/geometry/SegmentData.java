/*
 * Holds a SegmentType and two float arrays in final fields; the arrays are stored as given, so
 * their contents can still change.
 */
package com.belvovio.editor.internal.geometry;

/**
 * A segment type with two point arrays.
 */
public class SegmentData {
    public final SegmentType segmentType;
    public final float[] pointsA;
    public final float[] pointsB;

    public SegmentData(SegmentType segmentType, float[] pointsA, float[] pointsB) {
        this.segmentType = segmentType;
        this.pointsA = pointsA;
        this.pointsB = pointsB;
    }
}
