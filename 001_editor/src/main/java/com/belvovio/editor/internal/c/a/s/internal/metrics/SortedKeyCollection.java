/*
 * Holds font table entries as a set ordered and deduplicated by name and then scope, both compared
 * with the string comparer given at construction. Entries arrive through put, which addItem also
 * reaches. put stores an entry when no equal one exists, or when the stored one is a placeholder.
 * Iteration walks the stored keys in comparer order.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.font.FontTableEntry;

import java.util.Comparator;

public class SortedKeyCollection implements IGenericCollection<FontTableEntry> {
    /**
     * Compares names first and uses scope only to break ties, so two entries with equal name and
     * equal scope count as the same key.
     */
    private static class KeyComparer implements Comparator<FontTableEntry> {
        private final Comparator<String> stringComparer;

        public KeyComparer(Comparator<String> stringComparer) {
            this.stringComparer = stringComparer;
        }

        public final int compareEntries(FontTableEntry x, FontTableEntry y) {
            int r = stringComparer.compare(x.getName(), y.getName());
            return r != 0 ? r : stringComparer.compare(x.getScope(), y.getScope());
        }

        @Override
        public int compare(FontTableEntry x, FontTableEntry y) {
            return compareEntries(x, y);
        }
    }

    /**
     * Each entry is stored as both key and value, so lookups by an entry return the stored entry
     * with the same name and scope.
     */
    private final SortedDictionary<FontTableEntry, FontTableEntry> map;

    public SortedKeyCollection(Comparator<String> stringComparer) {
        KeyComparer comparer = new KeyComparer(stringComparer);
        map = new SortedDictionary<FontTableEntry, FontTableEntry>(comparer);
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    /**
     * Once a non-placeholder entry is stored for a name and scope, every later put with that name
     * and scope is ignored.
     */
    public final void put(FontTableEntry item) {
        // One-element array that tryGetValue fills as an out-parameter.
        FontTableEntry[] value = new FontTableEntry[]{ null };
        // Replace only missing entries or placeholders.
        boolean overwrite = !(map.tryGetValue(item, value)) || value[0].isPlaceholder();
        FontTableEntry existingEntry = value[0];

        if (overwrite) {
            map.set_Item(item, item);
        }
    }

    @Override
    public final void clear() {
        throw new NotImplementedException();
    }

    public final boolean containsEntry(FontTableEntry item) {
        throw new NotImplementedException();
    }

    public final void copyEntriesTo(FontTableEntry[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    public final boolean removeEntry(FontTableEntry item) {
        throw new NotImplementedException();
    }

    @Override
    public final int size() {
        // Counts distinct name and scope pairs, not the number of put calls.
        return map.size();
    }

    @Override
    public final IGenericEnumerator<FontTableEntry> iterator() {
        // Yields keys in name-then-scope order as defined by KeyComparer.
        return map.getKeys().iterator();
    }

    @Override
    public boolean removeItem(FontTableEntry item) {
        return removeEntry(item);
    }

    @Override
    public void copyToTArray(FontTableEntry[] array, int arrayIndex) {
        copyEntriesTo(array, arrayIndex);
    }

    @Override
    public boolean containsItem(FontTableEntry item) {
        return containsEntry(item);
    }

    @Override
    public void addItem(FontTableEntry item) {
        // Goes through put, so a duplicate is dropped without an exception instead of being added
        // twice.
        put(item);
    }
}
