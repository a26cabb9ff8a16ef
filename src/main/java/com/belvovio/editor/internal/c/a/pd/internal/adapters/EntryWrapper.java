/*
 * Lets a KeyValuePair2 stand in as a Map.Entry by forwarding key, value, equality and hash code to
 * the pair, so it can be passed to entry-set operations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.adapters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

import java.util.Map;

public class EntryWrapper<K, V> implements Map.Entry<K, V> {
    private KeyValuePair2<K, V> entry;

    public EntryWrapper(KeyValuePair2<K, V> entry) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public V getValue() {
        return entry.getValue();
    }

    // Entries are read-only.
    @Override
    public V setValue(V o) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean equals(Object o) {
        return entry.equals(o);
    }

    @Override
    public int hashCode() {
        // The hash code comes from the same pair as equals, which keeps the two consistent.
        return entry.hashCode();
    }
}
