package com.belvovio.editor.internal.support.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map from int keys to values, in the order the keys were first added. get gives null for a key
 * that is not there; set and put replace, add refuses a key that is already there. The cursor
 * walks the entries .NET style: moveNext, then the key and the value of the current entry.
 */
public class IntKeyMap<V> {

    private final LinkedHashMap<Integer, V> map = new LinkedHashMap<>();

    public IntKeyMap() {
    }

    /** The capacity is only a hint of the number of keys to come. */
    public IntKeyMap(int capacity) {
    }

    /** A copy holding the same keys and values, in the same order. */
    public IntKeyMap(IntKeyMap<? extends V> other) {
        map.putAll(other.map);
    }

    public V get(int key) {
        return map.get(key);
    }

    public void set(int key, V value) {
        map.put(key, value);
    }

    public void put(int key, V value) {
        map.put(key, value);
    }

    public void add(int key, V value) {
        if (map.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public void insert(int key, V value) {
        add(key, value);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public boolean contains(int key) {
        return map.containsKey(key);
    }

    /**
     * .NET TryGetValue: puts the value of the key (null when the key is not there) in value[0] and
     * tells whether the key is there.
     */
    public boolean tryGetValue(int key, V[] value) {
        boolean found = map.containsKey(key);
        value[0] = found ? map.get(key) : null;
        return found;
    }

    /** Removes the key; false when it was not there. */
    public boolean remove(int key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public boolean removeAt(int key) {
        return remove(key);
    }

    public void clear() {
        map.clear();
    }

    public int getCount() {
        return map.size();
    }

    public int size() {
        return map.size();
    }

    public Collection<V> values() {
        return map.values();
    }

    public Collection<V> getValues() {
        return map.values();
    }

    public Cursor<V> entries() {
        return new Cursor<>(map.entrySet().iterator());
    }

    public Cursor<V> getEnumerator() {
        return entries();
    }

    public Cursor<V> iterator() {
        return entries();
    }

    public Cursor<V> cursor() {
        return entries();
    }

    public Cursor<V> entryIterator() {
        return entries();
    }

    /** A walk over the entries: moveNext, then the current key and value. */
    public interface Enumerator<V> {
        boolean moveNext();

        int getKey();

        V getValue();

        default int key() {
            return getKey();
        }

        default int currentKey() {
            return getKey();
        }

        default V value() {
            return getValue();
        }

        default V currentValue() {
            return getValue();
        }
    }

    public interface KeyValueIterator<V> extends Enumerator<V> {
    }

    public interface EntryIterator<V> extends Enumerator<V> {
    }

    public interface KeyIterator<V> extends Enumerator<V> {
    }

    public static final class Cursor<V> implements KeyValueIterator<V>, EntryIterator<V>, KeyIterator<V> {
        private final Iterator<Map.Entry<Integer, V>> entries;
        private Map.Entry<Integer, V> current;

        Cursor(Iterator<Map.Entry<Integer, V>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean moveNext() {
            if (entries.hasNext()) {
                current = entries.next();
                return true;
            }
            current = null;
            return false;
        }

        @Override
        public int getKey() {
            return entry().getKey();
        }

        @Override
        public V getValue() {
            return entry().getValue();
        }

        private Map.Entry<Integer, V> entry() {
            if (current == null) {
                throw new NoSuchElementException("Enumeration has either not started or has already finished.");
            }
            return current;
        }
    }
}
