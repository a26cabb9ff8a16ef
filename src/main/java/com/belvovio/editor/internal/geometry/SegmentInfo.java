/*
 * Holds a SegmentType and two float arrays. The constructor stores pointsBaseline as pointsA and
 * pointsAbsolute as pointsB, both as given.
 */
package com.belvovio.editor.internal.geometry;

/**
 * A segment type with two point arrays.
 */
public class SegmentInfo {
    public final SegmentType segmentType;
    public final float[] pointsA;
    public final float[] pointsB;

    public SegmentInfo(SegmentType segmentType, float[] pointsBaseline, float[] pointsAbsolute) {
        this.segmentType = segmentType;
        this.pointsA = pointsBaseline;
        this.pointsB = pointsAbsolute;
    }
}
