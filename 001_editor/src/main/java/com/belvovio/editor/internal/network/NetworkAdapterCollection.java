/*
 * Holds AdapterItem objects in a private List and exposes them through typed methods and through
 * the Object-typed IGenericCollection methods, which cast their argument and forward to the typed
 * ones. Because isReadOnly is fixed at true, each mutating call (add, clear, remove and their
 * Object forms) throws NotSupportedException before reaching the list, so only the read paths ever
 * touch it.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NetworkAdapterCollection implements IGenericCollection, IGenericEnumerable<AdapterItem> {
    private List<AdapterItem> adapters = new List();

    /**
     * Protected, so instances can be created only from this package or a subclass.
     */
    protected NetworkAdapterCollection() {
    }

    public void add(AdapterItem adapter) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        adapters.addItem(adapter);
    }

    @Override
    public void clear() {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        adapters.clear();
    }

    public boolean contains(AdapterItem adapter) {
        return adapters.containsItem(adapter);
    }

    public void copyTo(AdapterItem[] array, int arrayIndex) {
        adapters.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<AdapterItem> iterator() {
        return adapters.iterator();
    }

    public boolean remove(AdapterItem adapter) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        return adapters.removeItem(adapter);
    }

    @Override
    public int size() {
        return adapters.size();
    }

    @Override
    public boolean isReadOnly() {
        // Hard-coded true; changing it would let add, clear and remove reach the backing list.
        return true;
    }

    public AdapterItem getItem(int index) {
        return adapters.get_Item(index);
    }

    @Override
    public boolean removeItem(Object adapter) {
        // The cast runs before remove, so an argument that is not an AdapterItem fails with
        // ClassCastException rather than NotSupportedException.
        return remove((AdapterItem) adapter);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((AdapterItem[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object adapter) {
        return contains((AdapterItem) adapter);
    }

    @Override
    public void addItem(Object adapter) {
        add((AdapterItem) adapter);
    }
}
