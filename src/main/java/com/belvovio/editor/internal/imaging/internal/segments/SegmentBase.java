package com.belvovio.editor.internal.imaging.internal.segments;

/**
 * A segment inside one page of a paged array, reached through the array's cached reference.
 */
public abstract class SegmentBase extends ArraySegment {
    protected final CachedArrayRef arrayRef;
    protected final int pageIndex;

    protected SegmentBase(CachedArrayRef arrayRef, int pageIndex, long startIndex, long segmentLength)
    {
        super(startIndex, segmentLength);
        this.arrayRef = arrayRef;
        this.pageIndex = pageIndex;
    }

    /**
     * Copies lock the page, the same lock the array's item accessors take.
     */
    @Override
    public Object getRawArray()
    {
        return this.arrayRef.source.cache.getBuffer(this.pageIndex).getLock();
    }
}
