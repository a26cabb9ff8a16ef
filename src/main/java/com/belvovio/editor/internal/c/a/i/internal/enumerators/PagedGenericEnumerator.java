/*
 * Object-element counterpart of the typed enumerators, exposed through IGenericEnumerator. next
 * returns the element at the current position and setCurrent overwrites it, while moving forward
 * or back is left to the inherited hasNext.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public abstract class PagedGenericEnumerator<T> extends PagedEnumerator implements IGenericEnumerator<T> {
    protected PagedGenericEnumerator(ChunkedArray<T> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public PagedGenericEnumerator(ChunkedArray<T> source, int startIndex, boolean readOnly, boolean reverse) {
        super(source, startIndex, readOnly, reverse);
    }

    @Override
    public final T next() {
        // next does not move the position, so callers must call hasNext first, which both advances
        // and caches the page.
        T[] result = (T[]) this.getPage();
        if (result == null)
            return (T) source.getDefaultValue();

        return result[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(T value) {
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        T[] currentPage = (T[]) this.getPage();
        // A missing page makes the write a silent no-op.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }

    /**
     * Holds only a reference to a page array, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }
}
