/*
 * Read-only view over another IGenericList. Size, lookup, indexing, copying and iteration are
 * passed to the wrapped list, and every mutating method throws NotSupportedException. The view
 * keeps a reference to the list rather than a copy, so changes made through the original show
 * through it.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ReadOnlyList<T> implements IGenericList<T> {
    private final IGenericList<T> inner;
    private Class<T> type;

    public ReadOnlyList(Class<T> type, IGenericList<T> collection) {
    	this.type = type;
       
    	// A null list is rejected at construction, so the delegating methods can use inner without
    	// checks.
    	if (collection == null)
            throw new ArgumentNullException();
        this.inner = collection;
    }

    @Override
    public final int size() {
        return inner.size();
    }

    @Override
    public final boolean isReadOnly() {
        // Reports true whatever the wrapped list reports.
        return true;
    }

    @Override
    public final void addItem(T item) {
        throw new NotSupportedException();
    }

    @Override
    public final void clear() {
        throw new NotSupportedException();
    }

    @Override
    public final void copyToTArray(T[] array, int arrayIndex) {
        // Writes the wrapped list's items into the caller's array, starting at arrayIndex.
        inner.copyToTArray(array, arrayIndex);
    }

    @Override
    public final boolean containsItem(T item) {
        return inner.containsItem(item);
    }

    @Override
    public final IGenericEnumerator<T> iterator() {
        // Returns the wrapped list's own enumerator, not a wrapper around it.
        return inner.iterator();
    }

    @Override
    public final int indexOfItem(T item) {
        return inner.indexOfItem(item);
    }

    @Override
    public final void insertItem(int index, T item) {
        throw new NotSupportedException();
    }

    @Override
    public final boolean removeItem(T item) {
        throw new NotSupportedException();
    }

    @Override
    public final void removeAt(int index) {
        throw new NotSupportedException();
    }

    @Override
    public final T get_Item(int index) {
        return inner.get_Item(index);
    }

    @Override
    public final void set_Item(int index, T item) {
        throw new NotSupportedException();
    }
}
