package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map from int keys to int values, in the order the keys were first added (the .NET
 * Dictionary of int to int). get gives Integer.MIN_VALUE for a key that is not there; the static
 * tests isMissing, isUnset, isNotFound, isSentinel and isEmptyRank recognise that value.
 */
public class CharRankTable {

    /** What get returns for an absent key. */
    public static final int MISSING = Integer.MIN_VALUE;

    private final LinkedHashMap<Integer, Integer> map;

    public CharRankTable() {
        map = new LinkedHashMap<>();
    }

    /** The capacity is only a hint of the number of keys to come. */
    public CharRankTable(int capacity) {
        map = new LinkedHashMap<>(Math.max(capacity, 0));
    }

    public static boolean isMissing(int value) {
        return value == MISSING;
    }

    public static boolean isUnset(int value) {
        return value == MISSING;
    }

    public static boolean isNotFound(int value) {
        return value == MISSING;
    }

    public static boolean isSentinel(int value) {
        return value == MISSING;
    }

    public static boolean isEmptyRank(int value) {
        return value == MISSING;
    }

    public int getCount() {
        return map.size();
    }

    /** The value of key, or Integer.MIN_VALUE when the key is not there. */
    public int get(int key) {
        Integer value = map.get(key);
        return value == null ? MISSING : value;
    }

    /** Adds the key or replaces its value. */
    public void set(int key, int value) {
        map.put(key, value);
    }

    /** Adds the key or replaces its value. */
    public void put(int key, int value) {
        map.put(key, value);
    }

    /** Adds a key that is not there yet; an existing key is refused. */
    public void add(int key, int value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public boolean contains(int key) {
        return map.containsKey(key);
    }

    public void removeKey(int key) {
        map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public IntMapCursor cursor() {
        return new IntMapCursor(map.entrySet().iterator());
    }

    public IntMapCursor getCursor() {
        return cursor();
    }

    public IntMapCursor entries() {
        return cursor();
    }

    /** Walks the entries .NET style: moveNext, then the key and the value of the current entry. */
    public static final class IntMapCursor {

        private final Iterator<Map.Entry<Integer, Integer>> iterator;
        private Map.Entry<Integer, Integer> current;

        IntMapCursor(Iterator<Map.Entry<Integer, Integer>> iterator) {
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

        public int getKey() {
            return entry().getKey();
        }

        public int key() {
            return getKey();
        }

        public int getValue() {
            return entry().getValue();
        }

        public int value() {
            return getValue();
        }

        private Map.Entry<Integer, Integer> entry() {
            if (current == null) {
                throw new NoSuchElementException();
            }
            return current;
        }
    }
}
