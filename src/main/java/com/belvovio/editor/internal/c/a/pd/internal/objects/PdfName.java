/*
 * Holds a PDF name as a mutable string, reports the NAME type, counts as simple, and returns
 * itself from asName.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF name (/Type).
 */
public class PdfName extends PdfDirectObject {
    private String name;

    public PdfName(String name) {
        super(null);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public int getType() {
        return PdfObjectType.NAME;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public PdfName asName() {
        return this;
    }

    @Override
    public String toString() {
        // Returns the stored text unchanged, so a name built with null prints as null.
        return name;
    }
}
