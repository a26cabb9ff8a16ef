/*
 * Maps names to int values in a list searched linearly. A name matches an entry when the hash code
 * of its normalized form equals the hash cached in that entry. addEntry always appends, so
 * duplicates can exist and lookups see the first one. setValue updates that first match or appends
 * a new entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class NamedIntTable {
    private List<NamedIntTable.Entry> entries = new List<NamedIntTable.Entry>();

    public final void addEntry(String name, int value) {
        appendEntry(new NamedIntTable.Entry(name, value));
    }

    public final boolean containsKey(String name) {
        return findEntry(name) != null;
    }

    private void appendEntry(NamedIntTable.Entry entry) {
        entries.addItem(entry);
    }

    private void putValue(String name, int value) {
        NamedIntTable.Entry entry = findEntry(name);
        if (entry == null) {
            addEntry(name, value);
        } else {
            entry.setValue(value);
        }
    }

    private NamedIntTable.Entry findEntry(String name) {
        // The iterator is disposed in the finally block when it implements IDisposable, including
        // on the early return.
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                NamedIntTable.Entry entry = (NamedIntTable.Entry) iterator.next();
                if (entry.matches(name)) {
                    return entry;
                }
            }
            return null;
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The name must be present: findEntry returns null for an unknown name, and this call then
     * throws NullPointerException.
     */
    public final int getValue(String name) {
        return findEntry(name).getValue();
    }

    public final void setValue(String name, int value) {
        putValue(name, value);
    }

    private static class Entry {
        private int value;
        private final String key;
        /**
         * -1 marks a hash not yet computed. The constructor fills it at once, so hashCode
         * recomputes only when the normalized key's hash is itself -1.
         */
        private int hash = -1;

        public Entry(String key, int value) {
            this.value = value;
            this.key = key;
            this.hash = StringHelper.normalize(key).hashCode();
        }

        public final String getKey() {
            return key;
        }

        public final int getValue() {
            return value;
        }

        public final void setValue(int value) {
            this.value = value;
        }

        public final boolean matches(String key) {
            // Names that normalize to the same string match, so lookups treat them as one key.
            return this.hashCode() == StringHelper.normalize(key).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            NamedIntTable.Entry other = TypeHelper.asType(obj, NamedIntTable.Entry.class);
            if (ObjectHelper.areSame(null, other)) {
                return false;
            }
            if (ObjectHelper.areSame(this, other)) {
                return true;
            }
            // Equality uses the same normalized-key hash as matches.
            return this.hashCode() == other.hashCode();
        }

        @Override
        public int hashCode() {
            if (this.hash == -1) {
                this.hash = StringHelper.normalize(this.getKey()).hashCode();
            }
            return this.hash;
        }
    }
}
