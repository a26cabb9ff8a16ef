/*
 * Keeps a list of AddressInformation items that can be switched once from writable to read-only.
 * Every mutating method checks isReadOnly first and throws NotSupportedException instead of
 * touching the list, while reads go straight to the backing list. The Object-typed methods from
 * PdfObjectList cast their argument and route to the typed methods, so they pass through the same
 * checks.
 */
package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.AddressInformation;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class AddressCollection implements IReadOnlyList<AddressInformation>, PdfObjectList {

    /**
     * makeReadOnly swaps this for a read-only view, and isReadOnly reads this list's own flag, so
     * after the swap every mutating call throws.
     */
    private IGenericList<AddressInformation> items = new GenericList<AddressInformation>();

    /// <summary>
    /// Replaces the backing list with a read-only view of it.
    /// </summary>
    public void makeReadOnly() {
        // This is skipped once the list reports read-only, so repeated calls leave the current
        // view in place and the cast runs only while the list reports writable.
        if (!isReadOnly())
            items = ((GenericList<AddressInformation>) items).asReadOnly();
    }

    public void add(AddressInformation item) {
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

    public boolean contains(AddressInformation item) {
        return items.containsItem(item);
    }

    public void copyTo(AddressInformation array[], int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public Enumerator<AddressInformation> iterator() {
        return items.iterator();
    }

    public boolean remove(AddressInformation item) {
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
        return items.isReadOnly();
    }

    public AddressInformation get(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        // An argument that is not an AddressInformation fails the cast with ClassCastException
        // before the read-only check runs.
        return remove((AddressInformation) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The cast needs an array whose runtime type is AddressInformation[] or a subtype; a plain
        // Object[] throws ClassCastException.
        copyTo((AddressInformation[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((AddressInformation) item);
    }

    @Override
    public void addItem(Object item) {
        add((AddressInformation) item);
    }
}
