/*
 * Stores Disposable items under a read-only list interface. Because isReadOnly always returns
 * true, every add, clear or remove call, typed or Object-typed, throws NotSupportedException.
 * Lookups, copying, iteration and indexing delegate to the private GenericList.
 */
package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ReadOnlyDnsServerCollection implements IReadOnlyList<Disposable>, PdfObjectList {

    /**
     * Nothing writes to this list, since each writing method throws first, so it stays the empty
     * list created here.
     */
    private GenericList<Disposable> items = new GenericList<Disposable>();

    public void add(Disposable item) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        items.addItem(item);
    }

    @Override
    public void clear() {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        items.clear();
    }

    public boolean contains(Disposable item) {
        return items.containsItem(item);
    }

    public void copyTo(Disposable array[], int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public Enumerator<Disposable> iterator() {
        return items.iterator();
    }

    public boolean remove(Disposable item) {
        if (isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        return items.removeItem(item);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isReadOnly() {
        // This is fixed at true; the guards in add, clear and remove rely on it, so changing it
        // would let callers mutate items.
        return true;
    }

    public Disposable get(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        // This casts first, so an argument that is not a Disposable raises ClassCastException
        // rather than NotSupportedException.
        return remove((Disposable) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // This requires an array whose runtime type is Disposable[] or a subtype, or the cast
        // throws ClassCastException.
        copyTo((Disposable[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((Disposable) item);
    }

    @Override
    public void addItem(Object item) {
        add((Disposable) item);
    }

}
