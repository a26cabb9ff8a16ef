/*
 * Keeps an ordered list of TableEntry objects plus a SymbolTable of settings, and finds entries by
 * the handle of their layout. The typed items field is what the base class returns from getList,
 * cast to List<TableEntry>, so addItems and the search work on the base class's storage. deepClone
 * copies the entries into a new list and deep-copies the settings.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.TableEntry;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class LayoutList extends NonGenericList implements DeepCloneable {
    private SymbolTable settings = new SymbolTable();

    public final SymbolTable getSettings() {
        return this.settings;
    }

    public final void setSettings(SymbolTable value) {
        this.settings = value;
    }

    public LayoutList() {
        super(new List<TableEntry>());
        this.items = (List<TableEntry>) this.getList();
    }

    private final List<TableEntry> items;

    /**
     * Scans in list order and returns the first entry whose layout handle equals the argument, or
     * null when none matches. A null handle throws ArgumentNullException before any scanning.
     */
    public final TableEntry findByLayoutHandle(String layoutHandle) {
        if (layoutHandle == null) {
            throw new ArgumentNullException("layoutHandle");
        }

        Iterator<TableEntry> it = this.items.iterator();
        try {
            while (it.hasNext()) {
                TableEntry entry = it.next();
                if (StringHelper.areEqual(entry.getLayout().getHandle(), layoutHandle)) {
                    return entry;
                }
            }
        } finally {
            // Runs on the early return too, so the iterator is disposed whether or not a match was
            // found.
            if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        return null;
    }

    @Override
    public final Object deepClone() {
        LayoutList copy = new LayoutList();
        copy.addItems(this.items.toArray(new TableEntry[0]));
        copy.settings = (SymbolTable) this.settings.deepClone();
        return copy;
    }

    public final void addItems(TableEntry[] newItems) {
        this.items.addRange(newItems);
    }
}
