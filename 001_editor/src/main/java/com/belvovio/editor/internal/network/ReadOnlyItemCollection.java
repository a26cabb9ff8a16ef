/*
 * Stores NetworkItem objects in a private List and offers typed accessors plus Object-typed
 * IGenericCollection methods that cast and forward to them. isReadOnly always returns true, so
 * add, clear and remove, typed or not, throw NotSupportedException and the list is never changed
 * through this class; only contains, copyTo, iterator, size and getItem reach it.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * No constructor is declared, so the implicit public one creates an empty collection.
 */
public class ReadOnlyItemCollection implements IGenericCollection, IGenericEnumerable<NetworkItem> {
    private List<NetworkItem> items = new List();

    public void add(NetworkItem item) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        this.items.addItem(item);
    }

    @Override
    public void clear() {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        this.items.clear();
    }

    public boolean contains(NetworkItem item) {
        return this.items.containsItem(item);
    }

    public void copyTo(NetworkItem[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<NetworkItem> iterator() {
        return this.items.iterator();
    }

    public boolean remove(NetworkItem item) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        return this.items.removeItem(item);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean isReadOnly() {
        // Fixed at true, unlike a collection whose flag is read from its backing list, so no call
        // can make this collection writable.
        return true;
    }

    public NetworkItem getItem(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((NetworkItem) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((NetworkItem[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((NetworkItem) item);
    }

    /**
     * The cast runs first, so a wrong type fails with ClassCastException before the read-only
     * check.
     */
    @Override
    public void addItem(Object item) {
        add((NetworkItem) item);
    }
}
