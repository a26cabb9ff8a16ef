/*
 * Keeps named counters in a dictionary keyed by counter name, each entry a mutable CounterValue.
 * Callers look counters up with contains and get, or use getOrAdd to create one at zero on first
 * use. copy produces an independent snapshot whose counters can change without touching this
 * collection, and iteration yields the stored values.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.GenericIterable;

import java.util.Iterator;

public class CounterCollection implements GenericIterable<CounterValue> {
    private Dictionary2<String, CounterValue> entries;
    
    CounterCollection() {
        entries = new Dictionary2<String, CounterValue>();
    }
    
    void add(String name) {
        addWithValue(name, 0);
    }
    
    void addWithValue(String name, int value) {
        entries.addItem(name, new CounterValue(name, value));
    }
    
    public boolean contains(String name) {
        return entries.containsKey(name);
    }
    
    public CounterValue get(String name) {
        return entries.get_Item(name);
    }
    
    /**
     * Checks and then adds, so a missing name gets a fresh counter at 0, while an existing counter
     * is returned unchanged with its current value.
     */
    CounterValue getOrAdd(String name) {
        if (!contains(name)) add(name);
        return get(name);
    }
    
    CounterCollection copy() {
        CounterCollection collection = new CounterCollection();
        collection.entries = new Dictionary2<String, CounterValue>();
        Iterator iterator = entries.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CounterValue value = (CounterValue) iterator.next();
                // Each value is deep-cloned, so incrementing a counter in the copy leaves the
                // source counter as it was.
                collection.entries.addItem(value.getName(), (CounterValue) value.deepClone());
            }
        } finally {
            // Runs even when cloning fails, and releases the iterator only if it is disposable.
            if (TypeHelper.tryCast(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
        return collection;
    }
    
    @Override
    public Iterator2<CounterValue> iterator() {
        return entries.getValues().iterator();
    }
    
    @CollectionMarker
    public Enumerator getEnumerable() {
        return iterator();
    }
}
