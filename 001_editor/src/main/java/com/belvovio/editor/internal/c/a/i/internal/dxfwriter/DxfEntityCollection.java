/*
 * Keeps a list of ViewportTableRecord objects together with a SymbolTable header, and can build a
 * deep copy of both. The list lives in the NonGenericList base, items is a typed handle to it, and
 * appendItems and deepClone both work through that handle.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewportTableRecord;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Collections;

/**
 * Viewport entries collection
 *
 */
public class DxfEntityCollection extends NonGenericList implements DeepCloneable {
    /**
     * Field initializers run after the super(...) call, so getList() is read only once the base
     * class has received the constructor's list.
     */
    private final java.util.List<ViewportTableRecord> items = (List<ViewportTableRecord>) getList();
    private SymbolTable header = new SymbolTable();

    public DxfEntityCollection() {
        super(new List<ViewportTableRecord>());
    }

    //#region DeepCloneable Members

    @Override
    public final Object deepClone() {
        DxfEntityCollection clone = new DxfEntityCollection();
        // Only the list and the header are new objects. The records are added by reference, so a
        // change to a record's fields shows in both collections.
        clone.appendItems(items.toArray(new ViewportTableRecord[0]));
        clone.setHeader((SymbolTable) this.getHeader().deepClone());
        return clone;
    }

    //#endregion

    public final void appendItems(ViewportTableRecord[] items) {
        Collections.addAll(this.items, items);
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
}
