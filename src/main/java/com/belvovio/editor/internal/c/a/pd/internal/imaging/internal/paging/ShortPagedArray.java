/*
 * Short-typed element access over inherited paged storage; reads and writes bounds-check the
 * index, map it to a page and offset, and hold that page's lock while loading the page and
 * touching one element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public class ShortPagedArray<T extends Short> extends PagedArray<T> {
    public ShortPagedArray(long arraySize, Settings settings, Short defaultValue) {
        super(arraySize, settings, short.class, defaultValue);
    }

    public final short getItem(long itemIndex) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            short[] array = page.getData();

            // A page without data after ensureLoaded yields the cache's default value.
            return array != null ? array[itemOffset] : (Short) cache.getValue();
        }
    }

    public final void setItem(long itemIndex, short value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            // The following write casts the page data to short[] and indexes it directly.
            cache.loadBuffer(page, pageIndex);
            ((short[]) page.getData())[itemOffset] = value;
        }
    }
}
