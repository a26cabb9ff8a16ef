/*
 * Wraps a PropertyCollection of style declarations keyed by name, with each name also carrying an
 * integer flag value. Every mutator except remove's leading checks first calls ensureWritable.
 * After snapshot has marked the storage read-only and wrapped it in a StyleProperties4, later
 * edits therefore go to the object returned by copy() instead of the snapshotted storage. The add
 * variants differ in how they treat an existing entry: addIfAbsent keeps it, addOrReplace
 * overwrites it and clears its flags, and mergeAll takes importance into account.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

final class NamedStyleList implements Iterable<StyleDeclaration> {
    /**
     * Replaced, not modified in place, whenever it is read-only at the time of a write.
     */
    private PropertyCollection entries;

    NamedStyleList() {
        entries = new PropertyCollection();
    }

    /**
     * Starts from the storage object of the given properties. If that storage is read-only, the
     * first write swaps in a copy.
     */
    NamedStyleList(StyleProperties4 properties) {
        entries = properties.getStorage();
    }

    @Override
    public final Iterator<StyleDeclaration> iterator() {
        return entries.iterator();
    }

    final void add(StyleDeclaration string) {
        ensureWritable();
        entries.add(string);
    }

    final void addAll(Iterable<StyleDeclaration> collection) {
        ensureWritable();
        entries.addAll(collection);
    }

    final void addIfNotNull(StyleDeclaration string) {
        if (string != null) {
            ensureWritable();
            entries.add(string);
        }
    }

    /**
     * Skips null and names that are already present. The lookup runs before ensureWritable, so a
     * rejected declaration never triggers a copy.
     */
    final void addIfAbsent(StyleDeclaration nullable) {
        if (nullable != null && entries.get(nullable.getName()) == null) {
            ensureWritable();
            entries.add(nullable);
        }
    }

    /**
     * Overwrites any entry with the same name and resets its flags to 0, which drops a used mark
     * or index set earlier.
     */
    final void addOrReplace(StyleDeclaration string) {
        ensureWritable();
        entries.put(string.getName(), string);
        entries.setFlags(string.getName(), 0);
    }

    final void addOrReplaceAll(Iterable<StyleDeclaration> collection) {
        ensureWritable();

        for (StyleDeclaration declaration : collection) {
            entries.put(declaration.getName(), declaration);
            entries.setFlags(declaration.getName(), 0);
        }
    }

    /**
     * Example: if 'color' is stored as important and an incoming 'color' is not important, the put
     * is skipped but the flags for 'color' are still reset to 0. An important incoming declaration
     * always replaces the stored one.
     */
    final void mergeAll(Iterable<StyleDeclaration> collection) {
        ensureWritable();

        for (StyleDeclaration incoming : collection) {
            // An important declaration already present is only replaced by another important one.
            boolean allowWrite = incoming.isImportant();
            if (!allowWrite) {
                StyleDeclaration current = entries.get(incoming.getName());
                allowWrite = current == null || !current.isImportant();
            }

            if (allowWrite) {
                entries.put(incoming.getName(), incoming);
            }

            entries.setFlags(incoming.getName(), 0);
        }
    }

    final void put(StyleDeclaration decoration) {
        ensureWritable();
        entries.put(decoration.getName(), decoration);
    }

    final void remove(String name) {
        StringUtils.isBlank(name);
        StringFormatter.areEqual(name, StringFormatter.normalize(name));
        ensureWritable();
        entries.remove(name);
    }

    final void markAsUsed(String string) {
        ensureWritable();
        entries.addFlag(string, 1, true);
    }

    /**
     * Returns the raw flag value. markAsUsed, setIndex, setIndexFrom and the replace and merge
     * methods all write this same slot.
     */
    final int indexOf(String string) {
        return entries.getFlags(string);
    }

    final void setIndex(String name, int index) {
        ensureWritable();
        entries.setFlags(name, index);
    }

    /**
     * Copies the priority that the given properties hold for this name into the entry's flags.
     */
    final void setIndexFrom(String name, StyleProperties4 properties) {
        ensureWritable();
        entries.setFlags(name, properties.getPriority(name));
    }

    /**
     * An empty list returns the shared StyleProperties4.empty and leaves the storage writable.
     * Otherwise the storage is marked read-only, so any further edit to this list works on a copy.
     */
    final StyleProperties4 snapshot() {
        if (entries.getCount() != 0) {
            entries.makeReadOnly();
            return new StyleProperties4(entries);
        }
        return StyleProperties4.empty;
    }

    private void ensureWritable() {
        if (entries.isReadOnly()) {
            entries = entries.copy();
        }

    }

    final int getCount() {
        return entries.getCount();
    }

    final StyleDeclaration find(String key) {
        return entries.get(key);
    }
}
