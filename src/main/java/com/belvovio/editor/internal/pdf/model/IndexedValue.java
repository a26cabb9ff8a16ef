/*
 * Pairs any PdfValueBase with an int index, and BlendMode2 and ValueArray hold these; the
 * accessors store and return values directly.
 */
package com.belvovio.editor.internal.pdf.model;

public final class IndexedValue extends PdfValueBase {
    private PdfValueBase value;
    private int index;

    public PdfValueBase getValue() {
        return value;
    }

    public void setValue(PdfValueBase value_) {
        value = value_;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value_) {
        index = value_;
    }
}
