/*
 * Reads and writes short elements at the enumerator's current position, indexing the page array
 * the base class caches by position modulo chunkSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedShortEnumerator extends PagedEnumerator {
    public PagedShortEnumerator(ChunkedArray<Short> source, int index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedShortEnumerator(ChunkedArray<Short> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    /**
     * Both branches produce a short that is widened to the float return type, so a stored -3 comes
     * back as -3.0f.
     */
    public final float getCurrent() {
        short[] page = (short[]) (short[]) this.getPage();
        if (page == null)
            return (short) (Short) source.getDefaultValue();

        return page[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(short value) {
        // Read-only is checked before the page, so it throws even when nothing is cached.
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        short[] currentPage = (short[]) (short[]) this.getPage();
        // With no cached page the write does nothing.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
