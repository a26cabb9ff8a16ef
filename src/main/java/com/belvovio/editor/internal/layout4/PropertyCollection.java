/*
 * An ordered collection of StyleDeclaration entries keyed by name, with a side map of integer
 * flags per name. The flag map is created only when a nonzero flag is first set. Each mutator
 * calls checkWritable, which throws IllegalStateException after makeReadOnly. Name-based methods
 * first check the given name against its normalized form. copy yields a writable collection with
 * its own entry list and flag map.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

final class PropertyCollection implements Iterable<StyleDeclaration> {
    /**
     * Entries in insertion order, looked up by declaration name.
     */
    private ExtensionList<StyleDeclaration> entries;
    /**
     * Flags per name; stays null until setFlags stores a nonzero value.
     */
    private CounterMap attributes;
    private boolean readOnly;

    PropertyCollection() {
        this(new ExtensionList<StyleDeclaration>(), null);
    }

    private PropertyCollection(ExtensionList<StyleDeclaration> entries, CounterMap attributes) {
        this.entries = entries;
        this.attributes = attributes;
    }

    @Override
    public final Iterator<StyleDeclaration> iterator() {
        return this.entries.getValues().iterator();
    }

    final PropertyCollection copy() {
        // The flag map is copied only when it holds entries, so an empty one comes back as null.
        // readOnly is not carried over, so the copy starts writable.
        CounterMap attributesCopy = this.attributes != null && this.attributes.getCount() > 0 ? new CounterMap(this.attributes) : null;
        return new PropertyCollection(new ExtensionList<StyleDeclaration>(this.entries), attributesCopy);
    }

    final void add(StyleDeclaration entry) {
        this.checkWritable();
        this.addInternal(entry);
    }

    final void addAll(Iterable<StyleDeclaration> collection) {
        this.checkWritable();

        for (StyleDeclaration entry : collection) {
            this.addInternal(entry);
        }
    }

    /**
     * Entries are added one by one in array order after a single writability check.
     */
    final void addRange(StyleDeclaration[] array) {
        this.checkWritable();
        StyleDeclaration[] items = array;
        int length = array.length;

        for (int i = 0; i < length; ++i) {
            StyleDeclaration entry = items[i];
            this.addInternal(entry);
        }
    }

    final void remove(String canonicalName) {
        StringUtils.checkNotNull(canonicalName);
        // Validation runs before the writability check, and the name is removed from both the
        // entries and the flag map.
        StringFormatter.checkName(canonicalName, StringFormatter.normalize(canonicalName));
        this.checkWritable();
        this.entries.removeByName(canonicalName);
        if (this.attributes != null) {
            this.attributes.remove(canonicalName);
        }
    }

    final boolean hasFlag(String name, int actionType) {
        // Tests bit 1 of the name's flags only.
        return (this.getFlags(name) & 1) != 0;
    }

    final void addFlag(String name, int flags, boolean isVisible) {
        // Sets bit 1 through setFlags, so it also throws when the collection is read-only.
        this.setFlags(name, this.getFlags(name) | 1);
    }

    final int getFlags(String name) {
        StringUtils.checkNotNull(name);
        StringFormatter.checkName(name, StringFormatter.normalize(name));
        if (this.attributes == null) {
            return 0;
        } else {
            // A missing map or an unknown name reads as 0.
            return this.attributes.containsKey(name) ? this.attributes.get(name) : 0;
        }
    }

    final void setFlags(String name, int flags) {
        StringUtils.checkNotNull(name);
        StringFormatter.checkName(name, StringFormatter.normalize(name));
        this.checkWritable();
        // Storing 0 while no map exists does nothing, which keeps the map null; the map is sized
        // by the current entry count.
        if (flags != 0 || this.attributes != null) {
            this.entries.containsKey(name);
            if (this.attributes == null) {
                this.attributes = new CounterMap(this.entries.getCount());
            }

            this.attributes.set(name, flags);
        }
    }

    final void makeReadOnly() {
        this.readOnly = true;
    }

    final int getCount() {
        return this.entries.getCount();
    }

    final boolean isReadOnly() {
        return this.readOnly;
    }

    final StyleDeclaration get(String canonicalName) {
        StringUtils.checkNotNull(canonicalName);
        StringFormatter.checkName(canonicalName, StringFormatter.normalize(canonicalName));
        return (StyleDeclaration) this.entries.get(canonicalName);
    }

    final void put(String canonicalName, StyleDeclaration entry) {
        // The entry's own name must match the given name, and the entry is stored under its own
        // name.
        StringFormatter.checkName(entry.getName(), canonicalName);
        this.checkWritable();
        this.entries.set(entry.getName(), entry);
    }

    private void checkWritable() {
        if (this.readOnly) {
            throw new IllegalStateException();
        }
    }

    private void addInternal(StyleDeclaration entry) {
        this.entries.addEntry(entry.getName(), entry);
    }
}
