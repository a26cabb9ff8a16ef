package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A map from long keys to values.
 */
public class LongDictionary<T> {
    private final LinkedHashMap<Long, T> items = new LinkedHashMap<Long, T>();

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

    /**
     * Adds the value under a key that is not there yet (Dictionary.Add).
     */
    public void add(long key, T value) {
        if (items.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        items.put(key, value);
    }

    /**
     * Sets the value of the key, adding the key when it is absent (the indexer's setter).
     */
    public void set(long key, T value) {
        items.put(key, value);
    }

    /**
     * The values, in the order their keys were first added.
     */
    public Collection<T> getValues() {
        return items.values();
    }
}
