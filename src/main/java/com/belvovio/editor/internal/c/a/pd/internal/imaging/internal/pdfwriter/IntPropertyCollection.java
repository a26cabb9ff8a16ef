/*
 * Stores named integer values in a list of entries searched one by one, and matches names by the
 * hash of their normalized form. add always appends, while set updates the first matching entry or
 * appends when none matches. remove drops only the first match. The collection interface methods
 * hand out the Entry objects themselves for iteration and copying.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class IntPropertyCollection implements ICollection2<Object> {
    private final ObjectList<Entry> entries = new ObjectList<Entry>();


    /**
     * Appends without looking for an existing name, so duplicates can coexist, and lookups then
     * find only the first of them.
     */
    public void add(String name, int value) {
        this.addEntry(new IntPropertyCollection.Entry(name, value));
    }

    public void remove(String name) {
        IntPropertyCollection.Entry entry = this.findEntry(name);
        if (entry != null) {
            this.entries.removeItem(entry);
        }

    }

    public boolean contains(String name) {
        return this.findEntry(name) != null;
    }

    private void addEntry(IntPropertyCollection.Entry entry) {
        this.entries.addItem(entry);
    }

    private void addOrUpdate(String name, int value) {
        IntPropertyCollection.Entry entry = this.findEntry(name);
        if (entry == null) {
            this.add(name, value);
        } else {
            entry.setValue(value);
        }

    }

    /**
     * Returns the first entry whose name matches, or null; the finally block disposes the iterator
     * when it is Disposable, whether or not a match was found.
     */
    private IntPropertyCollection.Entry findEntry(String name) {
        Iterator iterator = this.entries.iterator();

        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                IntPropertyCollection.Entry entry = (IntPropertyCollection.Entry) iterator.next();
                if (entry.matches(name)) {
                    return entry;
                }
            } while (true);
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    public int getValue(String key) {
        IntPropertyCollection.Entry entry = this.findEntry(key);
        if (entry != null) {
            return entry.getValue();
        }
        // A missing key yields 1 rather than an error, so a stored 1 cannot be told apart from an
        // absent key.
        return 1;
    }


    public void set(String key, int value) {
        this.addOrUpdate(key, value);
    }

    @Override
    @CollectionMarker
    public Enumerator iterator() {
        // Iterates the private Entry objects themselves, not names or values.
        return this.entries.iterator();
    }

    @Override
    @CollectionMarker
    public void copyTo(Array2 array, int index) {
        // Copies every entry into the target starting at index, so the target needs size() free
        // slots from that point.
        Array2.copy(Array2.wrap(this.entries.toArray()), 0, array, index, this.entries.size());
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    @CollectionMarker
    public Object getSyncRoot() {
        return this.entries.getSyncRoot();
    }

    @Override
    @CollectionMarker
    public boolean isSynchronized() {
        return this.entries.isSynchronized();
    }

    private static class Entry {
        private final String name;
        private int value;
        /**
         * -1 marks the hash as not yet computed; hashCode fills it on first use.
         */
        private int cachedHash = -1;

        public Entry(String name, int v) {
            this.value = v;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public int getValue() {
            return this.value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        // Names are compared by the hash of their normalized form.
        public boolean matches(String name) {
            return this.hashCode() == StringUtils.normalize(name).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IntPropertyCollection.Entry)) {
                return false;
            } else {
                // Two entries are equal when their normalized names hash alike, whatever their
                // values.
                return this.hashCode() == obj.hashCode();
            }
        }

        @Override
        public int hashCode() {
            if (this.cachedHash == -1) {
                this.cachedHash = StringUtils.normalize(this.name).hashCode();
            }

            return this.cachedHash;
        }
    }

}
