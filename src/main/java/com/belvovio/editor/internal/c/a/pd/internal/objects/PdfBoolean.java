/*
 * Holds an immutable PDF boolean created with no document context, as a simple object written in
 * place; toString gives the PDF keywords true or false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF boolean (true / false).
 */
public class PdfBoolean extends PdfDirectObject {
    private final boolean value;

    public PdfBoolean(boolean value) {
        super(null);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public int getType() {
        return PdfObjectType.BOOLEAN;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public PdfBoolean asBoolean() {
        return this;
    }

    @Override
    public String toString() {
        return value ? "true" : "false";
    }
}
