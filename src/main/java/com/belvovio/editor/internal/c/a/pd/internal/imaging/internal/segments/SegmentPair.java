package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.segments;

import com.belvovio.editor.internal.imaging.internal.segments.ArraySegment;

/**
 * Two array segments of equal length, one from the source and one from the destination of a copy,
 * and that length.
 */
public final class SegmentPair {
    public final ArraySegment first;
    public final ArraySegment second;
    public final long length;

    public SegmentPair(ArraySegment first, ArraySegment second, long length) {
        this.first = first;
        this.second = second;
        this.length = length;
    }
}
