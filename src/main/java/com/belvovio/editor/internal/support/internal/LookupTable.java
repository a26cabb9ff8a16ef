package com.belvovio.editor.internal.support.internal;

import java.util.HashMap;

/**
 * A two-way table between string keys and values: the value of a key, and the key of a value
 * (the first key added for it).
 */
public class LookupTable<V> {

    private final HashMap<String, V> byKey = new HashMap<>();
    private final HashMap<V, String> byValue = new HashMap<>();

    public LookupTable() {
    }

    /** Adds the pair; a key that is already there is refused. */
    public void add(String key, V value) {
        if (byKey.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        byKey.put(key, value);
        byValue.putIfAbsent(value, key);
    }

    public V getValueOrDefault(String key, V defaultValue) {
        V value = byKey.get(key);
        return value == null ? defaultValue : value;
    }

    public String getKeyOrDefault(V value, String defaultValue) {
        String key = byValue.get(value);
        return key == null ? defaultValue : key;
    }
}
