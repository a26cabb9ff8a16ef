/*
 * Segment over one page of a paged source that falls back to the shared scratch array of its
 * CachedArrayRef when the page holds no data.
 */
package com.belvovio.editor.internal.imaging.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;

public final class LazyArraySegment extends SegmentBase {

    public LazyArraySegment(CachedArrayRef arrayRef, int pageIndex, long startIndex, long segmentLength)
    {
        super(arrayRef, pageIndex, startIndex, segmentLength);
    }

    @Override
    public <T> T getArray()
    {
        // get the cached page of the segment
        Page2 page = this.arrayRef.source.cache.getBuffer(this.pageIndex);
        // ensureLoaded runs before the data is read.
        this.arrayRef.source.cache.ensureLoaded(page, this.pageIndex);
        if (page.getData() == null) {
            // A page that still has null data yields the cleared scratch array, so callers get a
            // blank buffer instead of null.
            return (T)this.arrayRef.getArray();
        }
        return page.getData();
    }

    @Override
    public ArraySegment skip(long count)
    {
        // Start 0 and length 64 with skip 16 give start 16 and length 48, on the same page.
        return new LazyArraySegment(this.arrayRef, this.pageIndex, this.startIndex + count, this.segmentLength - count);
    }

    @Override
    public ArraySegment take(long count)
    {
        // Take 16 on that result gives start 16 and length 16.
        return new LazyArraySegment(this.arrayRef, this.pageIndex, this.startIndex, count);
    }
}
