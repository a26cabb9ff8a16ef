package com.belvovio.editor.internal.c.a.pd.internal.cache7;

/**
 * What CacheStore keeps for the documents registered under it: their kind, and data with its checksum.
 */
public class CacheEntry {
    public Integer kind = 0;
    public byte[] data;
    public int checksum;
}
