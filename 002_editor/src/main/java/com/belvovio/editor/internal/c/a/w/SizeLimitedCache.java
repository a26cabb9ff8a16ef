/*
 * Cache that passes the expiry and map-sizing settings to AbstractCache and caps the number of
 * stored keys at maxSize by evicting the oldest entry in addEntry.
 */
package com.belvovio.editor.internal.c.a.w;

final class SizeLimitedCache extends AbstractCache {
    private int maxSize;

    public SizeLimitedCache(long ttl, int populateInitialCapacity, int concurrencyLevel,
                            float populateloadFactor, int maxSize) {
        super(ttl, populateInitialCapacity, concurrencyLevel, populateloadFactor);
        // With maxSize 0 or less, the key-count check in addEntry always holds, so every call
        // evicts.
        this.maxSize = maxSize;
    }

    @Override
    public final void addEntry(CacheEntry entry) {
        // The check runs before the new entry is handled; with maxSize 3 and three keys present,
        // evictOldest runs first.
        if (getStore().getLookup().keys().size() >= this.maxSize) {
            getStore().evictOldest();
        }
        if (!getStore().contains(entry)) {
            float priority = getStore().priorityOf(entry);

            CacheEntry existing = getStore().entryFor(priority);

            addEntry(existing);
            getStore().contains(entry);
        }
    }
}
