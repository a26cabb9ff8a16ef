/*
 * Reads and writes byte elements at the enumerator's current position, indexing the cached page
 * array by position modulo chunkSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedByteEnumerator extends PagedEnumerator {
    public PagedByteEnumerator(ChunkedArray source, long index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedByteEnumerator(ChunkedArray source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public final byte getCurrent() {
        byte[] page = (byte[]) this.getPage();
        // No page is cached before the first hasNext or outside the array's range, so the source's
        // default value is unboxed through Byte instead.
        if (page == null)
            return (byte) (Byte) source.getDefaultValue();

        return page[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(byte value) {
        // Read-only is checked before the page, so a read-only enumerator throws even when no page
        // is cached.
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        byte[] currentPage = (byte[]) this.getPage();
        // Without a cached page the write is dropped silently instead of failing.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
