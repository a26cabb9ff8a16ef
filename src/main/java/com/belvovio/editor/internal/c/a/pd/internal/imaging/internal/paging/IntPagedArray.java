/*
 * Int-typed paged element access: the inherited cache owns the pages, and each call maps the long
 * index to a page and offset, then holds that page's lock while loading it and touching one
 * element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public class IntPagedArray extends PagedArray<Integer> {
    public IntPagedArray(long arraySize, Settings settings, Integer defaultValue) {
        super(arraySize, settings, int.class, defaultValue);
    }

    public final int getItem(long itemIndex) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            int[] array = page.getData();

            // An empty page reads as the cache's default value rather than failing.
            return array != null ? array[itemOffset] : (Integer) cache.getValue();
        }
    }

    public final void setItem(long itemIndex, int value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            // Writes go through loadBuffer, so the page data is expected to be an int[]
            // afterwards.
            cache.loadBuffer(page, pageIndex);
            ((int[]) page.getData())[itemOffset] = value;
        }
    }
}
