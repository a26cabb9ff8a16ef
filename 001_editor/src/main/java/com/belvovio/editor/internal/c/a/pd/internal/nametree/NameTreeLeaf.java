/*
 * Stores one name-tree leaf as a flat PDF array of alternating keys and values; insert and
 * insertOrReplace keep the keys in ascending order. Keys are converted to and from PDF objects
 * through the owning node, and every lookup is a linear scan.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nametree;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Sorted key/value pairs stored one after another in a PDF array.
 */
class NameTreeLeaf<T extends Comparable> {
    /**
     * Provides the fromObject and toObject conversions between keys and PDF objects.
     */
    private NameTreeNode<T> owner;
    private PdfArray2 items;

    public NameTreeLeaf(NameTreeNode<T> owner, PdfArray2 items) {
        this.items = items;
        this.owner = owner;
    }


    PdfObject getValueAt(int key) {
        // Entry i occupies array slot 2i for its key and slot 2i+1 for its value, so entry 2 has
        // its value in slot 5.
        return items.getItem(key * 2 + 1);
    }

    T getKeyAt(int key) {
        return owner.fromObject(items.getItem(key * 2));
    }

    /**
     * Gets the count of elements in the leaf.
     */
    public int size() {
        // Integer division means a trailing key without a value is not counted.
        return items.size() / 2;
    }

    /**
     * Linear scan that returns the first equal key, or -1 when the key is absent.
     */
    private int indexOfKey(T key) {
        for (int i = 0; i < size(); i++) {
            if (key.compareTo(TypeHelper.box(getKeyAt(i))) == 0) {
                return i;
            }
        }
        return -1;
    }

    public PdfObject getValue(T key) {
        int actualIndex = indexOfKey(key);
        if (actualIndex != -1) {
            return getValueAt(actualIndex);
        }

        return null;
    }

    /**
     * Removes the record with corresponding key.
     *
     * @param key The key.
     */
    public boolean remove(T key) {
        int actualIndex = indexOfKey(key);
        if (actualIndex != -1) {
            EngineImageRef keyRef = items.getItem(actualIndex * 2).asReference();
            // Both removals use the same slot because removing the key shifts the value down into
            // it.
            items.removeAt(actualIndex * 2);
            EngineImageRef valueRef = items.getItem(actualIndex * 2).asReference();
            items.removeAt(actualIndex * 2);

            // Any non-null reference among the removed items is then unregistered from the array's
            // registry.
            if (keyRef != null) {
                items.getRegistry().unregister(keyRef);
            }
            if (valueRef != null) {
                items.getRegistry().unregister(valueRef);
            }

            return true;
        }

        return false;
    }

    /**
     * Inserts a record with specified key and value.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void insert(T key, PdfObject value) {
        int actualIndex;
        // Stops at the first key that is not less than the new key, so a duplicate is placed in
        // front of the existing equal key.
        for (actualIndex = 0; actualIndex < size() &&
                getKeyAt(actualIndex).compareTo(TypeHelper.box(key))
                        < 0; actualIndex++) {
        }

        if (actualIndex < size()) {
            // The value is inserted first and the key in front of it. With keys [a, c] and key b,
            // index 1 gives [a, va, b, vb, c, vc].
            items.insert(value, actualIndex * 2);
            items.insert(owner.toObject(key), actualIndex * 2);
        } else {
            items.add(owner.toObject(key));
            items.add(value);
        }
    }

    public void insertOrReplace(T key, PdfObject value) {
        int actualIndex;
        for (actualIndex = 0; actualIndex < size()
                && getKeyAt(actualIndex).compareTo(TypeHelper.box(key)) < 0;
                 actualIndex++) {
        }

        if (actualIndex < size()) {
            // An equal key keeps its slot and only its value is replaced, so no duplicate is
            // created.
            if (getKeyAt(actualIndex).compareTo(TypeHelper.box(key)) == 0) {
                items.setItem(actualIndex * 2 + 1, value);
            } else {
                items.insert(value, actualIndex * 2);
                items.insert(owner.toObject(key), actualIndex * 2);
            }

        } else {
            items.add(owner.toObject(key));
            items.add(value);
        }
    }
}
