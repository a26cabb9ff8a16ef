package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 * Exposes a java.util.Collection through Collection2; every call goes to the wrapped collection,
 * which is held without copying.
 */
public class CollectionWrapper<E> implements PdfObjectList<E> {
    private java.util.Collection<E> items;

    CollectionWrapper(java.util.Collection<E> items) {
        this.items = items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void addItem(E item) {
        items.add(item);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean containsItem(E item) {
        return items.contains(item);
    }

    @Override
    public void copyToTArray(E[] array, int arrayIndex) {
        // Copies all size() elements from a snapshot array into array starting at arrayIndex, so
        // the target needs that much room.
        Arrays2.copy(Arrays2.wrap((Object) items.toArray()), 0, Arrays2.wrap((Object) array), arrayIndex, size());
    }

    @Override
    public boolean removeItem(E item) {
        return items.remove(item);
    }

    @Override
    public Enumerator<E> iterator() {
        // The cast holds only when the wrapped collection's iterator implements Enumerator.
        return (Enumerator<E>) items.iterator();
    }
}
