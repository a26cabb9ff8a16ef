/*
 * Float-typed element access over inherited paged storage; both accessors bounds-check the index,
 * find the page through the cache and read or write one slot under that page's lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public class FloatPagedArray extends PagedArray<Float> {
    public FloatPagedArray(long arraySize, Settings settings, Float defaultValue) {
        super(arraySize, settings, float.class, defaultValue);
    }

    public final float getItem(long itemIndex) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            float[] array = page.getData();

            // When the page holds no array after ensureLoaded, the stored default value is
            // returned instead.
            return array != null ? array[itemOffset] : (Float) cache.getValue();
        }
    }

    public final void setItem(long itemIndex, float value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            // Unlike getItem, the write path calls loadBuffer and then indexes the page data as
            // float[] without a null check.
            cache.loadBuffer(page, pageIndex);
            ((float[]) page.getData())[itemOffset] = value;
        }
    }
}
