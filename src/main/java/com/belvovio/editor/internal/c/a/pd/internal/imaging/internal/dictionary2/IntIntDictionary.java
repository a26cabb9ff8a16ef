package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hash map from int keys to int values, the int counterpart of IntFloatDictionary. Entries are
 * enumerated in insertion order; overwriting a key with put keeps its place.
 */
public class IntIntDictionary implements Iterable<IntIntDictionary.IntIntEntry> {
    private final LinkedHashMap<Integer, Integer> map;

    public IntIntDictionary() {
        this.map = new LinkedHashMap<Integer, Integer>();
    }

    public IntIntDictionary(int capacity) {
        if (capacity < 0) {
            throw new ArgumentException("capacity");
        }
        this.map = new LinkedHashMap<Integer, Integer>(Math.max(capacity, 1));
    }

    public int getCount() {
        return this.map.size();
    }

    /**
     * A missing key returns 0, which looks the same as a stored 0. Use tryGetValue or containsKey
     * to tell them apart.
     */
    public int get(int key) {
        Integer value = this.map.get(key);
        return value == null ? 0 : value;
    }

    /**
     * Inserts a new key or overwrites an existing one.
     */
    public void put(int key, int value) {
        this.map.put(key, value);
    }

    /**
     * Adds a new key; a key that is already present throws and leaves the dictionary unchanged.
     */
    public void add(int key, int value) {
        if (this.map.containsKey(key)) {
            throw new ArgumentException("An element with the same key already exists in the dictionary.");
        }
        this.map.put(key, value);
    }

    public boolean containsKey(int key) {
        return this.map.containsKey(key);
    }

    /**
     * value[0] is written only on a hit and is left unchanged on a miss.
     */
    public boolean tryGetValue(int key, int[] value) {
        Integer found = this.map.get(key);
        if (found == null) {
            return false;
        }
        value[0] = found;
        return true;
    }

    public boolean remove(int key) {
        return this.map.remove(key) != null;
    }

    public void clear() {
        this.map.clear();
    }

    @Override
    public Iterator<IntIntEntry> iterator() {
        final Iterator<Map.Entry<Integer, Integer>> inner = this.map.entrySet().iterator();
        return new Iterator<IntIntEntry>() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public IntIntEntry next() {
                Map.Entry<Integer, Integer> e = inner.next();
                return new IntIntEntry(e.getKey(), e.getValue());
            }
        };
    }

    public static class IntIntEntry {
        private final int key;
        private final int value;

        public IntIntEntry(int key, int value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return this.key;
        }

        public int getValue() {
            return this.value;
        }
    }
}
