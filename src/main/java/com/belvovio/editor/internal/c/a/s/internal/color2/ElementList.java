/*
 * The typed methods forward straight to the wrapped list. The Object overloads at the end reach
 * the list only through those typed methods, so a check added to a typed method covers both paths.
 * equals requires the same runtime class before comparing contents, and hashCode is the wrapped
 * list's hash.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Wraps a list of CopyableObject and also exposes it through the Object-typed IGenericList
 * methods. Element order counts for equality.
 */
public class ElementList implements IGenericList {

    /**
     * This field is assigned only in the constructor, so it is never null afterwards.
     */
    private List<CopyableObject> items;

    public ElementList() {
        items = new List<CopyableObject>();
    }

    public final int indexOf(CopyableObject item) {
        return items.indexOf(item);
    }

    /**
     * Inserting shifts later items up by one index. Which index values are accepted is decided by
     * the wrapped List.
     */
    public final void insert(int index, CopyableObject item) {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    public final CopyableObject itemAt(int index) {
        return items.get_Item(index);
    }

    /**
     * The Object-typed overloads further down all cast to CopyableObject, so passing any other
     * type throws ClassCastException.
     */
    public final void setItemAt(int index, CopyableObject value) {
        items.set_Item(index, value);
    }

    public final void append(CopyableObject item) {
        items.addItem(item);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    public final boolean contains(CopyableObject item) {
        return items.containsItem(item);
    }

    public final void copyTo(CopyableObject[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(CopyableObject item) {
        return items.removeItem(item);
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final boolean isReadOnly() {
        // This is always false because every mutating method here changes the wrapped list.
        return false;
    }

    @Override
    public final IGenericEnumerator<CopyableObject> iterator() {
        return items.iterator();
    }

    /**
     * Pairs are compared in index order with equals on this list's item, so a null item here
     * throws NullPointerException. The same items in another order are unequal.
     */
    protected final boolean contentsEqual(ElementList other) {
        if (other == null) {
            return false;
        }

        if (this.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < this.size(); i++) {
            if (!itemAt(i).equals(other.itemAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The classes must match exactly, so a subclass instance never equals an ElementList, even
        // when it holds the same items.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return contentsEqual((ElementList) obj);
    }

    @Override
    public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public void set_Item(int index, Object value) {
        setItemAt(index, (CopyableObject) value);
    }

    @Override
    public Object get_Item(int index) {
        return itemAt(index);
    }

    @Override
    public void insertItem(int index, Object value) {
        insert(index, (CopyableObject) value);
    }

    @Override
    public int indexOfItem(Object value) {
        // An argument that is not a CopyableObject throws ClassCastException here rather than
        // giving -1. A null passes the cast and reaches the wrapped list.
        return indexOf((CopyableObject) value);
    }

    @Override
    public boolean removeItem(Object value) {
        return remove((CopyableObject) value);
    }

    /**
     * The cast needs an array whose runtime type is CopyableObject[]; an Object[] throws
     * ClassCastException even when it holds only CopyableObject items.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((CopyableObject[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object value) {
        // The same cast rule applies, so a value of another type throws instead of giving false.
        return contains((CopyableObject) value);
    }

    @Override
    public void addItem(Object value) {
        append((CopyableObject) value);
    }
}
