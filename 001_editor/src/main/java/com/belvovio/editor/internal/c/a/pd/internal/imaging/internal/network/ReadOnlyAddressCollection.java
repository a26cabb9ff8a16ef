package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.IpAddressInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Collection2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

/**
 * A collection of IpAddressInfo items that can be made read-only.
 */
public class ReadOnlyAddressCollection implements Collection2, Iterable<IpAddressInfo> {
    /**
     * Typed as ItemList so it can later hold the read-only view from asReadOnly. It starts as a
     * writable ObjectList.
     */
    private ItemList<IpAddressInfo> items = new ObjectList<IpAddressInfo>();

    /**
     * Makes the collection read-only.
     */
    public void makeReadOnly() {
        // Makes a second call a no-op, since the cast below depends on items still being the
        // ObjectList from the field initialiser. The switch is one way, and nothing here makes the
        // collection writable again.
        if (!this.isReadOnly()) {
            this.items = (((ObjectList) this.items).asReadOnly());
        }
    }

    /**
     * Adds an item to the collection.
     */
    public void add(IpAddressInfo item) {
        if (this.isReadOnly())
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("The collection is read-only.");
        // Succeeds only before makeReadOnly. After that, add, clear and remove throw
        // NotSupportedException.
        items.addItem(item);
    }

    /**
     * Removes all elements from the collection.
     */
    @Override
    public void clear() {
        if (this.isReadOnly())
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("The collection is read-only.");
        items.clear();
    }

    /**
     * Determines whether the collection contains a specified item.
     *
     * @param item the item value.
     * @return true if the specified item is in the collection; otherwise, false.
     */
    public boolean contains(IpAddressInfo item) {
        return this.items.containsItem(item);
    }

    /**
     * Copies elements to an array starting at a specific index in the array.
     *
     * @param output The output.
     * @param index  The index for which need to copy.
     */
    public void copyTo(IpAddressInfo[] output, int index) {
        this.items.copyToTArray(output, index);
    }

    /**
     * Returns an iterator over the collection.
     *
     * @return An iterator that can be used to iterate through the collection.
     */
    @Override
    public Iterator2<IpAddressInfo> iterator() {
        return items.iterator();
    }

    /**
     * Removes or deletes the specified item from collection.
     *
     * @param item The item to remove from collection.
     * @return true if the specified item is removed; otherwise, false.
     */
    public boolean remove(IpAddressInfo item) {
        if (this.isReadOnly())
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("The collection is read-only.");
        return this.items.removeItem(item);
    }

    /**
     * Gets the number of elements contained in the collection.
     *
     * @return The number of elements in the collection.
     */
    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * Gets a value indicating whether the collection is read-only.
     *
     * @return true if this collection is read-only; otherwise, false.
     */
    @Override
    public boolean isReadOnly() {
        // Taken from the current list, so it turns true once makeReadOnly has swapped in the
        // read-only view.
        return this.items.isReadOnly();
    }

    /**
     * Gets entry with specified index.
     *
     * @param index the index.
     * @return The IpAddressInfo.
     */
    public IpAddressInfo getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        // The cast runs before the read-only check, so an argument that is not an IpAddressInfo
        // gives ClassCastException in either phase.
        return remove((IpAddressInfo) item);
    }

    @Override
    public void copyToTArray(Object[] output, int index) {
        // The array must have the runtime type IpAddressInfo[] or a subtype. An Object[] that
        // holds IpAddressInfo items still fails this cast.
        copyTo((IpAddressInfo[]) output, index);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((IpAddressInfo) item);
    }

    @Override
    public void addItem(Object item) {
        add((IpAddressInfo) item);
    }
}
