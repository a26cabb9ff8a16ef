/*
 * Represents the PDF null value: it holds no state, reports the NULL type, counts as simple and
 * prints as the keyword null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * The PDF null object.
 */
public class PdfNull extends PdfDirectObject {

    public PdfNull() {
        super(null);
    }

    @Override
    public int getType() {
        return PdfObjectType.NULL;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public String toString() {
        return "null";
    }
}
