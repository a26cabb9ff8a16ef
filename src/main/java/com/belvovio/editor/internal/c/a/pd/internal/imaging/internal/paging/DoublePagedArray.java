/*
 * Double-typed counterpart of the paged element access: reads and writes go through the inherited
 * cache, with the page lock held from loading the page until the element is read or stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;

public class DoublePagedArray extends PagedArray<Double> {
    public DoublePagedArray(long arraySize, Settings settings, Double defaultValue) {
        super(arraySize, settings, double.class, defaultValue);
    }

    public final double getItem(long itemIndex) {
        checkIndex(itemIndex);
        // The long index splits into page and offset; with pageLength 1024, index 2500 gives page
        // 2, offset 452.
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            cache.ensureLoaded(page, pageIndex);
            double[] array = page.getData();

            return array != null ? array[itemOffset] : (Double) cache.getValue();
        }
    }

    public final void setItem(long itemIndex, double value) {
        checkIndex(itemIndex);
        int pageIndex = (int) (itemIndex / pageLength);
        int itemOffset = (int) (itemIndex % pageLength);
        Page2 page = cache.getBuffer(pageIndex);

        synchronized (page.getLock()) {
            // loadBuffer must leave a double[] in the page, since the next line casts and indexes
            // it directly.
            cache.loadBuffer(page, pageIndex);
            ((double[]) page.getData())[itemOffset] = value;
        }
    }
}
