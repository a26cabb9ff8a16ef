/*
 * Reads and writes int elements at the enumerator's current position, taking each slot from the
 * page array the base class caches, at position modulo chunkSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedIntEnumerator extends PagedEnumerator {
    public PagedIntEnumerator(ChunkedArray<?> source, long index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedIntEnumerator(ChunkedArray<?> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public final int getCurrent() {
        int[] page = (int[]) (int[]) this.getPage();
        if (page == null)
            return (int) (Integer) source.getDefaultValue();

        return page[(int) (this.position % this.source.chunkSize)];
    }

    /**
     * Reads the same slot as getCurrent without moving the position, and falls back to the same
     * default when no page is cached.
     */
    public final int peek() {
        int[] nextPage = (int[]) (int[]) this.getPage();
        if (nextPage == null)
            return (int) (Integer) source.getDefaultValue();

        return nextPage[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(int value) {
        // Read-only enumerators reject writes before the page is even looked at.
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        int[] currentPage = (int[]) (int[]) this.getPage();
        // With no cached page the value is dropped without an error.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
