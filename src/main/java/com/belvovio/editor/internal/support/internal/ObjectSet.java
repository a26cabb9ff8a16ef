package com.belvovio.editor.internal.support.internal;

import java.util.LinkedHashSet;

/**
 * The .NET HashSet of the layout engine: a set of distinct items that iterates in the order the
 * items were first added (as the .NET set does while nothing is removed).
 */
public class ObjectSet<T> extends LinkedHashSet<T> {

    public ObjectSet() {
    }

    public ObjectSet(int capacity) {
        super(capacity);
    }

    public ObjectSet(Iterable<? extends T> items) {
        for (T item : items) {
            add(item);
        }
    }

    public int getCount() {
        return size();
    }
}
