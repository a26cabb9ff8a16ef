package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import java.util.HashMap;

/**
 * A map from long keys to values.
 */
public class LongDictionary<T> {
    private final HashMap<Long, T> items = new HashMap<Long, T>();

    public boolean containsKey(long key) {
        return items.containsKey(key);
    }

    /**
     * The value of the key, or null when the key is absent.
     */
    public T get(long key) {
        return items.get(key);
    }

    /**
     * Adds the value under the key, replacing any value the key had.
     */
    public void put(long key, T value) {
        items.put(key, value);
    }
}
