package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map from short keys to values that iterates its entries in insertion order.
 */
public class OrderedMap<V> implements Iterable<OrderedMap.OrderedMapEntry<V>> {
    private final LinkedHashMap<Short, V> items = new LinkedHashMap<Short, V>();

    /**
     * Adds an entry; a key that is already present throws ArgumentException.
     */
    public void add(short key, V value) {
        if (items.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        items.put(key, value);
    }

    /**
     * Sets the value of the key, adding the entry when the key is new.
     */
    public void put(short key, V value) {
        items.put(key, value);
    }

    /**
     * @return the value of the key, or null when the key is not present
     */
    public V get(short key) {
        return items.get(key);
    }

    public boolean containsKey(short key) {
        return items.containsKey(key);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<OrderedMapEntry<V>> iterator() {
        final Iterator<Map.Entry<Short, V>> source = items.entrySet().iterator();
        return new Iterator<OrderedMapEntry<V>>() {
            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public OrderedMapEntry<V> next() {
                Map.Entry<Short, V> entry = source.next();
                return new OrderedMapEntry<V>(entry.getKey(), entry.getValue());
            }
        };
    }

    /**
     * One key and value of the map.
     */
    public static class OrderedMapEntry<V> {
        private final short key;
        private final V value;

        public OrderedMapEntry(short key, V value) {
            this.key = key;
            this.value = value;
        }

        public short getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }
    }
}
