/*
 * Segment over a plain array held directly, with no paging or cache involved.
 */
package com.belvovio.editor.internal.imaging.internal.segments;

public final class WrappedArraySegment extends ArraySegment {
    private final Object array;

    public WrappedArraySegment(Object array, long startIndex, long segmentLength)
    {
        super(startIndex, segmentLength);
        this.array = array;
    }

    @Override
    public <T> T getArray()
    {
        // The cast is unchecked, so a caller expecting another array type fails with
        // ClassCastException at its own call site.
        return (T)this.array;
    }

    @Override
    public Object getRawArray() {
        return this.array;
    }

    @Override
    public ArraySegment skip(long count)
    {
        // Skip and take keep the same array reference and only move the bounds; start 5 and length
        // 20 with take 8 give start 5 and length 8.
        return new WrappedArraySegment(this.array, this.startIndex + count, this.segmentLength - count);
    }

    @Override
    public ArraySegment take(long count)
    {
        return new WrappedArraySegment(this.array, this.startIndex, count);
    }
}
