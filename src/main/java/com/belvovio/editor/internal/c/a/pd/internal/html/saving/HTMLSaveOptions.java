package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

/**
 * Options of a save to HTML.
 */
public class HTMLSaveOptions extends SaveOptions {

    private int documentType;
    private boolean serializeInputValue;

    /**
     * Gets the output document type. HtmlWriterFactory serves 1 with the HTML writer and 2 with the
     * XHTML writer; 0 keeps the writer the MIME type asks for.
     */
    public int getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(int value) {
        this.documentType = value;
    }

    /**
     * Gets whether the current values of input elements are written as their value attributes.
     */
    public boolean getSerializeInputValue() {
        return this.serializeInputValue;
    }

    public void setSerializeInputValue(boolean value) {
        this.serializeInputValue = value;
    }
}
