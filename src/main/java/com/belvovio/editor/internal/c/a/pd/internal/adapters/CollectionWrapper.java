/*
 * Adapts a java.util.Collection to the PdfObjectList interface by forwarding each operation to the
 * wrapped collection, so changes made through either view affect the same elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.adapters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Collection;

public class CollectionWrapper<E> implements PdfObjectList<E> {
    private Collection<E> collection;

    /**
     * The constructor is package-private, so instances come from this package, as when
     * DictionaryWrapper wraps a map's key set and values.
     */
    CollectionWrapper(Collection<E> collection) {
        this.collection = collection;
    }

    @Override
    public int size() {
        return this.collection.size();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void addItem(E o) {
        collection.add(o);
    }

    @Override
    public void clear() {
        collection.clear();
    }

    @Override
    public boolean containsItem(E o) {
        return collection.contains(o);
    }

    @Override
    public void copyToTArray(E[] os, int i) {
        // Copies size() elements from an array snapshot into os, starting at index i; three
        // elements with i = 2 fill os[2] to os[4].
        Array2.copyElements(Array2.wrap((Object)collection.toArray()), 0, Array2.wrap((Object)os), i, size());
    }

    @Override
    public boolean removeItem(E o) {
        return collection.remove(o);
    }

    @Override
    public Enumerator<E> iterator() {
        return (Enumerator<E>) collection.iterator();
    }
}
