/*
 * Turns a CacheEntry into a CacheBlob that shares the entry's data array; a null entry gives null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cache7;

public final class CacheEntryConverter {
    private CacheEntryConverter() {
    }

    public static CacheBlob toBlob(CacheEntry entry) {
        if (entry == null) {
            return null;
        }
        CacheBlob blob = new CacheBlob();
        blob.data = entry.data;
        return blob;
    }
}
