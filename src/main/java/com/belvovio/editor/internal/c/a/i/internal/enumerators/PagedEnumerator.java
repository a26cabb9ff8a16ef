/*
 * Walks a chunked array's elements forward or backward, keeping a position and a cached reference
 * to the array of the page that holds it. hasNext moves the position by one and reloads the cache
 * only when the move crosses a page boundary. Subclasses then read or write the cached array at
 * position modulo chunkSize. Read-only instances fetch pages with loadIfNeeded, and writable ones
 * use swapIn.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;

public abstract class PagedEnumerator {
    protected final ChunkedArray<?> source;
    protected final boolean readOnly;
    private final boolean reverse;

    /**
     * Starts one step before the first element, at -1 going forward or at the length going
     * backward.
     */
    protected long position;
    private Object page;

    protected PagedEnumerator(ChunkedArray<?> source, boolean readOnly, boolean reverse) {
        this.source = source;
        this.readOnly = readOnly;
        this.reverse = reverse;
        this.reset();
    }

    public PagedEnumerator(ChunkedArray<?> source, long startIndex, boolean readOnly, boolean reverse) {
        this.source = source;
        this.readOnly = readOnly;
        this.reverse = reverse;
        // Going forward, the first hasNext yields startIndex; going backward, the position starts
        // at startIndex, so the first hasNext yields startIndex - 1.
        this.position = this.reverse ? startIndex : startIndex - 1;
        this.loadCurrentPage();
    }

    public final long getPosition() {
        return this.position;
    }

    protected final Object getPage() {
        return page;
    }

    protected final void setPage(Object page) {
        this.page = page;
    }

    public boolean hasNext() {
        if (this.reverse) {
            if (this.position <= 0) {
                return false;
            }

            this.position--;

            // load the page only on the first step or when the position moves onto another page
            if (this.position == 0 || this.position == this.source.getLength() - 1
                    || this.position / this.source.chunkSize != (this.position + 1) / this.source.chunkSize) {
                // Example: chunkSize 4, length 10, moving from 8 to 7 compares 7/4=1 with 8/4=2
                // and loads page 1; the length - 1 test covers the first step after reset, when
                // nothing is cached.
                this.loadCurrentPage();
            }

            return true;
        }

        // On an empty array (length 0) the forward start of -1 already meets this test, so nothing
        // is yielded.
        if (this.position >= this.source.getLength() - 1) {
            return false;
        }

        this.position++;

        // see comments for previous case
        if (this.position == 0 || this.position / this.source.chunkSize != (this.position - 1) / this.source.chunkSize) {
            // Example: chunkSize 4, stepping from 3 to 4 compares 1 with 0 and loads page 1;
            // position == 0 is needed because integer division gives 0 for both -1/4 and 0/4.
            loadCurrentPage();
        }

        return true;
    }

    public final void reset() {
        // Clearing the cache forces the first hasNext after reset to load a page through its
        // position 0 or length - 1 test.
        this.position = this.reverse ? this.source.getLength() : -1;
        this.page = null;
    }

    private void loadCurrentPage() {
        // Out-of-range positions, including the -1 and length starting points, leave no cached
        // page, so subclasses fall back to the default.
        if (this.position >= 0 && this.position < this.source.getLength()) {
            int pageNumber = (int) (this.position / this.source.chunkSize);
            Page2 p = this.source.pool.getBuffer(pageNumber);
            if (readOnly)
                this.source.pool.loadIfNeeded(p, pageNumber);
            else
                this.source.pool.swapIn(p, pageNumber);
            this.page = p.getValue();
        } else {
            this.page = null;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
