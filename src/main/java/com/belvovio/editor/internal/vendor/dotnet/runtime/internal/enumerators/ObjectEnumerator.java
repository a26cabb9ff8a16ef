package com.belvovio.editor.internal.vendor.dotnet.runtime.internal.enumerators;

import com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray;
import com.belvovio.editor.internal.c.a.i.internal.enumerators.PagedGenericEnumerator;

/**
 * Walks the elements of chunked object storage from the first to the last, page by page.
 *
 * @param <T> Type of the elements.
 */
public class ObjectEnumerator<T> extends PagedGenericEnumerator<T> {
    /**
     * @param source   The chunked storage to walk.
     * @param readOnly True when setCurrent must be refused.
     */
    public ObjectEnumerator(ChunkedArray<T> source, boolean readOnly) {
        super(source, readOnly, false);
    }
}
