/*
 * Presents a window of a caller-owned array, starting at offset, as a list whose length is count.
 * addItem and the indexed getter and setter add offset to the index and write straight into that
 * array, so the list stores nothing of its own. Capacity is bounded by the array length, and clear
 * resets count without touching any slot. Searching, removal, insertion and copying throw
 * NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.s.internal.arrays2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class ArraySegmentList<T> implements IGenericList<T> {

    private final T[] items;
    private final int offset;
    private int count;

    public ArraySegmentList(T[] items, int offset, int count) {
        this.items = items;
        this.offset = offset;
        setCount(count);
    }

    @Override
    public int size() {
        return count;
    }

    public final int getCount() {
        return count;

    }

    private void setCount(int count) {
        this.count = count;
    }

    @Override
    public final IGenericEnumerator<T> iterator() {

        // The enumerator is given the whole array and count, not offset, so it reads from index 0
        // of the array.
        return new ArrayEnumerator<T>(items, getCount());
    }

    @Override
    public final void addItem(T item) {

        // Appends at offset plus count: with offset 4 and count 2 it writes items[6] and count
        // becomes 3. Past the array end this throws ArrayIndexOutOfBoundsException before count
        // changes.
        items[offset + getCount()] = item;
        setCount(getCount() + 1);
    }

    @Override
    public final void clear() {

        setCount(0);
    }

    @Override
    public final boolean containsItem(T item) {
        throw new NotImplementedException();
    }

    @Override
    public final void copyToTArray(T[] arr, int arrayIndex) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean removeItem(T item) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final int indexOfItem(T item) {
        throw new NotImplementedException();
    }

    @Override
    public final void insertItem(int index, T item) {
        throw new NotImplementedException();
    }

    @Override
    public final void removeAt(int index) {
        throw new NotImplementedException();
    }

    @Override
    public final T get_Item(int index) {
        // The index is not checked against count, so any slot of the array that lies after offset
        // can be read or written.
        return items[offset + index];
    }

    @Override
    public final void set_Item(int index, T value) {
        items[offset + index] = value;
    }
}
