package com.belvovio.editor.internal.c.a.i.internal.segments;

/**
 * Two segments of equal length, one from each side of a copy, and that length.
 */
public final class SegmentPair {
    public final Segment first;
    public final Segment second;
    public final long count;

    public SegmentPair(Segment first, Segment second, long count) {
        this.first = first;
        this.second = second;
        this.count = count;
    }
}
