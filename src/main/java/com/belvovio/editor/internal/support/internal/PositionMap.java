package com.belvovio.editor.internal.support.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map from keys to int values, in the order the keys were first added (the .NET Dictionary of
 * K to int). get gives Integer.MIN_VALUE for a key that is not there; the static tests isMissing,
 * isNotFound and isUnset recognise that value.
 */
public class PositionMap<K> {

    /** What get returns for an absent key. */
    public static final int MISSING = Integer.MIN_VALUE;

    private final LinkedHashMap<K, Integer> map = new LinkedHashMap<>();

    public PositionMap() {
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

    private static <K> K checkKey(K key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        return key;
    }

    public int getCount() {
        return map.size();
    }

    /** The value of key, or Integer.MIN_VALUE when the key is not there. */
    public int get(K key) {
        Integer value = map.get(checkKey(key));
        return value == null ? MISSING : value;
    }

    public int getValue(K key) {
        return get(key);
    }

    public int indexOf(K key) {
        return get(key);
    }

    /** Adds the key or replaces its value. */
    public void set(K key, int value) {
        map.put(checkKey(key), value);
    }

    /** Adds the key or replaces its value. */
    public void put(K key, int value) {
        map.put(checkKey(key), value);
    }

    public void setValue(K key, int value) {
        set(key, value);
    }

    public void putValue(K key, int value) {
        set(key, value);
    }

    /** Adds a key that is not there yet; an existing key is refused. */
    public void add(K key, int value) {
        if (map.containsKey(checkKey(key))) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public boolean containsKey(K key) {
        return map.containsKey(checkKey(key));
    }

    /** The keys in the order they were first added, as a live read-only view. */
    public Iterable<K> keys() {
        return Collections.unmodifiableSet(map.keySet());
    }

    public void clear() {
        map.clear();
    }

    public Cursor<K> getEnumerator() {
        return new Cursor<>(map.entrySet().iterator());
    }

    public Cursor<K> cursor() {
        return getEnumerator();
    }

    /** Walks the entries .NET style: moveNext, then the key and the value of the current entry. */
    public static final class Cursor<K> {

        private final Iterator<Map.Entry<K, Integer>> iterator;
        private Map.Entry<K, Integer> current;

        Cursor(Iterator<Map.Entry<K, Integer>> iterator) {
            this.iterator = iterator;
        }

        public boolean moveNext() {
            if (iterator.hasNext()) {
                current = iterator.next();
                return true;
            }
            current = null;
            return false;
        }

        public K getKey() {
            return entry().getKey();
        }

        /** The key of the current entry. */
        public K current() {
            return getKey();
        }

        public int getValue() {
            return entry().getValue();
        }

        /** The value of the current entry (the depth, where the map records one). */
        public int getDepth() {
            return getValue();
        }

        private Map.Entry<K, Integer> entry() {
            if (current == null) {
                throw new NoSuchElementException();
            }
            return current;
        }
    }
}
