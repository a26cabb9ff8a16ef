/*
 * Holds one ContentStream reference, passed through by its getter and setter without copying or
 * checks.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ContentStreamRef extends PdfValueBase {
    private ContentStream stream;

    public ContentStream getStream() {
        return stream;
    }

    public void setStream(ContentStream value) {
        stream = value;
    }
}
