package com.belvovio.editor.internal.c.a.s.internal.geometry3;

/**
 * Specifies the type of a path segment.
 */
public enum SegmentType {
    /**
     * A line segment.
     */
    LINE,
    /**
     * A quadratic bezier segment.
     */
    QUAD,
    /**
     * A cubic bezier segment.
     */
    CURVE;

    /**
     * Returns a separate array that callers may change without affecting values().
     */
    public static SegmentType[] copyValues() {
        return values().clone();
    }
}
