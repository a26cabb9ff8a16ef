package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Comparator;

/**
 * A growable list of objects (the ArrayList of the imaging collections): add returns the index of
 * the new item, and copyTo (also called insert(array, index)) copies all items into an array.
 */
public class GlyphList implements Iterable {
    private final List<Object> items;

    public GlyphList() {
        items = new List<Object>();
    }

    public GlyphList(int capacity) {
        items = new List<Object>(capacity);
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public void set(int index, Object value) {
        items.set(index, value);
    }

    /**
     * @return the index at which the item was added
     */
    public int add(Object value) {
        items.add(value);
        return items.size() - 1;
    }

    public void insert(int index, Object value) {
        items.add(index, value);
    }

    /**
     * Removes the first occurrence of the value; nothing happens when it is not there.
     */
    public void remove(Object value) {
        items.remove(value);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public int indexOf(Object value) {
        return items.indexOf(value);
    }

    public void sort(Comparator comparer) {
        items.sort(comparer);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    /**
     * A shallow copy: the new list holds the same items.
     */
    public Object copy() {
        GlyphList result = new GlyphList(items.size());
        result.items.addAll(items);
        return result;
    }

    /**
     * Copies all the items into array (an Array2 or a Java array), from arrayIndex on.
     */
    public void copyTo(Object array, int arrayIndex) {
        if (array instanceof Array2) {
            for (int i = 0; i < items.size(); i++) {
                ((Array2) array).setValue(arrayIndex + i, items.get(i));
            }
        } else {
            System.arraycopy(items.toArray(), 0, array, arrayIndex, items.size());
        }
    }

    /**
     * Same as copyTo(array, arrayIndex).
     */
    public void insert(Object array, int arrayIndex) {
        copyTo(array, arrayIndex);
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public Object syncRoot() {
        return this;
    }

    public Object getSyncRoot() {
        return syncRoot();
    }

    @Override
    public Enumerator iterator() {
        return items.iterator();
    }
}
