package com.belvovio.editor.internal.geometry;

public enum SegmentType {
    /** Straight line segment */
    LINE,
    /** Quadratic Bezier segment */
    QUAD,
    /** Cubic Bezier segment */
    CURVE,;

    public static SegmentType[] copyValues() {
        return values().clone();
    }
}
