package com.belvovio.editor.internal.c.a.pd.internal.cache7;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The entries of browsing contexts and documents, keyed by the hash code of their owner: a document loaded
 * in a context is registered under the entry of the context's active document.
 */
public final class CacheStore {
    private static final CacheStore instance = new CacheStore();
    private final Map<Integer, CacheEntry> entries = Collections.synchronizedMap(new HashMap<Integer, CacheEntry>());

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return instance;
    }

    /**
     * A new entry for a browsing context made with the given configuration.
     */
    public CacheEntry createEntry(Configuration configuration) {
        return new CacheEntry();
    }

    public void register(CacheEntry entry, Object owner) {
        this.entries.put(owner.hashCode(), entry);
    }

    public CacheEntry getEntry(int id) {
        return this.entries.get(id);
    }

    public CacheEntry getEntry(Object owner) {
        return this.getEntry(owner.hashCode());
    }
}
