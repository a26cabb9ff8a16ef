package com.belvovio.editor.internal.support.internal;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A map from string keys to int values, in the order the keys were first added (the .NET
 * Dictionary of string to int). get gives Integer.MIN_VALUE for a key that is not there; the
 * static tests isMissing, isNotFound, isUnset, isUnsetType and isZero recognise that value.
 * caseSensitive false finds a key whatever its case (ordinal, ignoring case).
 */
public class CounterMap {

    /** What get returns for an absent key. */
    public static final int MISSING = Integer.MIN_VALUE;

    private final boolean caseSensitive;
    private final LinkedHashMap<String, Integer> map;

    public CounterMap() {
        this(true);
    }

    public CounterMap(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        this.map = new LinkedHashMap<>();
    }

    /** The capacity is only a hint of the number of keys to come. */
    public CounterMap(int capacity) {
        this.caseSensitive = true;
        this.map = new LinkedHashMap<>(Math.max(capacity, 0));
    }

    /** A copy with the same keys, values, order and key comparison. */
    public CounterMap(CounterMap other) {
        this.caseSensitive = other.caseSensitive;
        this.map = new LinkedHashMap<>(other.map);
    }

    public static boolean isMissing(int value) {
        return value == MISSING;
    }

    public static boolean isNotFound(int value) {
        return value == MISSING;
    }

    public static boolean isUnset(int value) {
        return value == MISSING;
    }

    public static boolean isUnsetType(int value) {
        return value == MISSING;
    }

    public static boolean isZero(int value) {
        return value == MISSING;
    }

    private String keyOf(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        return caseSensitive ? key : key.toUpperCase(Locale.ROOT);
    }

    public int getCount() {
        return map.size();
    }

    /** The value of key, or Integer.MIN_VALUE when the key is not there. */
    public int get(String key) {
        Integer value = map.get(keyOf(key));
        return value == null ? MISSING : value;
    }

    /** Adds the key or replaces its value. */
    public void set(String key, int value) {
        map.put(keyOf(key), value);
    }

    /** Adds a key that is not there yet; an existing key is refused. */
    public void add(String key, int value) {
        String k = keyOf(key);
        if (map.containsKey(k)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(k, value);
    }

    public boolean containsKey(String key) {
        return map.containsKey(keyOf(key));
    }

    public boolean remove(String key) {
        return map.remove(keyOf(key)) != null;
    }
}
