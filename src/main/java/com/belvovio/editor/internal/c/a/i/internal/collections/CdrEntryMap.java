package com.belvovio.editor.internal.c.a.i.internal.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A map from an int key (such as an ARGB color) to a value. Iterating it gives one entry per key, in the
 * order the keys were first put.
 */
public class CdrEntryMap<V> implements Iterable<CdrEntryMap.ElementEntry<V>> {
    private final Map<Integer, ElementEntry<V>> items = new HashMap<Integer, ElementEntry<V>>();
    private final List<ElementEntry<V>> order = new ArrayList<ElementEntry<V>>();

    public boolean containsKey(int key) {
        return this.items.containsKey(key);
    }

    /**
     * Returns the value of the key, or null when the key is absent.
     */
    public V get(int key) {
        ElementEntry<V> entry = this.items.get(key);
        return entry == null ? null : entry.getValue();
    }

    /**
     * Sets the value of the key, replacing an earlier one (the key keeps its place).
     */
    public void put(int key, V value) {
        ElementEntry<V> entry = this.items.get(key);
        if (entry != null) {
            entry.value = value;
            return;
        }
        entry = new ElementEntry<V>(key, value);
        this.items.put(key, entry);
        this.order.add(entry);
    }

    /**
     * Puts the value of the key in result[0] and returns true, or returns false (result untouched)
     * when the key is absent.
     */
    public boolean tryGetValue(int key, V[] result) {
        ElementEntry<V> entry = this.items.get(key);
        if (entry == null) {
            return false;
        }
        result[0] = entry.getValue();
        return true;
    }

    public int size() {
        return this.items.size();
    }

    @Override
    public Iterator<ElementEntry<V>> iterator() {
        return this.order.iterator();
    }

    /**
     * One entry of the map; its key and value can be read through it.
     */
    public static final class ElementEntry<V> {
        private final int key;
        private V value;

        ElementEntry(int key, V value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return this.key;
        }

        public V getValue() {
            return this.value;
        }
    }
}
