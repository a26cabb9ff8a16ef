package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * A map kept sorted by its keys (.NET SortedList): by their natural order, or by the comparer given.
 * The keys and values can be read by position in that order. get gives null for a key that is not
 * there; set and put replace, add refuses a key that is already there.
 */
public class AttributeKeyMap<K, V> {

    private final TreeMap<K, V> map;

    public AttributeKeyMap() {
        map = new TreeMap<>();
    }

    @SuppressWarnings("unchecked")
    public AttributeKeyMap(Comparator comparer) {
        map = new TreeMap<>((Comparator<? super K>) comparer);
    }

    public V get(K key) {
        return map.get(key);
    }

    public void set(K key, V value) {
        map.put(key, value);
    }

    public void put(K key, V value) {
        map.put(key, value);
    }

    public void add(K key, V value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An entry with the same key already exists.");
        }
        map.put(key, value);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public int getCount() {
        return map.size();
    }

    /** The keys in sorted order. */
    public List<K> getKeys() {
        return new ArrayList<>(map.keySet());
    }

    public List<K> keys() {
        return getKeys();
    }

    /** The values in the order of their keys. */
    public List<V> getValues() {
        return new ArrayList<>(map.values());
    }
}
