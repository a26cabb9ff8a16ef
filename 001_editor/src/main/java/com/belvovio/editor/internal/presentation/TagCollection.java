/*
 * Name-value tag store backed by a SortedList keyed by normalized names. Every name-based method
 * rejects a null name with ArgumentNullException and passes the name through
 * StringHelper.normalizeName before touching the list, so names that normalize alike refer to the
 * same entry. Index-based methods use the list's positions directly, with no normalization.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Collection of value-name pairs.
 */

public final class TagCollection implements ITagCollection {
    /**
     * Keys are the normalized names; values may be null, since no method here checks them.
     */
    private final SortedList<String, String> tags = new SortedList<String, String>();

    TagCollection() {
    }

    final SortedList<String, String> getTags() {
        return tags;
    }

    @Override
    public final int size() {
        return getTags().size();
    }

    @Override
    public final int add(String name, String value) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        // An existing key gets its value replaced rather than a second entry, so add creates no
        // duplicates.
        if (getTags().containsKey(key)) {
            getTags().set_Item(key, value);
        } else {
            getTags().addItem(key, value);
        }
        // The index is looked up after the change, so it gives the entry's position with the key
        // in place, not a count.
        return getTags().indexOfKey(key);
    }

    @Override
    public final void remove(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        getTags().removeItemByKey(key);
    }

    @Override
    public final int indexOfName(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        return getTags().indexOfKey(key);
    }

    @Override
    public final boolean contains(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        return getTags().containsKey(key);
    }

    @Override
    public final void removeAt(int index) {
        // Takes a raw position, e.g. one from indexOfName; name normalization does not apply here.
        getTags().removeAt(index);
    }

    @Override
    public final void clear() {
        getTags().clear();
    }

    @Override
    public final String getValueByIndex(int index) {
        return getTags().getValues().get_Item(index);
    }

    @Override
    public final String getNameByIndex(int index) {
        return getTags().getKeys().get_Item(index);
    }

    @Override
    public final String[] getNamesOfTags() {
        // Builds a new array sized to the key count and copies the keys in from index 0, so
        // changing the array leaves the collection as it was.
        final String[] namesOfTags = new String[getTags().getKeys().size()];
        getTags().getKeys().copyToTArray(namesOfTags, 0);
        return namesOfTags;
    }

    @Override
    public final String get_Item(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        // A one-element array serves as the out parameter for tryGetValue; left at null, it makes
        // a missing name return null.
        final String[] result = new String[]{null};
        getTags().tryGetValue(key, result);
        return result[0];
    }

    @Override
    public final void set_Item(String name, String value) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        final String key = StringHelper.normalizeName(name);
        getTags().set_Item(key, value);
    }

    @Override
    public final void copyTo(ArrayHelper2 array, int index) {
        getTags().copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // Reports no synchronization, while getSyncRoot offers the collection itself as the lock
        // object.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iterator() {
        return getTags().iterator();
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<String, String>> iteratorJava() {
        return getTags().iteratorJava();
    }
}
