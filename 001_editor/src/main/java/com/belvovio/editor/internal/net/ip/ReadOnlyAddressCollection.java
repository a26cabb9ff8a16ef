/*
 * Holds AddressEntry items behind the same list interface as the writable collections, but
 * isReadOnly is fixed at true. So add, clear and remove, and the Object-typed addItem and
 * removeItem that route to them, always throw NotSupportedException before reaching items.
 * Contains, copyTo, iterator, size and get read the private list directly.
 */
package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ReadOnlyAddressCollection implements IReadOnlyList<AddressEntry>, PdfObjectList {

    /**
     * This field is private and changed only through the guarded methods, so it keeps the empty
     * list it starts with.
     */
    private GenericList<AddressEntry> items = new GenericList<AddressEntry>();

    public void add(AddressEntry item) {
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

    public boolean contains(AddressEntry item) {
        return items.containsItem(item);
    }

    public void copyTo(AddressEntry array[], int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public Enumerator<AddressEntry> iterator() {
        return items.iterator();
    }

    public boolean remove(AddressEntry item) {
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
        // This is constant rather than read from items, which is what makes every mutating path
        // throw.
        return true;
    }

    public AddressEntry get(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        return remove((AddressEntry) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The cast succeeds only when the array's runtime type is AddressEntry[] or a subtype;
        // otherwise it throws ClassCastException.
        copyTo((AddressEntry[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((AddressEntry) item);
    }

    @Override
    public void addItem(Object item) {
        add((AddressEntry) item);
    }

}
