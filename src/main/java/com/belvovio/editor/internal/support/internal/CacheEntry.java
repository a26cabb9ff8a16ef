package com.belvovio.editor.internal.support.internal;

import java.util.HashMap;

/**
 * A two-way map between int keys and int values: lookups by key, and reverse lookups of the key
 * that holds a value. A forward lookup of an absent key gives Integer.MIN_VALUE unless a default
 * is passed. When several keys hold one value, the reverse lookup finds the first one added.
 */
public class CacheEntry {

    /** What a forward lookup of an absent key returns. */
    public static final int MISSING = Integer.MIN_VALUE;

    private final HashMap<Integer, Integer> byKey = new HashMap<>();
    private final HashMap<Integer, Integer> byValue = new HashMap<>();

    public CacheEntry() {
    }

    /** Adds the pair; a key that is already there is refused. */
    public void add(int key, int value) {
        if (byKey.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        put(key, value);
    }

    /** Adds the pair or gives the key its new value. */
    public void put(int key, int value) {
        Integer old = byKey.put(key, value);
        if (old != null && Integer.valueOf(key).equals(byValue.get(old))) {
            byValue.remove(old);
        }
        byValue.putIfAbsent(value, key);
    }

    /** The value of key, or Integer.MIN_VALUE when the key is not there. */
    public int get(int key) {
        return getOrDefault(key, MISSING);
    }

    public int getValue(int key) {
        return get(key);
    }

    public int map(int key) {
        return get(key);
    }

    public int getKeyFor(int key) {
        return get(key);
    }

    public int getOrDefault(int key, int defaultValue) {
        Integer value = byKey.get(key);
        return value == null ? defaultValue : value;
    }

    public int getValueOrDefault(int key, int defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    /** The key that holds value, or defaultValue when no key does. */
    public int getKeyOrDefault(int value, int defaultValue) {
        Integer key = byValue.get(value);
        return key == null ? defaultValue : key;
    }
}
