/*
 * Paged storage for elements of any reference type: page data is handled untyped, and an accessor
 * built from the same value type and default reads and writes single slots in it. Index splitting
 * and per-page locking match the primitive variants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.i.internal.elements.TypedArrayAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public final class ObjectPagedArray<T> extends PagedArray<T> {
    /**
     * Reads and writes single elements of the untyped page arrays; built with the same valueType
     * and defaultValue as the cache.
     */
    private final TypedArrayAccessor<T> backing;

    public ObjectPagedArray(long arraySize, Settings settings, Class<T> valueType, T defaultValue) {
        super(arraySize, settings, valueType, defaultValue);
        backing = new TypedArrayAccessor<T>(valueType, defaultValue);
    }

    public final T getItem(long itemIndex) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            // The page data goes to the accessor as is, with no default-value fallback of the kind
            // the primitive variants have.
            return (T) backing.getElement(page.getData(), itemOffset);
        }
    }

    public final void setItem(long itemIndex, T value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.loadBuffer(page, pageIndex);
            backing.setElement(page.getData(), itemOffset, value);
        }
    }

}
