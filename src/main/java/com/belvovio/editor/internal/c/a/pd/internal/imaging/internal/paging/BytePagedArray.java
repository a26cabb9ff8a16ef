/*
 * Gives byte-typed element access over the paged storage inherited from PagedArray: each call
 * checks the index, splits it into page and offset, looks up the page in the cache and works on it
 * only while holding that page's lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public class BytePagedArray extends PagedArray<Byte> {
    public BytePagedArray(long arraySize, Settings settings, Byte defaultValue) {
        super(arraySize, settings, byte.class, defaultValue);
    }

    public final byte getItem(long itemIndex) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            byte[] array = page.getData();

            // A page still without data after ensureLoaded reads as the cache's default value.
            return array != null ? array[itemOffset] : (Byte) cache.getValue();
        }
    }

    public final void setItem(long itemIndex, byte value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.loadBuffer(page, pageIndex);
            ((byte[]) page.getData())[itemOffset] = value;
        }
    }
}
