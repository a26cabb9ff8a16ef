package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import java.util.HashMap;
import java.util.Map;

/**
 * Float values kept by key, for results that are costly to compute again.
 *
 * @param <K> the key type
 */
public class KeyedCache<K> {
    private final Map<K, Float> values = new HashMap<K, Float>();

    public boolean containsKey(K key) {
        return values.containsKey(key);
    }

    /**
     * The value stored under the key; a key never stored throws NullPointerException, so callers
     * test containsKey first.
     */
    public float get(K key) {
        return values.get(key);
    }

    /** Stores the value, replacing one stored earlier under the same key. */
    public void put(K key, float value) {
        values.put(key, value);
    }
}
