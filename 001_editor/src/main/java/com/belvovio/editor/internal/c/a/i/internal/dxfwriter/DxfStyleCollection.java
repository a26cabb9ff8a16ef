/*
 * Holds ViewTableRecord entries in the NonGenericList base list, with a SymbolTable header.
 * deepClone copies the header deeply and the record list by reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Style collection
 *
 */
public class DxfStyleCollection extends NonGenericList implements DeepCloneable {
    /**
     * Initialized only after super(...) returns, which is when getList() can be read.
     */
    private final List<ViewTableRecord> items = (List<ViewTableRecord>) getList();
    private SymbolTable header = new SymbolTable();

    public DxfStyleCollection() {
        super(new List<ViewTableRecord>());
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
        DxfStyleCollection clone = new DxfStyleCollection();
        // The same record instances go into a fresh list in source order. Only the header goes
        // through its own deepClone, so edits to a record's fields are visible in both copies.
        clone.appendItems(items.toArray(new ViewTableRecord[0]));
        clone.setHeader((SymbolTable) this.getHeader().deepClone());
        return clone;
    }

    //#endregion

    public final void appendItems(ViewTableRecord[] items) {
        this.items.addRange(items);
    }
}
