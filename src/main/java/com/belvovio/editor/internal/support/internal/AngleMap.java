package com.belvovio.editor.internal.support.internal;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A list of int keys kept in ascending order, each with its value (the .NET SortedList of int
 * to V). Keys and values sit in two arrays, reachable by key or by position; getKeys and
 * getValues give those arrays themselves (their length may pass getCount). get gives null for a
 * key that is not there, indexOfKey gives -1.
 */
public class AngleMap<V> {

    private int[] keys = new int[0];
    private Object[] values = new Object[0];
    private int count;

    public AngleMap() {
    }

    /** Room for capacity keys before the arrays grow. */
    public AngleMap(int capacity) {
        keys = new int[Math.max(capacity, 0)];
        values = new Object[keys.length];
    }

    public int getCount() {
        return count;
    }

    public int size() {
        return count;
    }

    /** The backing key array, in ascending order up to getCount. */
    public int[] getKeys() {
        return keys;
    }

    /** The backing value array, in the order of the keys up to getCount. */
    public Object[] getValues() {
        return values;
    }

    /** The position of key, or -1 when it is not there. */
    public int indexOfKey(int key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        return index < 0 ? -1 : index;
    }

    public int indexOf(int key) {
        return indexOfKey(key);
    }

    public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    /** The value of key, or null when the key is not there. */
    public V get(int key) {
        int index = indexOfKey(key);
        return index < 0 ? null : valueAt(index);
    }

    public V getOrDefault(int key, V defaultValue) {
        int index = indexOfKey(key);
        return index < 0 ? defaultValue : valueAt(index);
    }

    /** Adds the key in its place or replaces its value. */
    public void set(int key, V value) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            values[index] = value;
        } else {
            insert(-index - 1, key, value);
        }
    }

    /** Adds the key in its place or replaces its value. */
    public void put(int key, V value) {
        set(key, value);
    }

    private void insert(int index, int key, V value) {
        if (count == keys.length) {
            int capacity = count == 0 ? 4 : count * 2;
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    public int keyAt(int index) {
        checkIndex(index);
        return keys[index];
    }

    public int getKeyAt(int index) {
        return keyAt(index);
    }

    /** The key at position index. */
    public int getIndex(int index) {
        return keyAt(index);
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        checkIndex(index);
        return (V) values[index];
    }

    public V getValueAt(int index) {
        return valueAt(index);
    }

    public V getAt(int index) {
        return valueAt(index);
    }

    public V getByIndex(int index) {
        return valueAt(index);
    }

    public V itemArray(int index) {
        return valueAt(index);
    }

    /** Removes key and its value; nothing happens when the key is not there. */
    public void remove(int key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeAt(int index) {
        checkIndex(index);
        count--;
        System.arraycopy(keys, index + 1, keys, index, count - index);
        System.arraycopy(values, index + 1, values, index, count - index);
        keys[count] = 0;
        values[count] = null;
    }

    public void clear() {
        Arrays.fill(values, 0, count, null);
        count = 0;
    }

    /** The values in the order of their keys, as a live read-only view. */
    public Collection<V> values() {
        return new AbstractList<V>() {
            @Override
            public V get(int index) {
                return valueAt(index);
            }

            @Override
            public int size() {
                return count;
            }
        };
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index was out of range. Must be non-negative and less than the size of the collection.");
        }
    }
}
