/*
 * Wraps a private List of UnicastIPAddressInformation that the constructor creates empty, and
 * exposes it through the generic collection interfaces. isReadOnly here always returns true, so
 * addItem, clear and removeItem throw NotSupportedException before they reach the list. size,
 * get_Item, containsItem, copyToTArray and iterator pass straight through to the wrapped list.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Contains a collection of {@link UnicastIPAddressInformation} objects.
 * 
 */
public class UnicastIPAddressInformationCollection implements IGenericCollection<UnicastIPAddressInformation>,
        IGenericEnumerable<UnicastIPAddressInformation> {

    private List<UnicastIPAddressInformation> list;

    public UnicastIPAddressInformationCollection() {
        list = new List<UnicastIPAddressInformation>();
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * Index range checking is left to the wrapped List.
     */
    public UnicastIPAddressInformation get_Item(int index) {
        return list.get_Item(index);
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public void addItem(UnicastIPAddressInformation item) {
        // The read-only check runs before the list is touched, so a rejected call leaves the list
        // unchanged; clear and removeItem check in the same order.
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.addItem(item);
    }

    @Override
    public void clear() {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        list.clear();
    }

    @Override
    public boolean containsItem(UnicastIPAddressInformation item) {
        return list.containsItem(item);
    }

    @Override
    public void copyToTArray(UnicastIPAddressInformation[] array, int arrayIndex) {
        // Copies into the array starting at arrayIndex; bounds and null checks are left to the
        // wrapped List.
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(UnicastIPAddressInformation item) {
        if (isReadOnly()) {
            throw new NotSupportedException("The collection is read-only.");
        }
        return list.removeItem(item);
    }

    @Override
    public IGenericEnumerator<UnicastIPAddressInformation> iterator() {
        // Returns the wrapped list's own enumerator, not a snapshot of its items.
        return list.iterator();
    }
}
