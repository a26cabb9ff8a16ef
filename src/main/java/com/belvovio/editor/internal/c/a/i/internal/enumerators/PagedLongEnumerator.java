/*
 * Reads and writes long elements at the enumerator's current position, using the cached page array
 * indexed by position modulo chunkSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedLongEnumerator extends PagedEnumerator {
    public PagedLongEnumerator(ChunkedArray<?> source, long index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedLongEnumerator(ChunkedArray<?> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public final long getCurrent() {
        long[] page = (long[]) (long[]) this.getPage();
        if (page == null)
            return (long) (Long) source.getDefaultValue();

        return page[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(long value) {
        // The read-only check runs first, so it throws even when no page is cached.
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        long[] currentPage = (long[]) (long[]) this.getPage();
        // With no cached page the write is skipped silently.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
