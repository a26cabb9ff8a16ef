/*
 * Holds a direct PDF array in a GenericList and passes each PdfArray2 call straight to it, so
 * index bounds and the handling of absent items are those of GenericList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * A direct PDF array, created in a document context.
 */
public class OperatorList extends PdfDirectObject implements PdfArray2 {
    /**
     * Not final, because setItems swaps in the caller's list, which getItems then hands back live.
     */
    private GenericList<PdfObject> items;

    public OperatorList(DocumentContext context) {
        super(context);
        items = new GenericList<PdfObject>();
    }

    public OperatorList(DocumentContext context, PdfObject[] values) {
        super(context);
        items = new GenericList<PdfObject>(values);
    }

    @Override
    public PdfObject getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    public void setItem(int index, PdfObject value) {
        items.set_Item(index, value);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(PdfObject pdfObject) {
        items.addItem(pdfObject);
    }

    @Override
    public void addAll(PdfObject... pdfObjects) {
        items.addRange(pdfObjects);
    }

    @Override
    public void insert(PdfObject pdfObject, int index) {
        // The interface takes the object first and the index second; GenericList.insertItem takes
        // them the other way round.
        items.insertItem(index, pdfObject);
    }

    @Override
    public void remove(PdfObject pdfObject) {
        items.removeItem(pdfObject);
    }

    @Override
    public void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public int indexOf(PdfObject pdfObject) {
        return items.indexOfItem(pdfObject);
    }

    @Override
    public GenericList<PdfObject> getItems() {
        // The live list, not a copy: adding to or removing from it changes this array.
        return items;
    }

    /**
     * A snapshot of the items: changing it leaves the array as it is.
     */
    @Override
    public GenericList<PdfObject> getItemsView() {
        return new GenericList<PdfObject>(items);
    }

    @Override
    public void setItems(GenericList<PdfObject> value) {
        // The given list becomes the array's storage, so the caller's later changes to it show in
        // the array.
        items = value;
    }

    @Override
    public Iterator<PdfObject> iterator() {
        // Walks the live list, so changing the array while iterating behaves as GenericList's
        // iterator does.
        return items.iterator();
    }

    @Override
    public int getType() {
        return PdfObjectType.ARRAY;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public PdfArray2 asArray() {
        return this;
    }
}
