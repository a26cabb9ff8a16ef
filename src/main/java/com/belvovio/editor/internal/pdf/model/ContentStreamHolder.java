/*
 * Holds one ContentStream reference with plain accessors; it has the same field shape as
 * ContentStreamRef, under a different type.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ContentStreamHolder extends PdfValueBase {
    private ContentStream contentStream;

    public ContentStream getContentStream() {
        return contentStream;
    }

    public void setContentStream(ContentStream value) {
        contentStream = value;
    }
}
