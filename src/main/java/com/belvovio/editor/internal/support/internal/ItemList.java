package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Map;

/**
 * A string-keyed list (as ExtensionList) whose entries can also be reached by position, in the
 * order the keys were first added.
 */
public class ItemList<V> extends ExtensionList<V> {

    public ItemList() {
    }

    public ItemList(boolean caseSensitive) {
        super(caseSensitive);
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    public V getValue(String key) {
        return get(key);
    }

    public boolean remove(String key) {
        return removeKey(key);
    }

    /** Makes this list hold the keys and values of the other one, in its order. */
    public void copyFrom(ExtensionList<? extends V> other) {
        clear();
        for (Map.Entry<String, ? extends V> entry : other.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    /** The position of the key, or -1. */
    public int indexOfKey(String key) {
        String k = keyOf(key);
        int i = 0;
        for (String stored : map.keySet()) {
            if (stored.equals(k)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /** The value of that key, or defaultValue when the key is absent. */
    public V getOrDefault(String key, V defaultValue) {
        return containsKey(key) ? get(key) : defaultValue;
    }

    /** The value at that position. */
    public V getAt(int index) {
        return entryAt(index).getValue();
    }

    /** Replaces the value at that position. */
    public void set(int index, V value) {
        entryAt(index).setValue(value);
    }

    public void removeAt(int index) {
        Map.Entry<String, V> entry = entryAt(index);
        map.remove(keyOf(entry.getKey()));
    }

    private Map.Entry<String, V> entryAt(int index) {
        if (index < 0 || index >= map.size()) {
            throw new IndexOutOfBoundsException("index");
        }
        return new ArrayList<>(map.values()).get(index);
    }
}
