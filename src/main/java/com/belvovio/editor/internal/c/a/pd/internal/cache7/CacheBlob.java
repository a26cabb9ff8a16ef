package com.belvovio.editor.internal.c.a.pd.internal.cache7;

/**
 * The data of a cache entry, as CacheEntryConverter hands it out.
 */
public class CacheBlob {
    public byte[] data;
}
