package com.belvovio.editor.internal.support.internal;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A map from string keys to string values, in the order the keys were first added. get gives
 * null for a key that is not there; caseSensitive false finds a key whatever its case (ordinal,
 * ignoring case).
 */
public class OrderedStringMap {

    private final boolean caseSensitive;
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public OrderedStringMap() {
        this(true);
    }

    public OrderedStringMap(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    private String keyOf(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        return caseSensitive ? key : key.toUpperCase(Locale.ROOT);
    }

    /** Adds a key that is not there yet; an existing key is refused. */
    public void add(String key, String value) {
        String k = keyOf(key);
        if (map.containsKey(k)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(k, value);
    }

    /** Adds the key or replaces its value. */
    public void set(String key, String value) {
        map.put(keyOf(key), value);
    }

    /** The value of key, or null when the key is not there. */
    public String get(String key) {
        return map.get(keyOf(key));
    }
}
