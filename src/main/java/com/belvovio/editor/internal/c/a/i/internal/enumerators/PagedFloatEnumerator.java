package com.belvovio.editor.internal.c.a.i.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;

public class PagedFloatEnumerator extends PagedEnumerator {
    public PagedFloatEnumerator(ChunkedArray<Float> source, int index, boolean readOnly, boolean reverse) {
        super(source, index, readOnly, reverse);
    }

    public PagedFloatEnumerator(ChunkedArray<Float> source, boolean readOnly, boolean reverse) {
        super(source, readOnly, reverse);
    }

    public final float getCurrent() {
        float[] page = (float[]) (float[]) this.getPage();
        // Outside the source the default is returned; it must be a non-null Float for the
        // unboxing.
        if (page == null)
            return (float) (Float) source.getDefaultValue();

        // Offset within the cached page: with chunkSize 8, position 19 reads index 3 of page 2.
        return page[(int) (this.position % this.source.chunkSize)];
    }

    public final void setCurrent(float value) {
        if (this.readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        float[] currentPage = (float[]) (float[]) this.getPage();
        // No page loaded, so the write is skipped without error.
        if (currentPage == null)
            return;

        currentPage[(int) (this.position % this.source.chunkSize)] = value;
    }
}
