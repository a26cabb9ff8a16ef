/*
 * Segment over one page of a paged source, whose array is that page's buffer taken from the source
 * cache and loaded on every getArray call.
 */
package com.belvovio.editor.internal.imaging.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;

public final class DirectArraySegment extends SegmentBase {
    public DirectArraySegment(CachedArrayRef arrayRef, int pageIndex, long startIndex, long segmentLength)
    {
        super(arrayRef, pageIndex, startIndex, segmentLength);
    }

    @Override
    public <T> T getArray()
    {
        // get the cached page of the segment
        Page2 page = arrayRef.source.cache.getBuffer(pageIndex);
        // loadBuffer runs before getData so the page data is filled for pageIndex before it is
        // handed out.
        arrayRef.source.cache.loadBuffer(page, pageIndex);
        return page.getData();
    }

    @Override
    public ArraySegment skip(long count)
    {
        // The start moves forward by count and the length shrinks by count, e.g. start 10 and
        // length 100 with skip 30 give start 40 and length 70.
        return new DirectArraySegment(arrayRef, pageIndex, startIndex + count, segmentLength - count);
    }

    @Override
    public ArraySegment take(long count)
    {
        // The start is kept and the length becomes count.
        return new DirectArraySegment(arrayRef, pageIndex, startIndex, count);
    }
}
