package com.belvovio.editor.internal.c.a.t;

import java.util.AbstractList;

/**
 * Base of the typed collections: a java.util.List over the items the subclass keeps (it gives get
 * and size, and the changes it allows).
 */
public abstract class CollectionBase<T> extends AbstractList<T> {

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Copies the items into array from index on, in list order.
     */
    void copyTo(T[] array, int index) {
        for (int i = 0; i < size(); i++) {
            array[index + i] = get(i);
        }
    }

    T getAt(int index) {
        return get(index);
    }
}
