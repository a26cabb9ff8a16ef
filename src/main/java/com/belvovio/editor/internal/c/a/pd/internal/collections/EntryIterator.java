/*
 * Raw Iterator that walks a Map.Entry iterator and turns each entry into a KeyValuePair2 holding
 * the same key and value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Iterator;

class EntryIterator<TKey, TValue> implements Iterator {
    Iterator<java.util.Map.Entry<TKey, TValue>> inner;

    public EntryIterator(Iterator<java.util.Map.Entry<TKey, TValue>> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    public KeyValuePair2<TKey, TValue> nextPair() {
        java.util.Map.Entry<TKey, TValue> pair = inner.next();
        // Each call creates a new pair; next returns that pair typed as Object to satisfy the raw
        // Iterator interface.
        return new KeyValuePair2<TKey, TValue>(pair.getKey(), pair.getValue());
    }

    @Override
    public void remove() {
        // Passed to the wrapped iterator, so removal follows that iterator's rules.
        inner.remove();
    }

    @Override
    public Object next() {
        return nextPair();
    }
}
