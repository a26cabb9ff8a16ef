/*
 * Carries the parameter dictionary a filter returns; create() and the no-argument constructor
 * start with a new empty PdfDictionary, not null.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class FilterResult {

    private PdfDictionary dictionary;

    public static FilterResult create() {
        return new FilterResult();
    }

    public final PdfDictionary getDictionary() {
        return dictionary;
    }

    public FilterResult(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public FilterResult() {
        dictionary = (new PdfDictionary[]{dictionary})[0];
        dictionary = new PdfDictionary();
    }
}
