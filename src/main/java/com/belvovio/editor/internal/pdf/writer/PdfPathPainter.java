/*
 * Keeps an ordered list of name/integer entries and exposes it as an ICollection2. Lookups scan
 * the list through findEntry, which compares the hash codes of the StringHelper-normalized names,
 * so names that normalize alike address the same entry. getValue returns 1 for an absent name,
 * setValue updates an existing entry or appends a new one, and the collection members delegate to
 * the backing list.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Collection of named integer values; a missing name reads as 1.
 */
public class PdfPathPainter implements ICollection2<Object> {
    private final List<NamedEntry> entries;

    public PdfPathPainter() {
        this.entries =new List<NamedEntry>();
    }

    /**
     * Appends without checking for an existing name; a duplicate is shadowed in lookups by the
     * earlier entry.
     */
    public void addEntry(String name, int value) {
            NamedEntry item = new NamedEntry(name, value);
            this.addItem(item);

    }

    /**
     * Removes only the first matching entry; an absent name is ignored.
     */
    public void removeEntry(String name) {
        NamedEntry item = this.findEntry(name);
        if (item != null)
            entries.removeItem(item);

    }

    public boolean containsEntry(String name) {
        return this.findEntry(name) != null;
    }

    private void addItem(NamedEntry item) {
        entries.addItem(item);
    }

    private void upsert(String name, int value) {
        NamedEntry item = this.findEntry(name);
        if (item == null)
            this.addEntry(name, value);
        else
            item.setValue(value);
    }

    private NamedEntry findEntry(String name) {
        NamedEntry entry;
        Iterator iterator = entries.iterator();
        // The finally block disposes the iterator even when the method returns early from inside
        // the loop.
        try {
            while (iterator.hasNext()) {
                entry = (NamedEntry) iterator.next();
                if (entry.matches(name)) return entry;
            }
        } finally {
            if (iterator instanceof IDisposable) {
               IDisposable disposable = (IDisposable) iterator;
                disposable.dispose();
            }
        }

        return null;
    }

    public int getValue(String name) {
        NamedEntry item = this.findEntry(name);
        // Example: getValue("X") with no matching entry yields 1, not 0.
        return item != null ? item.getValue() : 1;
    }

    public void setValue(String name, int value) {
            upsert(name, value);
    }

    @Override
    @ExplicitInterface
    public IEnumerator2 iterator() {
        return this.entries.iterator();
    }

    @Override
    @ExplicitInterface
    public void copyTo(Array2 array, int index) {
        // Copies every entry, in list order, into array starting at position index.
        Array2.copy(Array2.wrap(entries.toArray()), 0, array, index, entries.size());
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    @ExplicitInterface
    public Object getSyncRoot() {
        return entries.getSyncRoot();
    }

    @Override
    @ExplicitInterface
    public boolean isSynchronized() {
        return entries.isSynchronized();
    }

    private static class NamedEntry {


        public NamedEntry(String name, int value) {
            this.value=value;
            this.name=name;
        }

        private final String name;
        private int value;
        /**
         * -1 marks the hash as not yet computed; because name is final, the cached value stays
         * valid once set.
         */
        private int cachedHash=-1;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value=value;
        }

        // names are compared by the hash code of their normalized form
        public boolean matches(String name) {
            String nameHash = StringHelper.normalize(name);
            return this.hashCode() == nameHash.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof NamedEntry))
                return false;
            // Equality follows the cached normalized-name hash, the same test that matches() uses.
            return hashCode() == obj.hashCode();
        }

        @Override
        public int hashCode() {
            if (cachedHash==-1) {
                cachedHash= StringHelper.normalize(name).hashCode();
            }
                return cachedHash;
        }

    }
}
