package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.MemberAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class representing dictionary of Pdf name-Int32 pairs.
 */
public class NameIntMap {
    /**
     * Entries.
     */
    private GenericList<Entry> entries = new GenericList<Entry>();

    /**
     * Adds the entry.
     *
     * @param name  The name.
     * @param value The value.
     */
    public void addEntry(String name, int value) {
        // Appends without checking for an existing name, so duplicates can exist. Lookups always
        // return the first match.
        this.insertEntry(new Entry(name, value));
    }

    /**
     * Removes the entry.
     *
     * @param name The name.
     */
    public void removeEntry(String name) {
        final Entry entry = this.findEntry(name);
        if (entry != null) {
            // Removes only the first matching entry, and does nothing when the name is absent.
            this.entries.removeItem(entry);
        }
    }

    /**
     * Checks the entry existing.
     *
     * @param name Name.
     * @return <c>true</c> if entry exists; otherwise, <c>false</c>.
     */
    public boolean containsKey(String name) {
        final Entry entry = this.findEntry(name);
        return entry != null;
    }

    /**
     * Inserts pair.
     *
     * @param pair The pair.
     */
    private void insertEntry(Entry pair) {
        this.entries.addItem(pair);
    }

    /**
     * Updates the pair or insert if the pair does not exist.
     *
     * @param name  The name.
     * @param value The value.
     */
    private void upsertValue(String name, int value) {
        // Updates the first matching entry in place, otherwise appends a new one.
        final Entry entry = this.findEntry(name);
        if (entry == null) {
            addEntry(name, value);
        } else {
            entry.setValue(value);
        }
    }

    /**
     * Finds the pair.
     *
     * @param name Name.
     * @return The found pair or null.
     */
    private Entry findEntry(String name) {
        // Linear scan, so lookups cost O(n) in the number of entries.
        for (Entry entry : entries) {
            if (entry.matchesName(name)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Gets int value by name.
     *
     * @param name Name.
     * @return Value associated with current name.
     */
    public int getValue(String name) {
        // An absent name leaves entry null and throws NullPointerException. Check containsKey
        // first.
        final Entry entry = findEntry(name);
        return entry.getValue();
    }

    /**
     * Sets int value with associated name.
     *
     * @param name  Name.
     * @param value Int value to set.
     */
    public void putValue(String name, int value) {
        upsertValue(name, value);
    }

    /**
     * Copies the entries to the specified array.
     *
     * @param array The array.
     * @param index The index.
     */
    @MemberAnnotation
    public void copyTo(Array2 array, int index) {
        // Copies the Entry objects, not name/value pairs, starting at index.
        for (Entry entry : entries) array.setValue(entry, index++);
    }

    /**
     * Gets the count.
     *
     * @return Count value.
     */
    public int getCount() {
        return entries.size();
    }

    private static class Entry {
        /**
         * Value.
         */
        private int value;
        /**
         * Name.
         */
        private final String name;
        /**
         * Hash code of the normalized name.
         */
        private int hash = -1;

        /**
         * Initializes a new instance of the {@link Entry} class.
         *
         * @param name  The name.
         * @param value The value.
         */
        public Entry(String name, int value) {
            this.value = value;
            this.name = name;
            // The normalized name's hash is computed once and never recomputed. name is final, so
            // the hash stays valid.
            hash = StringUtil.normalize(name).hashCode();
        }

        /**
         * Gets the name.
         *
         * @return The name.
         */
        public String getName() {
            return name;
        }

        /**
         * Gets the value.
         *
         * @return The value.
         */
        public int getValue() {
            return value;
        }

        /**
         * Sets the value.
         *
         * @param value The value.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Check the name and pair name equality.
         *
         * @param name The name.
         * @return <c>true</c> if the name and pair name are equal; otherwise, <c>false</c>.
         */
        public boolean matchesName(String name) {
            // Compares hash codes only, so two names whose normalized forms share a hash are
            // treated as the same key.
            return hash == StringUtil.normalize(name).hashCode();
        }

        /**
         * Determines whether the specified object is equal to this instance.
         *
         * @param obj The object to compare with the current object.
         * @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
         */
        @Override
        public boolean equals(Object obj) {
            Entry other = TypeHelper.tryCast(obj, Entry.class);
            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }

            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }

            // Equality uses the same hash as hashCode, which keeps equals and hashCode consistent.
            return hash == other.hashCode();
        }

        /**
         * Returns the hash code of the normalized name.
         *
         * @return The hash code.
         */
        @Override
        public int hashCode() {
            return hash;
        }
    }
}
