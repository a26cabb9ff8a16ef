/*
 * Read-only view over an ArrayList that passes size, synchronization and copy requests straight to
 * the list and returns elements by index as ResourceContext. The iterator is a ProgressCallback
 * bound to this collection.
 */
package com.belvovio.editor.internal.crypto.algorithms;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class ObjectCollection implements ICollection2, ICollection3 {
    private ArrayList items;

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isSynchronized() {
        return items.isSynchronized();
    }

    public ResourceContext itemAt(int index) {
        // Each stored item is cast, so an item of another type fails here with a
        // ClassCastException.
        return (ResourceContext) items.get_Item(index);
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    @Override
    public void copyTo(Array2 array, int index) {
        items.copyTo(array, index);
    }

    @Override
    public ProgressCallback iterator() {
        return new ProgressCallback(this);
    }
}
