/*
 * Wraps an existing IGenericList and exposes it without allowing changes. Reads such as size,
 * lookup, copying and iteration forward to the wrapped list. Every mutating member throws
 * NotSupportedException. The wrapped reference is stored rather than copied, so changes made to
 * that list elsewhere show through this view.
 */
package com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public class ReadOnlyCollection<T> implements IGenericList<T> {
    private IGenericList<T> list;

    public ReadOnlyCollection(IGenericList<T> list) {
        // Rejecting null here lets every forwarding method use list without its own check.
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    /**
     * This and every other mutator below throws instead of touching the wrapped list.
     */
    @Override
    public void addItem(T item) {
        throw new NotSupportedException();
    }

    @Override
    public void clear() {
        throw new NotSupportedException();
    }

    @Override
    public boolean containsItem(T item) {
        return this.list.containsItem(item);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        this.list.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        return this.list.iterator();
    }

    @Override
    public int indexOfItem(T item) {
        return this.list.indexOfItem(item);
    }

    @Override
    public void insertItem(int index, T item) {
        throw new NotSupportedException();
    }

    @Override
    public boolean removeItem(T item) {
        throw new NotSupportedException();
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException();
    }

    @Override
    public int size() {
        return this.list.size();
    }

    /**
     * Subclasses get the wrapped list itself, so writes through it bypass this wrapper's refusals.
     */
    protected IGenericList<T> getItems() {
        return this.list;
    }

    @Override
    public T get_Item(int index) {
        return this.list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        throw new NotSupportedException();
    }

    /**
     * Returns true even when the wrapped list is writable, because this wrapper refuses all
     * writes.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * These untyped add, insert and remove variants are refused just like the typed ones.
     */
    public int add(Object item) {
        throw new NotSupportedException();
    }

    public void insert(int index, Object item) {
        throw new NotSupportedException();
    }

    public void remove(Object item) {
        throw new NotSupportedException();
    }

    public boolean isFixedSize() {
        return true;
    }

    public boolean isSynchronized() {
        return false;
    }

    /**
     * The wrapper itself serves as the lock object, not any sync root of the wrapped list.
     */
    public Object getSyncRoot() {
        return this;
    }
}
