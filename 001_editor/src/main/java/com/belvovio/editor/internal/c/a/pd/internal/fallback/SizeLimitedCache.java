/*
 * A FontCache.BaseCache whose isFull check caps the entry count at the size given to the
 * constructor, with a size of 0 meaning no cap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

public class SizeLimitedCache<TKey, TValue> extends FontCache.BaseCache<TKey, TValue> {

    private boolean unlimited;
    protected int maxSize;

    public SizeLimitedCache(int size) {
        super(null);
        this.maxSize = size;
        if (size == 0) {
            this.unlimited = true;
        }
    }

    @Override
    protected boolean isFull(SynchronizedDictionary<TKey, TValue> dictionary) {
        if (this.unlimited) {
            return false;
        }
        // The cache reports full once the count reaches the cap; for example, with maxSize 3 a
        // dictionary holding 3 entries is full.
        return dictionary.size() >= this.maxSize;
    }
}
