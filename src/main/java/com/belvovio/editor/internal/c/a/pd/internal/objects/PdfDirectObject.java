package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * Base of the objects written in place (not through an object number). Each keeps the document
 * context it was created in.
 */
public abstract class PdfDirectObject implements PdfObject {
    private final DocumentContext context;

    protected PdfDirectObject(DocumentContext context) {
        this.context = context;
    }

    public DocumentContext getContext() {
        return context;
    }
}
