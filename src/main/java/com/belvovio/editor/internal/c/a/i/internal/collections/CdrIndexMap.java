package com.belvovio.editor.internal.c.a.i.internal.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A map from an int key (such as an ARGB color or a palette index) to an int value. Iterating it gives
 * one entry per key, in the order the keys were first put.
 */
public class CdrIndexMap implements Iterable<CdrIndexMap.Entry> {
    private final Map<Integer, Entry> items = new HashMap<Integer, Entry>();
    private final List<Entry> order = new ArrayList<Entry>();

    /**
     * Sets the value of the key, replacing an earlier one (the key keeps its place).
     */
    public void put(int key, int value) {
        Entry entry = this.items.get(key);
        if (entry != null) {
            entry.value = value;
            return;
        }
        entry = new Entry(key, value);
        this.items.put(key, entry);
        this.order.add(entry);
    }

    /**
     * Returns the value of the key, or 0 when the key is absent.
     */
    public int get(int key) {
        Entry entry = this.items.get(key);
        return entry == null ? 0 : entry.value;
    }

    /**
     * Puts the key's value into value[0] and returns true, or returns false (value untouched) when the
     * key is absent.
     */
    public boolean tryGet(int key, int[] value) {
        Entry entry = this.items.get(key);
        if (entry == null) {
            return false;
        }
        value[0] = entry.value;
        return true;
    }

    public int size() {
        return this.items.size();
    }

    @Override
    public Iterator<Entry> iterator() {
        return this.order.iterator();
    }

    /**
     * One entry of the map; its key and value can be read through it.
     */
    public static final class Entry {
        private final int key;
        private int value;

        Entry(int key, int value) {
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
