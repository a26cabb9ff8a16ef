/*
 * Holds TextStyleRecord entries, a SymbolTable header and an ItemGroupMap lookup that groups named
 * entries under string keys. deepClone holds all the logic. It appends the records by reference
 * and deep-clones the header. It then rebuilds the lookup key by key, so the clone gets new entry
 * objects and value lists while the TypedValue objects inside them are shared.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.TextStyleRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.cad.entities.DictionaryEntry2;
import com.belvovio.editor.internal.cad.entities.ItemGroupMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Table collection
 *
 */
public class DxfTableCollection extends NonGenericList implements DeepCloneable {
    private final List<TextStyleRecord> items = (List<TextStyleRecord>) getList();
    /**
     * Maps string keys to lists of DictionaryEntry2, and each entry carries a name and a list of
     * TypedValue items. setLookup replaces the whole map.
     */
    private ItemGroupMap lookup = new ItemGroupMap();
    private SymbolTable header = new SymbolTable();

    public DxfTableCollection() {
        super(new List<TextStyleRecord>());
    }

    /**
     * Header of table
     *
     * @return SymbolTable
     */
    public final SymbolTable getHeader() {
        return this.header;
    }

    public final void setHeader(SymbolTable value) {
        this.header = value;
    }

    /**
     * Table item mappings
     *
     * @return ItemGroupMap
     */
    public final ItemGroupMap getLookup() {
        return this.lookup;
    }

    public final void setLookup(ItemGroupMap value) {
        this.lookup = value;
    }

    public final void appendItems(TextStyleRecord[] items) {
        this.items.addRange(items);
    }

    //#region DeepCloneable Members

    @Override
    public final Object deepClone() {
        DxfTableCollection clone = new DxfTableCollection();
        clone.appendItems(items.toArray(new TextStyleRecord[0]));
        clone.setHeader((SymbolTable) this.getHeader().deepClone());
        // Walks every key of the source lookup. Each of the three iterators is disposed in its own
        // finally block when it is IDisposable, so an exception in an inner loop still releases
        // all of them.
        Iterator keyIterator = this.getLookup().getGroups().getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // The containsKey check means addItem runs at most once per key, even if the
                // clone's lookup already holds that key.
                if (!clone.getLookup().getGroups().containsKey(key)) {
                    clone.getLookup().getGroups().addItem(key, new List<DictionaryEntry2>());
                }

                Iterator entryIterator = this.getLookup().getGroups().get_Item(key).iterator();

                try {
                    while (entryIterator.hasNext()) {
                        DictionaryEntry2 entry = (DictionaryEntry2) entryIterator.next();
                        // Each entry is a new object with the same name, so editing the clone's
                        // entries or value lists leaves the source alone. The TypedValue instances
                        // themselves are added as-is.
                        DictionaryEntry2 item = new DictionaryEntry2(entry.getName());
                        Iterator valueIterator = entry.getValues().iterator();

                        try {
                            while (valueIterator.hasNext()) {
                                TypedValue value = (TypedValue) valueIterator.next();
                                item.getValues().addItem(value);
                            }
                        } finally {
                            if (TypeHelper.is(valueIterator, IDisposable.class)) {
                                ((IDisposable) valueIterator).dispose();
                            }

                        }

                        // Each entry is appended only after all its values are copied, and entries
                        // keep their source order: entries A then B under key K come out as A then
                        // B.
                        clone.getLookup().getGroups().get_Item(key).addItem(item);
                    }
                } finally {
                    if (TypeHelper.is(entryIterator, IDisposable.class)) {
                        ((IDisposable) entryIterator).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.is(keyIterator, IDisposable.class)) {
                ((IDisposable) keyIterator).dispose();
            }

        }

        return clone;
    }

    //#endregion
}
