/*
 * A small list-backed map from string names to int values, where names are compared after
 * StringUtil.normalize. Lookups scan the entries in insertion order and return the first match, so
 * each lookup is linear in the number of entries. It also exposes the entries through the
 * collection-view interface, delegating iteration, copying and synchronization to the backing
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollection2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class NameValueMap implements ICollectionView {

    //#region Nested type: Entry

    private static class Entry {
        private final String name;
        private int value;
        /**
         * -1 marks the hash as not computed yet; a name whose normalized hash is itself -1 is
         * simply recomputed on each call.
         */
        private int cachedHash = -1;

        public Entry(String name, int value) {
            this.setValue(value);
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Two names match when their normalized strings have equal hash codes, so the characters
         * themselves are not compared.
         */
        public boolean matches(String name) {
            return this.hashCode() == StringUtil.normalize(name).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            Entry other = TypeHelper.castTo(o, Entry.class);
            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }
            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }

            // Equality follows the same rule as matches: entries with the same normalized-name
            // hash are equal, whatever their values.
            return this.hashCode() == (other.hashCode());
        }

        @Override
        public int hashCode() {
            if (cachedHash == -1) {
                cachedHash = StringUtil.normalize(this.getName()).hashCode();
            }
            return cachedHash;
        }
    }

    //#endregion

    private GenericList<Entry> entries = new GenericList<Entry>();

    /**
     * put always appends, even when the name is present; the older entry stays first, so getValue
     * keeps returning the old value, while setValue updates in place.
     */
    public void put(String name, int value) {
        addEntry(new Entry(name, value));
    }

    public void remove(String name) {
        Entry entry = findEntry(name);
        if (entry != null) {
            entries.removeItem(entry);
        }
    }

    public boolean containsKey(String name) {
        return findEntry(name) != null;
    }

    private void addEntry(Entry entry) {
        this.entries.addItem(entry);
    }

    /**
     * Updates the first matching entry or appends a new one, so repeated calls with one name keep
     * a single entry.
     */
    private void upsert(String name, int value) {
        Entry entry = this.findEntry(name);
        if (entry == null) {
            put(name, value);
        } else {
            entry.setValue(value);
        }
    }

    private Entry findEntry(String name) {
        Iterator<Entry> iterator = entries.iterator();
        try {
            Entry entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                if (entry.matches(name)) {
                    return entry;
                }
            }
            return null;
        } finally {
            // The iterator is disposed on every exit path, including the early return when a match
            // is found.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public int getValue(String name) {
        Entry entry = findEntry(name);
        // An absent name reads as 0, so a missing entry cannot be told apart from one storing 0;
        // containsKey tells them apart.
        return entry != null ? entry.getValue() : 0;
    }

    public void setValue(String name, int value) {
        this.upsert(name, value);
    }

    @Override
    public ElementIterator iterator() {
        return entries.iterator();
    }

    @Override
    public void copyTo(Array2 array, int index) {
        ((ICollection2) entries).copyTo(array, index);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Object getSyncRoot() {
        return ((ICollection2) entries).getSyncRoot();
    }


    @Override
    public boolean isSynchronized() {
        return ((ICollection2) entries).isSynchronized();
    }
}
