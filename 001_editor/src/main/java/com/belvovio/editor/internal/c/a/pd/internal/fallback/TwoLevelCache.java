/*
 * Stores per-host layers of CharacterData: an outer SizeLimitedCache keyed by the host's object
 * number holds one inner SizeLimitedCache per host, keyed by Integer. add puts an empty layer for
 * a host, and contains and get look it up by the same object number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;

public class TwoLevelCache {

    private SizeLimitedCache<Integer, SizeLimitedCache<Integer, CharacterData>> cache;
    private int innerSize;

    public TwoLevelCache(int outerSize, int innerSize) {
        cache = new SizeLimitedCache<Integer, SizeLimitedCache<Integer, CharacterData>>(outerSize);

        this.innerSize = innerSize;
        // An inner size of 0 becomes 100 instead of meaning unlimited as SizeLimitedCache treats
        // it, while an outer size of 0 is passed through and leaves the outer level uncapped.
        if (innerSize == 0) {
            // use a default size
            this.innerSize = 100;
        }
    }

    public boolean contains(DocumentHost host) {
        return cache.getStorage().containsKey(host.getObjectNumber());
    }

    public void add(DocumentHost host) {
        cache.put(host.getObjectNumber(), new SizeLimitedCache<Integer, CharacterData>(innerSize));
    }

    public SizeLimitedCache<Integer, CharacterData> get(DocumentHost host) {
        SizeLimitedCache<Integer, CharacterData> cacheLayer = cache.getStorage().getValue(host.getObjectNumber());
        return cacheLayer;
    }
}
