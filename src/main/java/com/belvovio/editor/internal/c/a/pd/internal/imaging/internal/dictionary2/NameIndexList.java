package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of key/value pairs kept in the order they were added. A key may occur more than once;
 * iteration gives the pairs in insertion order.
 */
public class NameIndexList<K, V> implements Iterable<NameIndexList.Entry<K, V>> {
    private final List<Entry<K, V>> entries = new ArrayList<Entry<K, V>>();

    public void add(K key, V value) {
        this.entries.add(new Entry<K, V>(key, value));
    }

    public int size() {
        return this.entries.size();
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        return this.entries.iterator();
    }

    /** One pair of the list. */
    public static final class Entry<K, V> {
        private final K key;
        private final V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return this.key;
        }

        public V getValue() {
            return this.value;
        }
    }
}
