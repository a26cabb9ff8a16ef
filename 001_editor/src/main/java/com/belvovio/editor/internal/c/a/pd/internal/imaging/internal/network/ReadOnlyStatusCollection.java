package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Collection2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

/**
 * A read-only collection of StatusInfo items.
 */
public class ReadOnlyStatusCollection implements Collection2, Iterable<StatusInfo> {
    private ObjectList<StatusInfo> items;

    /**
     * The list starts empty, and because isReadOnly is always true, no method here can fill it.
     */
    public ReadOnlyStatusCollection() {
        this.items = new ObjectList<StatusInfo>();
    }

    /**
     * Adds an item to the collection.
     */
    public void add(StatusInfo item) {
        // isReadOnly always returns true, so add, clear and remove always throw
        // NotSupportedException.
        if (this.isReadOnly())
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("The collection is read-only.");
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
     * @param item The specified item.
     * @return true if the specified item is in the collection; otherwise, false.
     */
    public boolean contains(StatusInfo item) {
        return items.containsItem(item);
    }

    /**
     * Copies elements to an array starting at a specific index in the array.
     *
     * @param output The output.
     * @param index  The index for which need to copy.
     */
    public void copyTo(StatusInfo[] output, int index) {
        items.copyToTArray(output, index);
    }

    /**
     * Returns an iterator over the collection.
     *
     * @return An iterator that can be used to iterate through the collection.
     */
    @Override
    public Iterator2<StatusInfo> iterator() {
        return items.iterator();
    }

    /**
     * Removes or deletes the specified item from collection.
     *
     * @param item The item to remove from collection.
     * @return true if the specified item is removed; otherwise, false.
     */
    public boolean remove(StatusInfo item) {
        if (isReadOnly())
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("The collection is read-only.");
        return items.removeItem(item);
    }

    /**
     * Gets the number of elements contained in the collection.
     *
     * @return The number of elements in the collection.
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Gets a value indicating whether the collection is read-only.
     *
     * @return true in all cases.
     */
    @Override
    public boolean isReadOnly() {
        // Fixed at true, so the collection has no writable phase.
        return true;
    }

    /**
     * Gets entry with specified index.
     *
     * @param index the index.
     * @return The StatusInfo.
     */
    public StatusInfo getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        // The cast runs before the read-only check, so an argument that is not a StatusInfo gives
        // ClassCastException instead of NotSupportedException.
        return remove((StatusInfo) item);
    }

    @Override
    public void copyToTArray(Object[] output, int index) {
        // The array must have the runtime type StatusInfo[] or a subtype. An Object[] that holds
        // StatusInfo items still fails this cast.
        copyTo((StatusInfo[]) output, index);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((StatusInfo) item);
    }

    @Override
    public void addItem(Object item) {
        add((StatusInfo) item);
    }
}
