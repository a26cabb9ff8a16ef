/*
 * Reads and writes double elements at the enumerator's current position, using the page array that
 * the base class caches for that position.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedDoubleEnumerator extends PagedEnumerator {
    public PagedDoubleEnumerator(ChunkedArray<Double> source, int index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedDoubleEnumerator(ChunkedArray<Double> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public final double getCurrent() {
        double[] page = (double[]) (double[]) this.getPage();
        // With no cached page, the source's default is unboxed as a Double and returned.
        if (page == null)
            return (double) (Double) source.getDefaultValue();

        // Example: chunkSize 512 and position 1030 read slot 6 of the array of page 2, because
        // 1030 / 512 = 2 and 1030 % 512 = 6.
        return page[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(double value) {
        // The read-only check comes first, so it throws even when no page is cached.
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        double[] currentPage = (double[]) (double[]) this.getPage();
        // With no cached page the value is discarded and no exception is raised.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
