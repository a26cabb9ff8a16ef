/*
 * Keeps a typed collection's items in one private ArrayList, built by either constructor. Index,
 * add, remove, search, copy and iteration calls pass straight to that list. The collection reports
 * itself as growable, writable and unsynchronized.
 */
package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * System.Collections.CollectionBase: the base of a strongly typed collection. Subclasses keep their
 * items in the inner ArrayList and expose typed accessors; the IList members read and write that list.
 */
public abstract class CollectionBase implements IList {

    /**
     * Final and set in both constructors, so it is never null, and subclass writes through
     * getInnerList are the same state the IList members read.
     */
    private final ArrayList list;

    protected CollectionBase() {
        this.list = new ArrayList();
    }

    protected CollectionBase(int capacity) {
        this.list = new ArrayList(capacity);
    }

    /**
     * Returns the list itself, not a copy.
     */
    protected ArrayList getInnerList() {
        return list;
    }

    public int size() {
        return list.size();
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

    /**
     * isSynchronized reports false, and any caller that locks does so on the inner list's root.
     */
    public Object getSyncRoot() {
        return list.getSyncRoot();
    }

    public Object get_Item(int index) {
        return list.get_Item(index);
    }

    public void set_Item(int index, Object value) {
        list.set_Item(index, value);
    }

    public int addItem(Object value) {
        return list.addItem(value);
    }

    public void removeItem(Object value) {
        list.removeItem(value);
    }

    public void insertItem(int index, Object value) {
        list.insertItem(index, value);
    }

    public void removeAt(int index) {
        list.removeAt(index);
    }

    public void clear() {
        list.clear();
    }

    public boolean contains(Object value) {
        return list.contains(value);
    }

    public int indexOf(Object value) {
        return list.indexOf(value);
    }

    public void copyTo(Array2 array, int index) {
        list.copyTo(array, index);
    }

    /**
     * Iteration uses the inner list's own enumerator.
     */
    public IEnumerator2 iterator() {
        return list.iterator();
    }
}
