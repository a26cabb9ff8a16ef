/*
 * Holds UcsTableRecord entries in the NonGenericList base list, with a SymbolTable header.
 * deepClone returns a new collection whose header is deep-cloned and whose list holds the same
 * records in the same order.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Layer collection
 *
 */
public class DxfLayerCollection extends NonGenericList implements DeepCloneable {
    /**
     * Assigned after super(...) has run, so getList() is called only after the base class has been
     * given its list.
     */
    private final List<UcsTableRecord> items = (List<UcsTableRecord>) getList();
    private SymbolTable header = new SymbolTable();

    public DxfLayerCollection() {
        super(new List<UcsTableRecord>());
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

    //#region DeepCloneable Members

    @Override
    public final Object deepClone() {
        DxfLayerCollection clone = new DxfLayerCollection();
        // The clone gets its own list, so adding or removing entries in one collection does not
        // touch the other. The record objects themselves are shared.
        clone.appendItems(items.toArray(new UcsTableRecord[0]));
        clone.setHeader((SymbolTable) this.getHeader().deepClone());
        return clone;
    }

    //#endregion

    public final void appendItems(UcsTableRecord[] items) {
        this.items.addRange(items);
    }
}
