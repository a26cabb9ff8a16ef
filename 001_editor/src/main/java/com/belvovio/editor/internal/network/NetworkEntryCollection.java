/*
 * Wraps a list of NetworkEntry objects that stays writable until makeReadOnly is called, after
 * which each mutator throws NotSupportedException. The order that works is to fill it with add
 * first and then call makeReadOnly. The read-only state is not stored here but read back from the
 * backing list on every check. The Object-typed IGenericCollection methods cast and forward to the
 * typed ones, so they go through the same read-only checks.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.netinfo.NetworkEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NetworkEntryCollection implements IGenericCollection, IGenericEnumerable<NetworkEntry> {
    /**
     * Typed as IGenericList rather than List so it can later hold the read-only view returned by
     * asReadOnly.
     */
    private IGenericList<NetworkEntry> entries = new List();

    public void makeReadOnly() {
        // The guard makes a second call do nothing and keeps the List cast from being applied to
        // the read-only view, which is only known as an IGenericList.
        if (!this.isReadOnly())
            this.entries = ((List<NetworkEntry>) this.entries).asReadOnly();
    }

    public void add(NetworkEntry entry) {
        if (this.isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        this.entries.addItem(entry);
    }

    @Override
    public void clear() {
        if (this.isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        this.entries.clear();
    }

    public boolean contains(NetworkEntry entry) {
        return this.entries.containsItem(entry);
    }

    public void copyTo(NetworkEntry[] array, int arrayIndex) {
        this.entries.copyToTArray(array, arrayIndex);
    }

    @Override
    public IGenericEnumerator<NetworkEntry> iterator() {
        return this.entries.iterator();
    }

    public boolean remove(NetworkEntry entry) {
        if (this.isReadOnly())
            throw new NotSupportedException("The collection is read-only.");

        return this.entries.removeItem(entry);
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public boolean isReadOnly() {
        // Delegates to the backing list, so this becomes true only once makeReadOnly has swapped
        // in the read-only view.
        return this.entries.isReadOnly();
    }

    public NetworkEntry getItem(int index) {
        return this.entries.get_Item(index);
    }

    @Override
    public boolean removeItem(Object entry) {
        return remove((NetworkEntry) entry);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((NetworkEntry[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object entry) {
        return contains((NetworkEntry) entry);
    }

    @Override
    public void addItem(Object entry) {
        add((NetworkEntry) entry);
    }
}
