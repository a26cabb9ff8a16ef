/*
 * Keeps an ordered list of ValueObject entries and notifies observers after changes. addEntry
 * appends, duplicates included, then passes each listener the registry and a new GlyphHolder for
 * the entry. clearEntries empties the list and then calls each reporter with the registry. The
 * observer lists are public fields and may be set to null, which the notify methods check.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class TableRegistry {
    private List<ValueObject> entries = new List<ValueObject>();

    public FontItemList listeners;

    public FontEntryCollection visitors;

    public ObjectConsumerList reporters;


    public TableRegistry() {
        this.listeners = new FontItemList();
        this.visitors = new FontEntryCollection();
        this.reporters = new ObjectConsumerList();
    }

    public final void addEntry(ValueObject entry) {
        this.entries.addItem(entry);
        notifyAdded(entry);
    }

    public final void clearEntries() {
        this.entries.clear();
        notifyCleared();
    }

    public final int count() {
        return this.entries.size();
    }

    /**
     * A linear scan calls equals on each stored entry; the iterator is disposed in finally when it
     * is disposable, whether or not a match is found.
     */
    public final boolean containsEntry(ValueObject obj) {
        Iterator<ValueObject> enumerator = this.entries.iterator();
        try {
            while (enumerator.hasNext()) {
                ValueObject entry = enumerator.next();
                if (entry.equals(obj)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }


    }

    public final IGenericEnumerator<ValueObject> iterator() {
        return this.entries.iterator();
    }

    private void notifyAdded(ValueObject obj) {
        if (this.listeners != null) {
            for (int index = 0; index < this.listeners.getCount(); index++) {
                // A separate GlyphHolder is created for every listener.
                this.listeners.get(index).accept(this, new GlyphHolder(obj));
            }
        }

    }

    private void notifyCleared() {
        if (this.reporters != null) {
            for (int index = 0; index < this.reporters.getCount(); index++) {
                this.reporters.getItem(index).accept(this);
            }
        }

    }
}
