/*
 * Declares an ordered, iterable collection of PdfObject values that is also a PdfObject and a
 * DocumentContext. It supports edits by index or by element, plus two read paths and one write
 * path for the backing GenericList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public interface PdfArray2 extends DocumentContext, PdfObject, Iterable<PdfObject> {

    PdfObject getItem(int index);

    void setItem(int index, PdfObject value);

    int size();

    void add(PdfObject pdfObject);

    void addAll(PdfObject... pdfObjects);

    void insert(PdfObject pdfObject, int index);

    void remove(PdfObject pdfObject);

    void removeAt(int index);

    int indexOf(PdfObject pdfObject);

    GenericList<PdfObject> getItems();

    GenericList<PdfObject> getItemsView();

    void setItems(GenericList<PdfObject> value);

}
