/*
 * Walks a map's entry iterator and hands out each entry as a new KeyValuePair2 made from the key
 * and value it holds at that moment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.adapters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Iterator;
import java.util.Map;

class EntryIterator<TKey, TValue> implements Iterator {
    Iterator<Map.Entry<TKey, TValue>> iterator;

    public EntryIterator(Iterator<Map.Entry<TKey, TValue>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    public KeyValuePair2<TKey, TValue> nextEntry() {
        Map.Entry<TKey, TValue> entry = iterator.next();
        return new KeyValuePair2<TKey, TValue>(entry.getKey(), entry.getValue());
    }

    @Override
    public void remove() {
        // Removes the entry last returned, through the wrapped map iterator.
        iterator.remove();
    }

    @Override
    public Object next() {
        return nextEntry();
    }
}
