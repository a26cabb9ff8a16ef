package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Collection2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

/**
 * A read-only collection of ColorModel2 entries.
 */
public class ReadOnlyEntryCollection implements Collection2, Iterable<ColorModel2> {

    /**
     * Starts empty. Because isReadOnly is always true, no method in this class can add to it.
     */
    private ObjectList<ColorModel2> items = new ObjectList<ColorModel2>();

    public ReadOnlyEntryCollection() {
    }

    /**
     * Adds an item to the collection.
     */
    public void add(ColorModel2 item) {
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
    public boolean contains(ColorModel2 item) {
        // Read methods never check the read-only flag.
        return items.containsItem(item);
    }

    /**
     * Copies elements to an array starting at a specific index in the array.
     *
     * @param output The output.
     * @param index  The index for which need to copy.
     */
    public void copyTo(ColorModel2[] output, int index) {
        items.copyToTArray(output, index);
    }

    /**
     * Gets an iterator over the collection.
     *
     * @return The iterator over the entries of the collection.
     */
    @Override
    public Iterator2<ColorModel2> iterator() {
        return items.iterator();
    }

    /**
     * Removes or deletes the specified item from collection.
     *
     * @param item The item to remove from collection.
     * @return true if the specified item is removed; otherwise, false.
     */
    public boolean remove(ColorModel2 item) {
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
     * Gets a value that indicates whether the collection is read-only.
     *
     * @return true in all cases.
     */
    @Override
    public boolean isReadOnly() {
        // Fixed at true. Unlike ReadOnlyAddressCollection, this class has no writable phase.
        return true;
    }

    /**
     * Gets the entry corresponding to the specified index.
     *
     * @param index The index for which need to return item.
     * @return The entry corresponding to the specified index.
     */
    public ColorModel2 getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    public boolean removeItem(Object item) {
        // The cast runs before the read-only check, so an argument that is not a ColorModel2 gives
        // ClassCastException instead of NotSupportedException.
        return remove((ColorModel2) item);
    }

    @Override
    public void copyToTArray(Object[] output, int index) {
        // The array must have the runtime type ColorModel2[] or a subtype. An Object[] that holds
        // ColorModel2 items still fails this cast.
        copyTo((ColorModel2[]) output, index);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((ColorModel2) item);
    }

    @Override
    public void addItem(Object item) {
        add((ColorModel2) item);
    }
}
