/*
 * Gives short-typed access to a chunked array. It splits a long index into a page number and an
 * offset, fetches that page from the pool, and reads or writes it while holding the page's lock.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class PagedShortArray<T extends Short> extends ChunkedArray<T> {
    public PagedShortArray(long length, LoadOptions2 options, Short defaultValue) {
        super(length, options, short.class, defaultValue);
    }

    public final short getShort(long index) {
        checkIndex(index);
        // Example: with chunkSize 1000, index 2500 gives page 2 and offset 500.
        int pageNumber = (int) (index / this.chunkSize);
        int offset = (int) (index % this.chunkSize);

        Page2 page = this.pool.getBuffer(pageNumber);
        short result;
        synchronized (page.getLock()) {
            this.pool.loadIfNeeded(page, pageNumber);
            short[] data = page.getValue();
            // When the page holds no array, the pool's value is unboxed as a Short and returned as
            // the default.
            result = data != null ? data[offset] : (Short) this.pool.getValue();
        }

        return result;
    }

    public final void setShort(long index, short value) {
        checkIndex(index);
        int pageNumber = (int) (index / this.chunkSize);
        int offset = (int) (index % this.chunkSize);

        Page2 page = this.pool.getBuffer(pageNumber);
        synchronized (page.getLock()) {
            // Writes call swapIn rather than loadIfNeeded, and the store below relies on the page
            // then holding a short array.
            this.pool.swapIn(page, pageNumber);
            ((short[]) page.getValue())[offset] = value;
        }
    }
}
